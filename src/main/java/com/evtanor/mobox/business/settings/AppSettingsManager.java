/*
 * Holds one app-wide AppSettings instance, which is created on the first getInstance call.
 * Construction first parses the cached JSON file under the MoBox path. If that file is missing or
 * unreadable, it falls back to the bundled mobox.json asset. downloadRemoteConfiguration writes a
 * fresh copy into the same cache file and parses it again. It then passes the current settings to
 * an optional listener, whether or not the download succeeded. Each successful file parse posts a
 * ConfigurationChangedEvent on the default EventBus. The large-tiles flag is stored separately in
 * Prefs.
 */
package com.evtanor.mobox.business.settings;

import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.evtanor.mobox.App;
import com.evtanor.mobox.business.document.DownloadManagerFactory;
import com.evtanor.mobox.business.document.FileDownloadCallbacks;
import com.evtanor.mobox.data.event.download.ConfigurationChangedEvent;
import com.evtanor.mobox.data.local.Prefs;
import com.evtanor.mobox.data.model.appsetings.AppSettings;
import com.evtanor.mobox.utils.Utils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;

public class AppSettingsManager {

    private final static String TAG = "AppSettingsManager";

    private static final String PREFERENCE_LARGE_TILES = "LargeTiles";
    public static final String DATE_OF_INITIAL_CREATION_SETTINGS = "Date of initial creation of settings";

    public interface OnNewSettingsListener {
        void onNewSettings(AppSettings appSettings);
    }

    private AppSettings mAppSettings;
    private boolean mIsDownloadingConfig;

    /**
     * Volatile, so a thread that sees a non-null value in getInstance also sees a fully
     * constructed manager.
     */
    private static volatile AppSettingsManager instance = null;

    /**
     * Double-checked: the unsynchronized null test skips the lock once the instance exists, and
     * getSync repeats the test under the class lock so only one manager is ever built.
     */
    public static AppSettingsManager getInstance() {
        if (instance == null) {
            instance = getSync();
        }
        return instance;
    }

    private synchronized static AppSettingsManager getSync() {
        if (instance == null) {
            instance = new AppSettingsManager();
        }
        return instance;
    }

    private AppSettingsManager() {
        Log.i(TAG, "AppSettings() - starting...");
        init();
    }

    private void init() {
        Log.i(TAG, "init()");
        mIsDownloadingConfig = false;
        // The cached download wins over the bundled asset. If both fail, mAppSettings stays null.
        if (!readSettingsFromCache()) {
            readBasicLocalSettings("mobox.json");
        }
    }

    public boolean readSettingsFromCache() {
        return readSettingsFromFile(getConfigurationFile());
    }

    /**
     * Returns true only when the file exists and parses. A missing file returns false without
     * logging. A read or JSON error is logged, returns false, and leaves the previous mAppSettings
     * untouched.
     */
    public boolean readSettingsFromFile(File configurationFile) {
        try {
            if (configurationFile.exists()) {
                Gson gson = new Gson();
                try (FileReader reader = new FileReader(configurationFile)) {
                    mAppSettings = gson.fromJson(reader, AppSettings.class);
                }
                // A stored value of 0 counts as unset, so the first successful parse records its
                // time and later parses keep it.
                if(Prefs.getInstance().getLong(DATE_OF_INITIAL_CREATION_SETTINGS) == 0){
                    Prefs.getInstance().put(DATE_OF_INITIAL_CREATION_SETTINGS, System.currentTimeMillis());
                }
                EventBus.getDefault().post(new ConfigurationChangedEvent());
                return true;
            }
        } catch (IOException | JsonParseException e) {
            Log.e(TAG, configurationFile.getPath(), e);
        }
        return false;
    }

    private void readBasicLocalSettings(String settingsFilename) {
        AssetManager assetManager = App.getInstance().getContext().getAssets();
        try (InputStream ims = assetManager.open(settingsFilename)) {
            Gson gson = new Gson();
            // On an IOException nothing is assigned, so mAppSettings keeps its earlier value.
            mAppSettings = gson.fromJson(new InputStreamReader(ims), AppSettings.class);
        } catch (IOException e) {
            Log.e(TAG, settingsFilename, e);
        }
    }

    private File getConfigurationFile() {
        return new File(Utils.getMoBoxPath(), "Mobox_Admin_Config/mobox.json");
    }

    public AppSettings getAppSettings() {
        return mAppSettings;
    }

    public void downloadRemoteConfiguration(final OnNewSettingsListener callbacks) {
        // The flag drops overlapping requests: a second call made while a download is pending
        // returns without notifying its listener.
        if (mIsDownloadingConfig) {
            return;
        }

        Log.d(TAG, "configuration mobox.json download");

        mIsDownloadingConfig = true;
        DownloadManagerFactory.getFileDownloadManager()
                .downloadFile("mobox-trucks-apac-australia-mack",
                        "Mobox_Admin_Config/mobox.json",
                        getConfigurationFile(), new FileDownloadCallbacks() {

                            @Override
                            public void onProgress(double progress) {
                                // It could be empty
                            }

                            @Override
                            public void onDownload(File file) {
                                // The boolean result is ignored. If the downloaded file fails to
                                // parse, the listener still receives the previously loaded
                                // settings.
                                readSettingsFromFile(file);
                                if (callbacks != null) {
                                    callbacks.onNewSettings(mAppSettings);
                                }
                                mIsDownloadingConfig = false;
                            }

                            @Override
                            public void onFailure() {
                                // On failure the listener still gets a callback, with whatever
                                // settings are already loaded, so callers need not handle a
                                // separate error path.
                                if (callbacks != null) {
                                    callbacks.onNewSettings(mAppSettings);
                                }
                                mIsDownloadingConfig = false;
                            }

                        });
    }

    public boolean isLargeTiles() {
        return Prefs.getInstance().getBool(PREFERENCE_LARGE_TILES);
    }

    public void setLargeTiles(boolean isLargeTiles) {
        Prefs.getInstance().put(PREFERENCE_LARGE_TILES, isLargeTiles);
    }
}

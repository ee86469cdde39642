/*
 * Fetches a stored object over HTTP into a local file, using a new thread for each call, and
 * reports the result through FileDownloadCallbacks.
 */
package com.evtanor.mobox.business.document;

import android.os.Handler;
import android.os.Looper;

import com.evtanor.mobox.data.local.Prefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Downloads <StorageBaseUrl><bucket>/<key> off the main thread; the callbacks run on the main thread.
 */
public class FileDownloadManager {

    public static final String PREFERENCE_STORAGE_BASE_URL = "StorageBaseUrl";

    public void downloadFile(String bucket, String key, File destination, FileDownloadCallbacks callbacks) {
        // The base comes from the StorageBaseUrl preference, or a built-in default, and must end
        // with a slash: bucket docs and key a.pdf give base + docs/a.pdf.
        String url = Prefs.getInstance().getString(PREFERENCE_STORAGE_BASE_URL, "https://storage.example/") + bucket + "/" + key;
        // A Handler on the main looper carries results back to the UI thread.
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // An answer other than 2xx or 3xx throws here.
            try (InputStream in = new URL(url).openStream()) {
                // Missing parent directories are created first so Files.copy can create the
                // target.
                destination.getParentFile().mkdirs();
                // REPLACE_EXISTING overwrites an earlier download at the same path instead of
                // failing.
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                mainThread.post(() -> callbacks.onDownload(destination));
            } catch (IOException e) {
                // MalformedURLException is an IOException too, so a bad base URL also ends in
                // onFailure.
                mainThread.post(callbacks::onFailure);
            }
        }).start();
    }
}

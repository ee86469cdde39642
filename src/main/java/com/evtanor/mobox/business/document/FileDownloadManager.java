package com.evtanor.mobox.business.document;

import android.os.Handler;
import android.os.Looper;

import com.evtanor.mobox.data.local.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadManager {

    public static final String PREFERENCE_STORAGE_BASE_URL = "StorageBaseUrl";

    public void downloadFile(String bucket, String key, File destination, FileDownloadCallbacks callbacks) {
        String url = Prefs.getInstance().getString(PREFERENCE_STORAGE_BASE_URL, "https://storage.example/") + bucket + "/" + key;
        Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                destination.getParentFile().mkdirs();
                double length = connection.getContentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    for (int read; (read = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, read);
                        double progress = (done += read) / length;
                        mainThread.post(() -> callbacks.onProgress(progress));
                    }
                }
                mainThread.post(() -> callbacks.onDownload(destination));
            } catch (IOException e) {
                mainThread.post(callbacks::onFailure);
            }
        }).start();
    }
}

package com.evtanor.mobox.utils;

import com.evtanor.mobox.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
    public static File getMoBoxPath() {
        File folder = new File(App.getInstance().getContext().getFilesDir(), "Mobox");
        folder.mkdirs();
        return folder;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
    }
}

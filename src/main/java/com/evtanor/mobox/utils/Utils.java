/*
 * Returns the Mobox folder in the app's internal files directory, creating it first if it is
 * missing.
 */
package com.evtanor.mobox.utils;

import com.evtanor.mobox.App;

import java.io.File;

public class Utils {

    public static File getMoBoxPath() {
        File folder = new File(App.getInstance().getContext().getFilesDir(), "Mobox");
        folder.mkdirs();
        return folder;
    }
}

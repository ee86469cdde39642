/*
 * Thin wrapper over the app's default SharedPreferences, shared as one instance. Its typed getters
 * supply fixed defaults, and its putters save with apply.
 */
package com.evtanor.mobox.data.local;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtanor.mobox.App;

public class Prefs {

    private static final Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    /**
     * The preferences are looked up through App on every call, so App.onCreate must have run
     * first. Android caches the object, so each lookup returns the same one.
     */
    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance().getContext());
    }

    /**
     * An absent key reads as 0 here, and as false in getBool.
     */
    public long getLong(String key) {
        return preferences().getLong(key, 0);
    }

    public boolean getBool(String key) {
        return preferences().getBoolean(key, false);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void put(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this already sees the new value.
        preferences().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}

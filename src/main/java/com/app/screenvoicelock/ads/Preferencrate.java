/*
 * Wraps the app's default SharedPreferences for reading and writing int values and for registering
 * change listeners.
 */
package com.app.screenvoicelock.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferencrate {

    private String lastImagePath = "";
    private String DEFAULT_APP_IMAGEDATA_DIRECTORY;
    /**
     * The field is static, so every instance shares it and each constructor call replaces it;
     * getInt throws NullPointerException if no instance has been built yet.
     */
    private static SharedPreferences preferences;

    public Preferencrate(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }



    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }




    public void putInt(String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure.
        preferences.edit().putInt(key, value).apply();
    }


    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }


}

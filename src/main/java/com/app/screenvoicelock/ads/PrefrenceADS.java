package com.app.screenvoicelock.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Store for the ad-loading choice that the trending screen records.
 */
public class PrefrenceADS {

    private final SharedPreferences preferences;

    public PrefrenceADS(Context context) {
        preferences = context.getSharedPreferences("ads_load_preference", Context.MODE_PRIVATE);
    }

    public void save_STRING(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}

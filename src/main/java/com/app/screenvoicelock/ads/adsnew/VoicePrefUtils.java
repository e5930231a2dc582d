package com.app.screenvoicelock.ads.adsnew;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Random;

/**
 * Store for the ads configuration (sequence, position, priority, rate flags), and the store-page
 * helper that the ad screens share.
 */
public class VoicePrefUtils {

    private final SharedPreferences preferences;

    public VoicePrefUtils(Context context) {
        preferences = context.getSharedPreferences("ads_preference", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Opens the store page of appId: the market link, else the https page when no store app can
     * take it.
     */
    public static void rateApp(Activity activity, String appId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)));
        }
    }

    /**
     * Returns a value in [0, maxValue).
     */
    public static int getRandomNumber(int maxValue) {
        return new Random().nextInt(maxValue);
    }
}

/*
 * Offers static helpers for ad code: a random index picker, a connectivity check, and a Unity Ads
 * listener whose callbacks only write log lines.
 */
package com.app.screenvoicelock.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;

public class AdsClassnewOne {
    private static final String TAG = "AdsClassnewOne";
    public static Context activity;


    /**
     * Returns a value from 0 to max minus 1; Random.nextInt throws IllegalArgumentException when
     * max is zero or negative.
     */
    public static int getRandomNumber(int max) {
        return new Random().nextInt(max);
    }


    public static boolean isNetworkAvailable(Context activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the first test is false and short-circuits to false; otherwise
        // the result is whether that network is connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Each callback logs its zone, result or error details at error level under the
     * "BlockActivity" tag and does nothing else.
     */
    public static class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String zoneId) {
            Log.e("BlockActivity", "onUnityAdsReady: " + zoneId);
            Log.e("BlockActivity", "onUnityAdsReady: " + UnityAds.isReady(zoneId));
        }

        @Override
        public void onUnityAdsStart(String zoneId) {
            Log.e("BlockActivity", "onUnityAdsStart: " + zoneId);
        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {

            Log.e("BlockActivity", "onUnityAdsFinish: " + zoneId);
            Log.e("BlockActivity", "onUnityAdsFinish: " + result);

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.e("BlockActivity", "onUnityAdsError: " + message);
            Log.e("BlockActivity", "onUnityAdsError: " + error.toString());

        }

    }

}

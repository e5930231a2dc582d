/*
 * Picks ad types in rotation from a comma-separated list stored in preferences, and also holds
 * preference keys, server URLs and mutable static ad settings. Both pickers read the AdsType list,
 * the AdsPosition cursor and the AdsTotalPosition limit through VoicePrefUtils. getNextAds
 * advances the cursor, while getNextLoadAds only reads it, so the load variant returns the entry
 * the next getNextAds call will return.
 */
package com.app.screenvoicelock.ads.adsnew;

import android.app.Activity;
import android.util.Log;

import com.app.screenvoicelock.ads.exitnew.AppManage;

import java.util.ArrayList;

public class AppUtils {

    private static final String TAG = "AppUtils";
    public static final String AdsType = "AdsType";
    public static final String AdsPosition = "AdsPosition";
    public static final String AdsTotalPosition = "AdsTotalPosition";

    // The ads server's host; the system property "ads.host" points it at another one.
    public static final String adsHost = System.getProperty("ads.host", "http://ads-host.example");
    /**
     * The app id is appended directly after the trailing equals sign to complete the query.
     */
    public static final String adsManageUrl = adsHost + "/Ads/Services/app_services.php?app_id=";
    public static final String isRated = "isRated";

    public static String halfUrl = adsHost + "/Ads/";

    public static String show_user = "ratescreen";
    public static String rate_screen = "ratescreen";
    public static String facebook = "facebook";
    public static String unity = "unity";
    public static String extraparameter = "extraparameter";
    public static String type = "type";
    public static String var_rate = "0";
    public static ArrayList<AppManage> appManageArrayList = new ArrayList<>();
    String CSV = "Google, Apple, Microsoft";
    public static String Priority = "Priority";

    public static int AdsPriority=-1;
    public static int RatePriority=-1;
    public static boolean Unity_TestMode=false;
    public static Activity adsCurrentAcitvity;

    /**
     * Returns the entry at the stored cursor and moves the cursor forward, wrapping to the first
     * entry once the cursor reaches the stored total; "f" is the fallback result.
     */
    public static String getNextAds(Activity currentActivity) {
        VoicePrefUtils prefManager = new VoicePrefUtils(currentActivity);
        String fullAdsString = prefManager.getString(AdsType);
        if (fullAdsString == null || fullAdsString.equals("")) {
            return "f";
        } else {
            // A string made only of commas splits to an empty array, which falls through to the
            // "f" result.
            String[] adsList = fullAdsString.split(",");
            if (adsList != null && adsList.length > 0) {

                if (prefManager.getInt(AdsPosition, 0) < prefManager.getInt(AdsTotalPosition, 0)) {
                    String value = adsList[prefManager.getInt(AdsPosition, 0)];
                    // Example: with the list "g,f,u", cursor 2 and total 3, the call returns "u"
                    // and stores 3; the next call sees that 3 is not below 3 and takes the wrap
                    // branch.
                    prefManager.putInt(AppUtils.AdsPosition, prefManager.getInt(AdsPosition, 0) + 1);
                    Log.e(TAG, "getNextAds: " + value);
                    return value;
                } else {
                    String value = adsList[0];
                    // Stores 1 rather than 0 because entry 0 is being returned now, so the
                    // following call continues with entry 1.
                    prefManager.putInt(AppUtils.AdsPosition, 1);

                    Log.e(TAG, "getNextAds: " + value);
                    return value;
                }
            } else {
                return "f";
            }
        }
    }


    /**
     * Makes the same selection as getNextAds but never writes the cursor, so repeated calls return
     * the same entry until getNextAds moves it.
     */
    public static String getNextLoadAds(Activity currentActivity) {
        VoicePrefUtils prefManager = new VoicePrefUtils(currentActivity);
        String fullAdsString = prefManager.getString(AdsType);
        if (fullAdsString == null || fullAdsString.equals("")) {
            return "f";
        } else {
            String[] adsList = fullAdsString.split(",");
            if (adsList != null && adsList.length > 0) {

                if (prefManager.getInt(AdsPosition, 0) < prefManager.getInt(AdsTotalPosition, 0)) {
                    String value = adsList[prefManager.getInt(AdsPosition, 0)];
                    Log.e(TAG, "getNextAds Load: " + value);
                    return value;
                } else {
                    String value = adsList[0];
                    Log.e(TAG, "getNextAds Load: " + value);
                    return value;
                }
            } else {
                return "f";
            }
        }
    }

}

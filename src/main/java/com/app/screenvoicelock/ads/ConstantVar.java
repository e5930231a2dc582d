/*
 * Holds ad network key strings, default priority and rate flags, and a test-mode switch as static
 * fields, along with a connectivity check.
 */
package com.app.screenvoicelock.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConstantVar {

    public static String ADS_FB = "facebook";
    public static String ADS_GOOGLE = "google";
    public static String ADS_UNITY_LOAD = "unityload";
    public static String ADS_GOOGLE_LOAD = "googleload";

    public static String ADS_TYPE_LOAD = "newload";
    public static int Priority =2;
    public static boolean Unity_TestMode = false;
    public static int Rateflag =2;


    public static String type_ads	="type_ads";


    /**
     * Looks up the active network once and returns false when there is none; otherwise it returns
     * whether that network is connected.
     */
    public static boolean isNetworkAvailable(Context activity) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


}

/*
 * Decides whether to show a full-screen interstitial ad before the app moves on, and ends each
 * path in transActMethod, which sends a package-scoped broadcast telling the waiting screen to
 * continue. showFullscreen stores the calling activity in AppUtils.adsCurrentAcitvity, rolls
 * against a stored priority, and asks AppUtils which network ("f" or "u") comes next. Facebook
 * uses the static facebookFullscren loaded earlier by preloadNextTurnAds, while Unity needs a
 * placement already reported ready. When an ad closes, finishes or fails, the listeners call
 * transActMethod, and after a close or finish they also start the next preload; if no ad can be
 * shown, transActMethod runs at once.
 */
package com.app.screenvoicelock.ads.adsnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;

import java.util.Random;

public class VoiceAdsManagementJava {
    public static final String TAG = "Ads_Management";

    public static Dialog dialog;
    ///////////////////////// Network connectivity ///////////////////
    public static boolean isConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Any connected active network counts; a null active network means offline, and callers
        // then skip ads and continue immediately.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    ///////////////////////// Show Full Screen Ads ///////////////////
    public static void showFullscreen(Activity activity) {
        VoicePrefUtils prefUtils = new VoicePrefUtils(activity);
        // Kept in a static field because the ad callbacks run later without an activity argument
        // and use this one to send the continue broadcast.
        AppUtils.adsCurrentAcitvity = activity;

        Boolean isCompleted = false;
        if (isConnected(AppUtils.adsCurrentAcitvity)) {
            // Picks a value in 0 until the stored priority (default 3); only 0 tries an ad, so
            // with 3 roughly one call in three shows one and the rest go straight to the next
            // screen. A priority of 0 or less skips the ad.
            int priority = prefUtils.getInt(AppUtils.Priority, 3);
            int chooseNext = priority > 0 ? getRandomNumber(priority) : 1;
            Log.e(TAG, "Priority : " + chooseNext);

            switch (chooseNext) {
                case 0:
                    // Trimmed and lower-cased so values such as "F " still match; anything other
                    // than "f" or "u" shows no ad and continues at once.
                    String nextAds = AppUtils.getNextAds(AppUtils.adsCurrentAcitvity).trim().toLowerCase();
                    Log.e(TAG, "Prioritytyp : " + nextAds);

                    if (nextAds.equals("f")) {
                        // Only an ad already loaded by an earlier preload can be shown; otherwise
                        // the screen continues now, isCompleted stays false, and a load starts for
                        // the next turn.
                        if (facebookFullscren != null && facebookFullscren.isAdLoaded()) {
                            facebookFullscren.show();
                            isCompleted = true;
                        } else {
                            transActMethod(AppUtils.adsCurrentAcitvity);

                        }
                    } else if (nextAds.equals("u")) {
                        // Marked completed even when Unity is not ready, because
                        // showUnityFullscreenAds then continues and preloads on its own, so the
                        // block below must not preload a second time.
                        showUnityFullscreenAds(AppUtils.adsCurrentAcitvity);
                        isCompleted = true;
                    } else {
                        transActMethod(AppUtils.adsCurrentAcitvity);
                    }

                    // When an ad was shown, the dismiss or finish callback does the preloading
                    // after the screen continues; this branch covers only the cases where nothing
                    // was shown.
                    if (!isCompleted) {
                        preloadNextTurnAds(AppUtils.adsCurrentAcitvity);

                    }
                    break;
                default:
                    transActMethod(AppUtils.adsCurrentAcitvity);
                    break;
            }
        } else {
            transActMethod(AppUtils.adsCurrentAcitvity);
        }
    }

    ///////////////////////// Preload ///////////////////
    public static void preloadNextTurnAds(Activity activity) {
        // Only "f" starts a load; Unity placements are not loaded here, so "u" or any other value
        // does nothing.
        String nextLoadAds = AppUtils.getNextLoadAds(activity).trim().toLowerCase();
        Log.e(TAG, "preloadNextTurnAds: " + nextLoadAds);


        if (nextLoadAds.equals("f")) {
            loadFacebookFullScreenAds(activity);

        }


    }


/////////////////////// Unity Interstitial Ads Listener ///////////////////
    public static class UnityAdsListener implements IUnityAdsListener {

         @Override
         public void onUnityAdsReady(String placementId) {
             Log.e(TAG, "onUnityAdsReady: " + placementId);
             Log.e(TAG, "onUnityAdsReady: " + UnityAds.isReady(placementId));
         }

         @Override
         public void onUnityAdsStart(String placementId) {
             Log.e(TAG, "onUnityAdsStart: " + placementId);
         }

         @Override
         public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

             Log.e(TAG, "onUnityAdsFinish: " + placementId);
             Log.e(TAG, "onUnityAdsFinish: " + result);
             // Runs for every finish state, whether the ad was completed or skipped, so the flow
             // always continues and the next ad is preloaded.
             transActMethod(AppUtils.adsCurrentAcitvity);
             preloadNextTurnAds(AppUtils.adsCurrentAcitvity);

         }

         @Override
         public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
             Log.e(TAG, "onUnityAdsError: " + message);
             Log.e(TAG, "onUnityAdsError: " + error.toString());
             // An error continues the flow but starts no preload for the next turn.
             transActMethod(AppUtils.adsCurrentAcitvity);
         }
     }
    /////////////////////// Facebook Full Screen Ads ///////////////////

    public static InterstitialAd facebookFullscren;
    public static void loadFacebookFullScreenAds(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        if (isConnected(activity)){
        // Each load replaces the static instance, so an earlier loaded but unshown ad is no longer
        // reachable through this field.
        facebookFullscren  = new InterstitialAd(activity,
                 activity.getResources().getString(R.string.Facebook_Interstitial_Ad_ID));
            AdSettings.addTestDevice(activity.getResources().getString(R.string.TestedDevide_id));


            facebookFullscren.setAdListener(new InterstitialAdListener() {
             @Override
             public void onInterstitialDisplayed(Ad ad) {
                 Log.e(TAG, "facebook Interstitial ad displayed.");

             }

             @Override
             public void onInterstitialDismissed(Ad ad) {
                 Log.e(TAG, "facebook Interstitial ad dismissed.");
                 // Continues only once the user closes the ad, so the next screen opens behind
                 // nothing.
                 transActMethod(AppUtils.adsCurrentAcitvity);
                 preloadNextTurnAds(AppUtils.adsCurrentAcitvity);

             }

             @Override
             public void onError(Ad ad, AdError adError) {
                 // A load failure also sends the continue broadcast, even for a background
                 // preload, and it goes through the activity captured when loading started rather
                 // than adsCurrentAcitvity.
                 transActMethod(activity);

                 Log.e(TAG, "facebook Interstitial ad failed to load: " + adError.getErrorMessage());
             }

             @Override
             public void onAdLoaded(Ad ad) {
                 Log.d(TAG, "facebook Interstitial ad is loaded and ready to be displayed!");
             }

             @Override
             public void onAdClicked(Ad ad) {
                 Log.d(TAG, "facebook Interstitial ad clicked!");
             }

             @Override
             public void onLoggingImpression(Ad ad) {
                 Log.d(TAG, "facebook Interstitial ad impression logged!");
             }
         });

        facebookFullscren.loadAd();

        }else{
            // Offline, nothing is loaded and the continue broadcast is sent right away.
            transActMethod(activity);
        }

    }





/////////////////////////// Show Unity Full Screen Ads ///////////////////////


    public static void showUnityFullscreenAds(Activity activity)
    {
       final String placementId = activity.getResources().getString(R.string.placementId);
        Log.e(TAG, "showUnityFullscreenAds: "+UnityAds.isReady(placementId));
        // The ad is shown only when the placement is ready; the listener's finish or error
        // callback then continues the flow.
        if (UnityAds.isReady(placementId)) {
            UnityAds.show( activity,placementId);
            UnityAdsImplementation.show(activity, placementId);



        } else {
            // Not ready: continue now and preload, which loads something only if the next network
            // is "f".
            transActMethod(AppUtils.adsCurrentAcitvity);
            preloadNextTurnAds(AppUtils.adsCurrentAcitvity);
        }

    }


    /**
     * A new Random is created on each call; for example, maxValue 3 returns 0, 1 or 2.
     */
    public static int getRandomNumber(int maxValue) {
        Random rnd = new Random();
        // Throws IllegalArgumentException when maxValue is zero or negative; showFullscreen skips
        // the ad before calling it with such a priority.
        return rnd.nextInt(maxValue);
    }


    /**
     * Maps Constant.IdentifyActivity to a broadcast action made of the package name, a dot, the
     * key and "_event". For example, package com.app.screenvoicelock with key "drawer_settings"
     * gives "com.app.screenvoicelock.drawer_settings_event". A key that matches none of the
     * branches sends nothing, so no screen receives the continue event.
     */
    public static void transActMethod(Activity act) {
        if (Constant.IdentifyActivity.equals("MainTrandinad")) {
            Intent mainTranding = new Intent(act.getPackageName()+".MainTrandinad_event");
            act.sendBroadcast(mainTranding);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("Main_voicepasswordlayclick")) {
            Intent mainvoicepasswordlay = new Intent(act.getPackageName()+".Main_voicepasswordlayclick_event");
            act.sendBroadcast(mainvoicepasswordlay);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("Main_passwordclick")) {
            Intent mainvoicepassword = new Intent(act.getPackageName()+".Main_passwordclick_event");
            act.sendBroadcast(mainvoicepassword);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("drawer_settings")) {
            Intent drawersettings = new Intent(act.getPackageName()+".drawer_settings_event");
            act.sendBroadcast(drawersettings);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("setting_backgroundclick")) {
            Intent settingbackgroundimage = new Intent(act.getPackageName()+".setting_backgroundclick_event");
            act.sendBroadcast(settingbackgroundimage);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("background_itemclick")) {
            Intent backgroundimage = new Intent(act.getPackageName()+".background_itemclick_event");
            act.sendBroadcast(backgroundimage);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("Voicelockthnks")) {
            Intent voicelockthnks = new Intent(act.getPackageName()+".Voicelockthnks_event");
            act.sendBroadcast(voicelockthnks);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("Thankssequrity")) {
            Intent voicelockthnks = new Intent(act.getPackageName()+".Thankssequrity_event");
            act.sendBroadcast(voicelockthnks);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }
        else if (Constant.IdentifyActivity.equals("securityconfirmnext")) {
            Intent securityconfirmnext = new Intent(act.getPackageName()+".securityconfirmnext_event");
            act.sendBroadcast(securityconfirmnext);
            Log.e(TAG, "onUnityAdsFinish: 7");
        }

    }


}

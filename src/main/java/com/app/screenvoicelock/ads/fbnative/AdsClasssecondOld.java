/*
 * Loads Facebook Audience Network native and native-banner ads and, once a load succeeds, inflates
 * a layout, fills its text views from the ad's metadata and registers the view so the SDK can
 * track clicks and impressions. Loading is asynchronous: views are added only in onAdLoaded, and
 * on error nothing is shown beyond a log line. The two instance loaders share the fbNativeAds
 * field, replacing it with a fresh NativeAd on every call, and their listeners fill the view from
 * the Ad passed in, so each shows the ad it loaded. The two static banner loaders differ only
 * in where the NativeAdLayout comes from, and both hand rendering to showFacebookNativeBanner.
 */
package com.app.screenvoicelock.ads.fbnative;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.screenvoicelock.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClasssecondOld {
    LinearLayout adView;
    private static final String TAG = "AdsClasssecondOld";
    private NativeAd nativeAd;
    private InterstitialAd fbFullscreen;
    /**
     * Holds the ad most recently created by either instance loader; each load call overwrites it.
     */
    private NativeAd fbNativeAds;
    /**
     * Used to build ads, read the ad ID and test-device resource strings, and inflate layouts; the
     * instance loaders need only a Context, while the static ones take an Activity.
     */
    private Context activity;

    /**
     * Only stores the context; no ad is requested until one of the load methods is called.
     */
    public AdsClasssecondOld(Context activity){
        this.activity=activity;
    }

    private int getRandomNumber(int min ,int max) {
        return (new Random()).nextInt(max - min) + 1;
    }


    /**
     * Requests a native ad using the Facebook_Native_Ad_ID resource and, on success, inflates
     * facebook_native_big into adContainer. Each call appends another view, because the container
     * is never cleared first.
     */
    public void loadFacebookNativeAdWithMedia(LinearLayout adContainer) {
        fbNativeAds = new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));

        // Marks the device ID from resources as a test device before loadAd, so requests from that
        // device are treated as test traffic.
        AdSettings.addTestDevice(activity.getResources().getString(R.string.TestedDevide_id));
        fbNativeAds.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onError facebook native adsmedia: " + ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError facebook native ads: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                NativeAd fbNativeAds = (NativeAd) ad;
                // Inflating with attachToRoot false applies adContainer's layout params, and the
                // next line adds the view exactly once.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_native_big, adContainer, false);
                adContainer.addView(adView);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(fbNativeAds.getAdvertiserName());
                nativeAdSocialContext.setText(fbNativeAds.getAdSocialContext());
                nativeAdBody.setText(fbNativeAds.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.getAdCallToAction());
                // Any exception while adding AdChoices or registering is logged and swallowed. The
                // filled-in view then stays in the container but is not registered for
                // interaction.
                try {
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    // Only the root view is in the clickable list, so a tap anywhere on the ad
                    // counts as a click.
                    clickableViews.add(adView);
                    // The media and icon views are handed to the SDK, which fills them itself; the
                    // text fields were set by hand above.
                    fbNativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception ex) {
                    Log.e(TAG, "onAdLoaded: " + ex);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });
        fbNativeAds.loadAd();
    }

    /**
     * Same flow as loadFacebookNativeAdWithMedia, but it inflates facebook_native_main_logo.
     */
    public void loadFacebookNativeAdWithMediasmall(LinearLayout adContainer) {
        fbNativeAds = new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));

        AdSettings.addTestDevice(activity.getResources().getString(R.string.TestedDevide_id));
        fbNativeAds.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onError facebook native adsmedia: " + ad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError facebook native ads: " + ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                NativeAd fbNativeAds = (NativeAd) ad;
                // Only the inflated layout differs from the big variant; the view IDs looked up
                // below must exist in facebook_native_main_logo too.
                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.facebook_native_main_logo, adContainer, false);
                adContainer.addView(adView);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(fbNativeAds.getAdvertiserName());
                nativeAdSocialContext.setText(fbNativeAds.getAdSocialContext());
                nativeAdBody.setText(fbNativeAds.getAdBodyText());
                nativeAdCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.getAdCallToAction());
                try {
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adView);
                    fbNativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                } catch (Exception ex) {
                    Log.e(TAG, "onAdLoaded: " + ex);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });
        fbNativeAds.loadAd();
    }
    /**
     * Looks up banner_container in the activity's current content view, so it must be called after
     * setContentView has inflated a layout containing that ID.
     */
    public static void loadFacebookNativeBanner(Activity activity) {
        NativeAdLayout adView = activity.findViewById(R.id.banner_container);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.facebook_native_banner));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.test_id));

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onMediaDownloaded: ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders only when the callback is for the banner created in this call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                adView.setVisibility(View.VISIBLE);
                showFacebookNativeBanner(nativeBannerAd, adView,activity);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeBannerAd.loadAd();
    }

    /**
     * Same as loadFacebookNativeBanner, but the caller supplies the NativeAdLayout, so any
     * already-inflated container can be used instead of banner_container.
     */
    public static void loadFacebookNativeBannerwithxml(Activity activity, NativeAdLayout adView) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.facebook_native_banner));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.test_id));

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onMediaDownloaded: ");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                adView.setVisibility(View.VISIBLE);
                showFacebookNativeBanner(nativeBannerAd, adView,activity);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeBannerAd.loadAd();
    }

    /**
     * Renders an already loaded banner, since it reads the ad's metadata directly. It inflates
     * facebook_native_banner into adView, adds the options view, fills the text fields and
     * registers clicks. Repeated calls add further rows, because adView is not cleared.
     */
    public static void showFacebookNativeBanner(NativeBannerAd nativeBannerAd, NativeAdLayout adView,Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        LinearLayout adViewShow = (LinearLayout) inflater.inflate(R.layout.facebook_native_banner, adView, false);
        adView.addView(adViewShow);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViewShow.findViewById(R.id.ad_choices_container);
        // The options view is built against the outer NativeAdLayout, not the inflated row.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, adView);
        // Clears any children the layout placed in the container, so the options view ends up as
        // the only child at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViewShow.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViewShow.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViewShow.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adViewShow.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViewShow.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed so the SDK loads the advertiser icon into it; this banner
        // variant has no media view.
        nativeBannerAd.registerViewForInteraction(adViewShow, nativeAdIconView, clickableViews);
    }


}

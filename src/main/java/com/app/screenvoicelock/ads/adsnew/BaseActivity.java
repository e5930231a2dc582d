/*
 * Provides activity-level helpers for connectivity checks, sharing, store links and ad-related
 * dialogs, and downloads the ad configuration. onCreate publishes the instance and two preference
 * helpers into static fields, so the static helper and the background task use whichever instance
 * was created last. getAppManageData initializes Unity Ads, writes default sequence values, then
 * starts getPrivateAdsDialog. That task downloads a JSON configuration for this package, stores
 * flag values in preferences, fills AppUtils.appManageArrayList with one AppManage and broadcasts
 * packageName + ".response". Its completion calls loadTurnAds, and rateDialog later reads
 * show_rate from that list, so both depend on the fetch having finished.
 */
package com.app.screenvoicelock.ads.adsnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Preferenc;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.exitnew.Ads_priority;
import com.app.screenvoicelock.ads.exitnew.Ads_type;
import com.app.screenvoicelock.ads.exitnew.AppManage;
import com.app.screenvoicelock.ads.exitnew.App_Details;
import com.app.screenvoicelock.ads.exitnew.Popup_Ads;
import com.app.screenvoicelock.ads.exitnew.Show_rate;
import com.app.screenvoicelock.ads.exitnew.Trending_Apps;
import com.bumptech.glide.Glide;
import com.loopj.android.http.HttpGet;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {
    /**
     * Static and shared by all instances. It is null until some BaseActivity has run onCreate, and
     * loadTurnAds and the background task both read it.
     */
    public static VoicePrefUtils viraniPrefUtils;
    private static final String TAG = "BaseOldActivity";
    public static Preferenc preferenc;
    /**
     * Holds the most recently created instance. onPostExecute passes it to loadTurnAds, so the ads
     * load against that activity even if a different one started the fetch.
     */
    public static BaseActivity baseActivity;
    public static Random randomGenerator;
    String URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These statics are overwritten on each creation. They follow the newest activity, not the
        // one on screen after a back navigation returns to an older instance.
        baseActivity = this;
        AppUtils.adsCurrentAcitvity = this;
        preferenc = new Preferenc(this);
        viraniPrefUtils = new VoicePrefUtils(this);

    }


    /**
     * Returns false both when there is no active network at all, because getActiveNetworkInfo
     * returns null, and when the active network is not connected.
     */
    public boolean isConnected() {
        final ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    public void noInterNetConnection() {
        Toast.makeText(this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The shared text is Constant.shareText, a newline and a space, then the Play Store web link
     * for this package, sent through the system chooser.
     */
    public void toShare() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String sAux = Constant.shareText + "\n ";

        sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Defaults are written before the task starts. If the download or the parse fails, the
     * sequence still reads as one "f" entry at position 0 with a total of 1.
     */
    public void getAppManageData() {
        VoiceAdsManagementJava.UnityAdsListener unityAdsListener = new VoiceAdsManagementJava.UnityAdsListener();
        com.unity3d.ads.UnityAds.initialize(BaseActivity.this, getResources().getString(R.string.unityGameID), unityAdsListener, AppUtils.Unity_TestMode);
        setDefaultAds();
        // Runs asynchronously, so this method returns before any configuration is available.
        new getPrivateAdsDialog().execute();
    }

    /**
     * Static, and driven by the stored first sequence entry. It loads Facebook full-screen ads
     * only when "firstload" is "f", a value the fetch task writes from the first item of
     * ads_sequence. It reads viraniPrefUtils, so an activity must have been created first.
     */
    public static void  loadTurnAds(Activity activity){
        if(viraniPrefUtils.getString("firstload").equals("f")){
                VoiceAdsManagementJava.loadFacebookFullScreenAds(activity);
        }
    }
    /**
     * Writes a one-entry sequence: type "f", current position 0, total 1. It does not change
     * "firstload", so loadTurnAds keeps using the value stored last.
     */
    public void setDefaultAds() {
        viraniPrefUtils.putString(AppUtils.AdsType, "f");
        viraniPrefUtils.putInt(AppUtils.AdsPosition, 0);
        viraniPrefUtils.putInt(AppUtils.AdsTotalPosition, 1);
    }


    /**
     * An inner, non-static task, so it can call getPackageName and sendBroadcast on the activity
     * that created it.
     */
    public class getPrivateAdsDialog extends AsyncTask<String, Void, Void> {
        HttpClient Client = new DefaultHttpClient();
        String Content;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Void doInBackground(String... params) {
            try {
                // The request URL is AppUtils.adsManageUrl followed directly by this app's package
                // name. BasicResponseHandler returns the body as a string and throws on an error
                // status, and that exception lands in the ClientProtocolException catch.
                String REMOTE_URL = AppUtils.adsManageUrl + getPackageName();
                HttpGet getRequest = new HttpGet(REMOTE_URL);
                BasicResponseHandler responseHandler = new BasicResponseHandler();
                Content = Client.execute(getRequest, responseHandler);

                // The shared list is replaced only after a successful download, so a network
                // failure keeps the previous list. Any JSON failure below leaves the new list
                // empty, and rateDialog then shows nothing.
                AppUtils.appManageArrayList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(Content);
                    AppManage appManage = new AppManage();
                    // App_Details is optional. When it is present, both app_id and app_name are
                    // required, and a missing one throws JSONException, which aborts the whole
                    // parse.
                    JSONObject appDetailsJson = jsonObject.optJSONObject("App_Details");
                    if (appDetailsJson != null) {
                        App_Details app_details = new App_Details();
                        app_details.setApp_id(appDetailsJson.getString("app_id"));
                        app_details.setApp_name(appDetailsJson.getString("app_name"));
                        appManage.setApp_Details(app_details);
                    }

                    // Each flag object is optional and is stored only when present. The
                    // ads_priority and ads_type values also go to preferences, under
                    // AppUtils.Priority and AppUtils.extraparameter. show_rate is kept only in the
                    // model, where rateDialog reads it.
                    JSONObject flagsJson = jsonObject.optJSONObject("Flags");
                    Flags flags = new Flags();
                    if (flagsJson != null) {
                        JSONObject adsPriorityJson = flagsJson.optJSONObject("ads_priority");
                        if (adsPriorityJson != null) {
                            Ads_priority ads_priority = new Ads_priority();
                            ads_priority.setSummary(adsPriorityJson.getString("Summary"));
                            ads_priority.setValue(adsPriorityJson.getInt("value"));
                            flags.setAds_priority(ads_priority);
                            viraniPrefUtils.putInt(AppUtils.Priority, ads_priority.getValue());
                        }
                        JSONObject adsTypeJson = flagsJson.optJSONObject("ads_type");
                        if (adsTypeJson != null) {
                            Ads_type ads_type = new Ads_type();
                            ads_type.setSummary(adsTypeJson.getString("Summary"));
                            ads_type.setValue(adsTypeJson.getInt("value"));
                            flags.setAds_type(ads_type);
                            viraniPrefUtils.putInt(AppUtils.extraparameter, ads_type.getValue());
                        }
                        JSONObject showRateJson = flagsJson.optJSONObject("show_rate");
                        if (showRateJson != null) {
                            Show_rate show_rate = new Show_rate();
                            show_rate.setSummary(showRateJson.getString("Summary"));
                            show_rate.setValue(showRateJson.getInt("value"));
                            flags.setShow_rate(show_rate);
                        }
                       // rate_flag and live_user_range carry string values, unlike the integer
                       // flags above. The rate_flag value is stored under AppUtils.rate_screen and
                       // then read back into AppUtils.var_rate.
                       JSONObject rate_flag = flagsJson.optJSONObject("rate_flag");
                        if (rate_flag != null){
                            com.app.screenvoicelock.ads.adsnew.rate_flag rate_flag1  = new com.app.screenvoicelock.ads.adsnew.rate_flag();
                            rate_flag1.setSummary(rate_flag.getString("Summary"));
                            rate_flag1.setValue(rate_flag.getString("value"));
                            flags.setRate_flag(rate_flag1);
                            viraniPrefUtils.putString(AppUtils.rate_screen, rate_flag1.getValue());
                            AppUtils.var_rate = viraniPrefUtils.getString(AppUtils.rate_screen);
                            Log.e("rrrrrr1", "rrrr1"+rate_flag1.getValue());
                        }
                        JSONObject live_user_range = flagsJson.optJSONObject("live_user_range");
                        if (live_user_range != null){
                            live_user_rang liveUserRang = new live_user_rang();
                            liveUserRang.setSummary(live_user_range.getString("Summary"));
                            liveUserRang.setValue(live_user_range.getString("value"));
                            flags.setLive_user_rang(liveUserRang);
                            viraniPrefUtils.putString(AppUtils.show_user, liveUserRang.getValue());
                            Log.e("rrrrrr", "rrrr"+liveUserRang.getValue());
                        }


                        // A missing ads_sequence falls back to the defaults. When Flags itself is
                        // absent, none of this block runs, and only the defaults written by
                        // getAppManageData apply.
                        JSONObject adsSequenceJson = flagsJson.optJSONObject("ads_sequence");
                        if (adsSequenceJson != null) {
                            Ads_sequence ads_sequence = new Ads_sequence();
                            ads_sequence.setSummary(adsSequenceJson.getString("Summary"));
                            ads_sequence.setValue(adsSequenceJson.getString("value"));
                            flags.setAds_sequence(ads_sequence);

                            // Example: "f,g,f" splits into three entries. "firstload" becomes "f",
                            // "AdsType" keeps the raw comma string, and "AdsTotalPosition" becomes
                            // 3. An empty or missing value falls back to the defaults, and so does
                            // a value of commas alone, which splits into no entries.
                            if (ads_sequence.getValue() != null && !ads_sequence.getValue().equals("")) {
                                String[] type = ads_sequence.getValue().split(",");

                                if (type != null && type.length > 0) {
                                    Log.e(TAG, "doInBackground1: "+type[0]);
                                    viraniPrefUtils.putString("firstload",type[0]);
                                    viraniPrefUtils.putString(AppUtils.AdsType, ads_sequence.getValue());
                                    viraniPrefUtils.putInt(AppUtils.AdsPosition, 0);
                                    viraniPrefUtils.putInt(AppUtils.AdsTotalPosition, type.length);
                                } else {
                                    setDefaultAds();
                                }
                            } else {
                                setDefaultAds();
                            }
                        } else {
                            setDefaultAds();
                        }
                        appManage.setFlags(flags);
                    }


                    // getJSONArray throws when Popup_Ads is missing. That JSONException skips
                    // Trending_Apps, the list add and the broadcast, so both arrays are required
                    // for a usable configuration.
                    JSONArray popup_Ads_jsonArray = jsonObject.getJSONArray("Popup_Ads");
                    if (popup_Ads_jsonArray != null) {
                        ArrayList<Popup_Ads> popup_ads_arrayList = new ArrayList<>();
                        for (int i = 0; i < popup_Ads_jsonArray.length(); i++) {
                            JSONObject jsonobject = popup_Ads_jsonArray.getJSONObject(i);
                            Popup_Ads popup_ads = new Popup_Ads();
                            popup_ads.setApp_id(jsonobject.getString("app_id"));
                            popup_ads.setApp_name(jsonobject.getString("app_name"));
                            popup_ads.setApp_description(jsonobject.getString("app_description"));
                            popup_ads.setApp_icon(jsonobject.getString("app_icon"));
                            popup_ads.setAds_image(jsonobject.getString("ads_image"));
                            // is_redirect is read as an integer, and adsDialog hides its No Thanks
                            // button when it equals 1.
                            popup_ads.setIs_redirect(jsonobject.getInt("is_redirect"));
                            popup_ads_arrayList.add(popup_ads);
                        }
                        appManage.setPopup_Ads(popup_ads_arrayList);
                    }

                    JSONArray Trending_Apps_JsonArray = jsonObject.getJSONArray("Trending_Apps");
                    if (Trending_Apps_JsonArray != null) {
                        ArrayList<Trending_Apps> trending_apps_arrayList = new ArrayList<>();
                        for (int i = 0; i < Trending_Apps_JsonArray.length(); i++) {
                            JSONObject jsonobject = Trending_Apps_JsonArray.getJSONObject(i);
                            Trending_Apps trending_apps = new Trending_Apps();
                            trending_apps.setApp_id(jsonobject.getString("app_id"));
                            trending_apps.setApp_name(jsonobject.getString("app_name"));
                            trending_apps.setApp_description(jsonobject.getString("app_description"));
                            trending_apps.setApp_icon(jsonobject.getString("app_icon"));
                            trending_apps_arrayList.add(trending_apps);
                        }
                        appManage.setTrending_Apps(trending_apps_arrayList);
                    }
                    // Exactly one AppManage is added per fetch, which is why readers use index 0.
                    AppUtils.appManageArrayList.add(appManage);
                    Log.e(TAG, "doInBackground:Complate Ads Responce " );
                    // Notify listeners that the ads configuration is ready
                    Intent intent = new Intent(getPackageName()+".response");
                    sendBroadcast(intent);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadTurnAds(baseActivity);

        }
    }

    /**
     * Shows a non-cancelable promo dialog for one Popup_Ads entry. adData must not be null,
     * because its name, description and redirect flag are read directly.
     */
    public void  adsDialog(final Popup_Ads adData){
        Log.e(TAG, "adsDialog: " );
        final Dialog dialog = new Dialog(this,R.style.ThemeWithCorners);

        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Button btnFree =dialog.findViewById(R.id.btnFree);
        ImageView imgLogo  =dialog.findViewById(R.id.imgLogo);
        TextView txtTitle =dialog.findViewById(R.id.txtTitle);
        RatingBar ratingBar =dialog.findViewById(R.id.ratingbar);
        TextView txtDescription =dialog.findViewById(R.id.txtDescription);
        TextView txtInstall  =dialog.findViewById(R.id.btnInstall);
        TextView btnNoThanks =dialog.findViewById(R.id.btnNoThanks);
        LinearLayout mainView=dialog.findViewById(R.id.mainView);


        // Prefers app_icon, falls back to ads_image, and prefixes either with AppUtils.halfUrl. If
        // neither is set, Glide is given an empty string. Example: with app_icon "" and ads_image
        // "a.png", the dialog loads halfUrl + "a.png".
        String adsICON = "";
        if (adData != null && adData.getApp_icon() != null && !adData.getApp_icon().equals("")) {
            adsICON = AppUtils.halfUrl+adData.getApp_icon();
        } else {
            if (adData != null && adData.getAds_image() != null && !adData.getAds_image().equals("")) {
                adsICON = AppUtils.halfUrl+adData.getAds_image();
            }
        }
        Glide.with(BaseActivity.this).load(adsICON).into(imgLogo);
        txtTitle.setText(adData.getApp_name());
        txtDescription.setText(adData.getApp_description());
        // With is_redirect 1 there is no No Thanks button. Because back and outside taps are
        // disabled, the dialog then closes only through btnFree or the main view, and both of
        // these call rateApp with the promoted app id.
        if(adData.getIs_redirect() == 1){
            btnNoThanks.setVisibility(View.GONE);
        }else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        btnFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoicePrefUtils.rateApp(BaseActivity.this, adData.getApp_id());
                dialog.dismiss();
            }
        });
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoicePrefUtils.rateApp(BaseActivity.this, adData.getApp_id());
                dialog.dismiss();
            }
        });
        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Counts calls and shows the dialog only every Nth time, where N is the server's show_rate.
     * Example: with N = 3, the third call shows it and resets the count to 0. Without a completed
     * fetch whose Flags include show_rate, nothing is shown.
     */
    public void rateDialog() {
        // The dialog is built on every call, even when the counter check below decides not to show
        // it.
        final Dialog dialogRate = new Dialog(BaseActivity.this,R.style.ThemeWithCorners);
        dialogRate.setContentView(R.layout.rateapp_dialog);

        RatingBar ratingBar = dialogRate.findViewById(R.id.ratingbar);
        Button btn5StareRate = dialogRate.findViewById(R.id.btn5StareRate);
        Button btnNoThanks = dialogRate.findViewById(R.id.btnNoThanks);

        ratingBar.setNumStars(5);

        btn5StareRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VoicePrefUtils.rateApp(BaseActivity.this, getPackageName());
                // Records that the user chose to rate. rateDialog itself never reads this value,
                // so the counter keeps running after a rating.
                viraniPrefUtils.putInt(AppUtils.isRated,1);
                dialogRate.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRate.dismiss();
            }
        });
        // The shared counter advances before the configuration check, so calls made before the
        // fetch completes still count. With a show_rate of 1, 0 or any negative number, every call
        // shows the dialog, because the counter is at least 1 here.
        Constant.RatePriority = Constant.RatePriority + 1;
        if (AppUtils.appManageArrayList.isEmpty() || AppUtils.appManageArrayList.get(0).getFlags() == null
                || AppUtils.appManageArrayList.get(0).getFlags().getShow_rate() == null) {
            return;
        }
        int value = AppUtils.appManageArrayList.get(0).getFlags().getShow_rate().getValue();
        if (Constant.RatePriority >= value) {
            Constant.RatePriority = 0;
            dialogRate.show();
        }
    }

    /**
     * isfrommainback decides whether the back option only dismisses the dialog or also calls
     * onBackPressed. The dialog can be cancelled with the back key but not by touching outside it.
     */
    public void exitApp(boolean isfrommainback) {
        final Dialog dialog_exit = new Dialog(BaseActivity.this);
        dialog_exit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_exit.setCanceledOnTouchOutside(false);
        dialog_exit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_exit.setContentView(R.layout.exit_app);

        LinearLayout native_banner_ad_container = dialog_exit.findViewById(R.id.native_banner_ad_container);

        // The native ad is requested only when the device is online and MainActivity.adsClass
        // exists. Otherwise the container stays as inflated from the layout.
        if(VoiceAdsManagementJava.isConnected(BaseActivity.this)) {
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(native_banner_ad_container);
            }
        }

        TextView btnRate = dialog_exit.findViewById(R.id.btnRate);
        TextView close_app = dialog_exit.findViewById(R.id.closeApp);
        TextView backpress = dialog_exit.findViewById(R.id.backpress);
        ImageView btnContinue = dialog_exit.findViewById(R.id.btnContinue);

        close_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
                // Finishes this activity and then starts the home screen in a new task, so the
                // user lands on the launcher.
                BaseActivity.this.finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(startMain);
            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_exit.dismiss();
            }
        });

        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isfrommainback){
                    dialog_exit.dismiss();
                }else {
                    // When the dialog was not opened from the main back press, its back option
                    // also performs this activity's normal back action before dismissing.
                    onBackPressed();
                    dialog_exit.dismiss();
                }

            }
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls rateApp for this package but leaves the exit dialog showing.
                VoicePrefUtils.rateApp(BaseActivity.this, getPackageName());
            }
        });

        dialog_exit.show();
    }

    public void toGooglePlay() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        // Starts the market intent only if an installed activity can handle it. When none can, the
        // method does nothing instead of throwing ActivityNotFoundException.
        List<ResolveInfo> infoList = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (infoList.size() >= 1) {
            startActivity(i);
        }
    }


}

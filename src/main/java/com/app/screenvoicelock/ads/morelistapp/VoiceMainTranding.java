/*
 * Screen showing a grid of promoted apps and a native ad, which moves on to MainActivity after the
 * start button's fullscreen-ad step. Pressing start sets Constant.IdentifyActivity to
 * "MainTrandinad" and calls showFullscreen. The receiver opens MainActivity only while that flag
 * still holds and then clears it, so broadcasts not preceded by the button press are ignored. Grid
 * data is read once in onCreate from AppUtils.appManageArrayList.
 */
package com.app.screenvoicelock.ads.morelistapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.ConstantVar;
import com.app.screenvoicelock.ads.PrefrenceADS;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.ads.fbnative.AdsClasssecondOld;

public class VoiceMainTranding extends AppCompatActivity {
    private RecyclerView recyclerView;
    private VoiceSplashTrandingAdapter tradingAppAdapter;
    private RelativeLayout btnGetStarted;
    AdsClasssecondOld adsClass;
    /**
     * Acts only when the shared flag equals "MainTrandinad". It then opens MainActivity with
     * isfromback false and finishes this screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Constant.IdentifyActivity.equals("MainTrandinad")) {
                    Intent i = new Intent(VoiceMainTranding.this, MainActivity.class);
                    i.putExtra("isfromback", false);
                    startActivity(i);
                    finish();
                    // Clearing the flag makes a repeated broadcast a no-op.
                    Constant.IdentifyActivity = "";

                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_maiiiin);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        PrefrenceADS prefrenceADS=new PrefrenceADS(getApplicationContext());
        // Overwrites the stored ADS_TYPE_LOAD preference with ADS_GOOGLE_LOAD every time this
        // screen is created.
        prefrenceADS.save_STRING(ConstantVar.ADS_TYPE_LOAD,ConstantVar.ADS_GOOGLE_LOAD);

        adsClass=new AdsClasssecondOld(VoiceMainTranding.this);
        LinearLayout adContainer = findViewById(R.id.native_banner_ad_container);

        // The native ad is requested only when VoiceAdsManagementJava reports a connection;
        // offline, the container stays empty.
        if (VoiceAdsManagementJava.isConnected(VoiceMainTranding.this)) {
          adsClass.loadFacebookNativeAdWithMedia(adContainer);
        }

        recyclerView = findViewById(R.id.recyclerView);
        btnGetStarted = findViewById(R.id.start);

        btnGetStarted.setOnClickListener(view -> {
            Constant.IdentifyActivity="MainTrandinad";
            VoiceAdsManagementJava.showFullscreen(VoiceMainTranding.this);
        });
        setAppListAdapter();
    }

    public void setAppListAdapter() {
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tradingAppAdapter = new VoiceSplashTrandingAdapter(this);
        recyclerView.setAdapter(tradingAppAdapter);

        // Only the first entry's trending apps are shown. A null or empty list leaves the adapter
        // with its initial empty data, so the grid shows nothing.
        if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0) {
            tradingAppAdapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for the action built from the package name plus ".MainTrandinad_event".
        registerReceiver(broadcastReceiver, new IntentFilter(VoiceMainTranding.this.getPackageName() + ".MainTrandinad_event"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns false as soon as one permission is not granted. Below API 23, or with a null context
     * or array, it returns true without checking, and an empty list also returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}

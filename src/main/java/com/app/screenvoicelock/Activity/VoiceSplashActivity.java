/*
 * Launch screen that moves on to VoiceMainTranding. When online, it listens for the package's
 * ".response" broadcast and asks for the ads data, then moves on when that broadcast arrives. When
 * offline, it reports that and moves on at once. waitingForResponse records whether the receiver
 * was registered.
 */
package com.app.screenvoicelock.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.app.screenvoicelock.ads.adsnew.BaseActivity;
import com.app.screenvoicelock.ads.morelistapp.VoiceMainTranding;

/**
 * The launcher: fetches the ads configuration, then opens the trending screen once it has
 * arrived, or at once when offline.
 */
public class VoiceSplashActivity extends BaseActivity {

    private boolean waitingForResponse;
    BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openTrending();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy unregisters only when this flag is set; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        waitingForResponse = isConnected();
        if (waitingForResponse) {
            registerReceiver(responseReceiver, new IntentFilter(getPackageName() + ".response"));
            getAppManageData();
        } else {
            noInterNetConnection();
            openTrending();
        }
    }

    private void openTrending() {
        startActivity(new Intent(this, VoiceMainTranding.class));
        // finish takes the splash off the back stack, so Back from the trending screen does not
        // return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (waitingForResponse) {
            unregisterReceiver(responseReceiver);
        }
        super.onDestroy();
    }
}

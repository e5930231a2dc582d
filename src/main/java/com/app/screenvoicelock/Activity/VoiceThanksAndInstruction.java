/*
 * Shows the voice password stored under "recorded_voice" after setup, with a native ad when
 * online, and moves on to VoiceSecurityQuetion after a fullscreen ad. nextPassword sets the shared
 * Constant.IdentifyActivity flag to "Thankssequrity" before showing the ad; a broadcast on the
 * package-scoped ".Thankssequrity_event" action then opens the question screen, but only while
 * that flag holds. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.app.screenvoicelock.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;

public class VoiceThanksAndInstruction extends Activity {

    SharedPreferences sp;
    private TextView tvShowPass;

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The flag check keeps broadcasts from other screens' ad flows from opening the
                // question screen from here.
                if (Constant.IdentifyActivity.equals("Thankssequrity")) {
                    Intent intent1 = new Intent(VoiceThanksAndInstruction.this, VoiceSecurityQuetion.class);
                    startActivity(intent1);
                    // This screen is finished so Back from the question screen does not return to
                    // it; the flag is then reset so a repeated broadcast has no effect.
                    finish();
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks_and_instruction);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sp= getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);

        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName()+".Thankssequrity_event"));

        tvShowPass=findViewById(R.id.tv_yourpass_is);
        final LinearLayout linearLayout=findViewById(R.id.adsLayout);
        if (VoiceAdsManagementJava.isConnected(VoiceThanksAndInstruction.this)) {
            if(MainActivity.adsClass!=null) {
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(linearLayout);
            }
        }
        // When no voice password is stored, the default "" shows as an empty pair of quotes.
        tvShowPass.setText("Your Password is now : \n'"+sp.getString("recorded_voice","")+"'");
    }

    public void nextPassword(View view) {
        // The flag must be set before showFullscreen, because the receiver tests it when the
        // follow-up broadcast arrives.
        Constant.IdentifyActivity="Thankssequrity";
        VoiceAdsManagementJava.showFullscreen(this);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}

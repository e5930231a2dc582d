/*
 * Full-screen picker that shows background images as cards in a ViewPager and saves the page the
 * user settles on. It opens at the page given in the "position" extra, and a page-change listener
 * keeps selectedpos current as the user swipes. The apply button writes that index as "bg_image"
 * into the "voice_recognition_preference" file, which MainActivity also opens, then closes the
 * screen. A native banner is loaded through AdsClasssecondOld only when connected and after
 * MainActivity has created its ads object.
 */
package com.app.screenvoicelock.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.ads.fbnative.AdsClasssecondOld;

public class BackgroundViewActivity extends AppCompatActivity {
    private static final String TAG = "BackgroundViewActivity";
    ImageView backtemp, apply;
    int pos, selectedpos;
    SharedPreferences spVoiceLockScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        spVoiceLockScreen = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);

        if (VoiceAdsManagementJava.isConnected(this) && MainActivity.adsClass != null) {
            AdsClasssecondOld.loadFacebookNativeBanner(this);
        }

        pos = getIntent().getIntExtra("position", 0);
        // Starts equal to the opening page, so applying without swiping saves that page;
        // onPageSelected replaces it afterwards.
        selectedpos = getIntent().getIntExtra("position", 0);
        ViewPager vp = findViewById(R.id.viewPager);
        backtemp = findViewById(R.id.backtemp);
        apply = findViewById(R.id.applybg);

        backtemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // The second argument is 2dp in pixels; at a density of 3.0 that is 6.0.
        VoiceCardFragmentPagerAdapter voiceCardFragmentPagerAdapter = new VoiceCardFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this));
        // Scaling is turned on before the transformer is attached to the pager below.
        ShadowTransformer voiceShadowTransformer = new ShadowTransformer(vp, voiceCardFragmentPagerAdapter);
        voiceShadowTransformer.enableScaling(true);
        vp.setAdapter(voiceCardFragmentPagerAdapter);
        vp.setPageTransformer(false, voiceShadowTransformer);
        // Keeps three pages on each side of the current one alive, so neighbouring cards stay
        // built while swiping.
        vp.setOffscreenPageLimit(3);
        // Runs after setAdapter, since the pager has no pages to move to before it has an adapter.
        vp.setCurrentItem(pos);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println("onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                selectedpos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: "+selectedpos );
                Toast.makeText(BackgroundViewActivity.this, "Apply Successfully....", Toast.LENGTH_SHORT).show();
                // apply() stores the value in the background; finish follows at once without
                // waiting for the write.
                spVoiceLockScreen.edit().putInt("bg_image", selectedpos).apply();
                finish();
            }
        });
    }

    /**
     * Multiplies by the display density and does not round, so 2dp on a 2.0 density screen gives
     * 4.0 pixels.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

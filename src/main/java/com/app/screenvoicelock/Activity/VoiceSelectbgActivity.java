/*
 * Shows a two-column grid of eight background drawables and opens BackgroundViewActivity for the
 * one tapped. A tap records its position in Constant.ad_b_folderpos, sets
 * Constant.IdentifyActivity to "background_itemclick" and requests a full-screen ad. The receiver
 * registered for the matching event action then starts the viewer with that position and clears
 * the tag. The grid activity stays open underneath the viewer.
 */
package com.app.screenvoicelock.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.RecyclerTouchListener;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;

import java.util.ArrayList;

public class VoiceSelectbgActivity extends AppCompatActivity {
    ImageView backtemp;
    RecyclerView background_recycle;
    Backgroundadapter bgAdapter;
    /**
     * Static list of drawable resource ids handed to Backgroundadapter; it is shared by all
     * instances, so onCreate rebuilds it each time.
     */
    public static ArrayList<Integer> bgimage = new ArrayList<>();

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The viewer gets the position stored at tap time, and clearing the tag afterwards
                // stops a repeated broadcast from opening it twice.
                if (Constant.IdentifyActivity.equals("background_itemclick")) {
                    Intent intent1 = new Intent(getApplicationContext(), BackgroundViewActivity.class);
                    intent1.putExtra("position", Constant.ad_b_folderpos);
                    startActivity(intent1);
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectbg);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".background_itemclick_event"));
        LinearLayout adsLayout = findViewById(R.id.adsLayout);
        if (VoiceAdsManagementJava.isConnected(VoiceSelectbgActivity.this)) {
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(adsLayout);
            }
        }

        // the list is static, so drop entries left over from an earlier visit
        bgimage.clear();
        bgimage.add(R.drawable.bg0);
        bgimage.add(R.drawable.bg1);
        bgimage.add(R.drawable.bg2);
        bgimage.add(R.drawable.bg3);
        bgimage.add(R.drawable.bg4);
        bgimage.add(R.drawable.bg5);
        bgimage.add(R.drawable.bg6);
        bgimage.add(R.drawable.bg7);



        background_recycle = findViewById(R.id.background_recycle);
        backtemp = findViewById(R.id.backtemp);
        background_recycle.setHasFixedSize(true);
        // Two columns over eight items give four rows, with positions running 0 to 7 across each
        // row, so the right cell of the second row is position 3.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        background_recycle.setLayoutManager(layoutManager);
        background_recycle.setNestedScrollingEnabled(false);


        bgAdapter = new Backgroundadapter(getApplicationContext(), bgimage);
        background_recycle.setAdapter(bgAdapter);


        background_recycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), background_recycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The position is kept in a shared static because it must still be available when
                // the broadcast reaches the receiver.
                Constant.ad_b_folderpos = position;
                Constant.IdentifyActivity = "background_itemclick";
                VoiceAdsManagementJava.showFullscreen(VoiceSelectbgActivity.this);

            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // The back icon behaves like the system back action.
        backtemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

}

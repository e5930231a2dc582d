/*
 * Screen that shows the first loaded configuration's trending apps in a three-column grid, and
 * passes its exit button to BaseActivity.exitApp(false).
 */
package com.app.screenvoicelock.ads.exitnew;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.BaseActivity;

/**
 * Shown on leaving the home screen: the configuration's trending apps in a grid, and an exit
 * button that opens the exit dialog.
 */
public class VoiceMoreAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        VoiceMoreAppAdapter adapter = new VoiceMoreAppAdapter(this);
        recyclerView.setAdapter(adapter);
        // Reads entry 0 during onCreate, so the ads configuration must be loaded before this
        // screen opens; an empty list makes get(0) throw IndexOutOfBoundsException.
        adapter.setData(AppUtils.appManageArrayList.get(0).getTrending_Apps());
        findViewById(R.id.btnExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp(false);
            }
        });
    }
}

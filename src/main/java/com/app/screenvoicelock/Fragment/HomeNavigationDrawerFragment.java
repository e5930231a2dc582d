/*
 * Sets up the home drawer's rows and handles their taps; each tap first closes MainActivity's
 * static drawer at the end edge. The lock row either stops the service and writes false to
 * "service_started" in voice_recognition_preference, or, with the mic permission, passes the work
 * to MainActivity; onResume reads that flag back into the toggle. The settings row does not open
 * settings itself. It sets Constant.IdentifyActivity to "drawer_settings" and shows the
 * full-screen ad, and the receiver for the package's ".drawer_settings_event" broadcast opens
 * VoiceSettingActivity only while that marker is set. The receiver is held on the host activity
 * from onCreateView to onDestroyView.
 */
package com.app.screenvoicelock.Fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Activity.VoiceForgetPassword;
import com.app.screenvoicelock.Activity.VoiceSettingActivity;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.services.ServiceForVoiceLock;

/**
 * The home screen's end drawer: lock on/off, settings (after the full-screen ad step), forgot
 * password, share and rate. Every row closes the drawer.
 */
public class HomeNavigationDrawerFragment extends Fragment implements View.OnClickListener {

    private MainActivity mainActivity;
    private ToggleButton lockToggle;
    private SharedPreferences spVoiceLockScreen;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver acts only while the marker set by the settings row is present, and it
            // clears the marker afterwards, so a repeated broadcast opens nothing more.
            if (Constant.IdentifyActivity.equals("drawer_settings")) {
                startActivity(new Intent(mainActivity, VoiceSettingActivity.class));
                Constant.IdentifyActivity = "";
            }
        }
    };

    public static HomeNavigationDrawerFragment newInstance() {
        return new HomeNavigationDrawerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_drawer, container, false);
        mainActivity = (MainActivity) getActivity();
        spVoiceLockScreen = mainActivity.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        // Registered on the host activity, not the fragment, so it must be removed in
        // onDestroyView; each created view pairs one registration with one removal.
        mainActivity.registerReceiver(broadcastReceiver, new IntentFilter(mainActivity.getPackageName() + ".drawer_settings_event"));
        lockToggle = view.findViewById(R.id.drawer_lock);
        lockToggle.setOnClickListener(this);
        view.findViewById(R.id.drawer_settings).setOnClickListener(this);
        view.findViewById(R.id.drawer_forgot_password).setOnClickListener(this);
        view.findViewById(R.id.drawer_share).setOnClickListener(this);
        view.findViewById(R.id.drawer_rate).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the toggle from the stored flag on every resume, so a change made elsewhere,
        // such as on the settings screen, shows here.
        lockToggle.setChecked(spVoiceLockScreen.getBoolean("service_started", false));
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        mainActivity.unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Closing first means the drawer is shut after any row, including the rows that leave the
        // screen.
        MainActivity.drawer.closeDrawer(Gravity.END);
        switch (v.getId()) {
            case R.id.drawer_lock:
                // A ToggleButton flips its checked state before onClick runs, so isChecked is
                // already the state the user asked for.
                if (!lockToggle.isChecked()) {
                    // Turned off: the service is stopped and the flag is cleared right here.
                    mainActivity.stopService(new Intent(mainActivity, ServiceForVoiceLock.class));
                    spVoiceLockScreen.edit().putBoolean("service_started", false).apply();
                } else if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // Turned on with the mic already granted: starting the lock is left to
                    // MainActivity.
                    mainActivity.onToggleButtonEnable();
                } else {
                    // Turned on without the mic: the toggle goes back off and the permission is
                    // requested with MainActivity's request code.
                    lockToggle.setChecked(false);
                    ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.RECORD_AUDIO}, MainActivity.RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                }
                break;
            case R.id.drawer_settings:
                // Set before showFullscreen, so the marker is in place whenever the event
                // broadcast arrives.
                Constant.IdentifyActivity = "drawer_settings";
                VoiceAdsManagementJava.showFullscreen(mainActivity);
                break;
            case R.id.drawer_forgot_password:
                startActivity(new Intent(mainActivity, VoiceForgetPassword.class));
                break;
            case R.id.drawer_share:
                mainActivity.toShare();
                break;
            case R.id.drawer_rate:
                mainActivity.toGooglePlay();
                break;
        }
    }
}

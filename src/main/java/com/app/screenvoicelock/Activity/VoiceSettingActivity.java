/*
 * Runs the voice lock settings screen. A toggle starts or stops ServiceForVoiceLock and stores the
 * state as "service_started" in the "voice_recognition_preference" file, which the embedded
 * preference fragment also uses. Turning the toggle on needs RECORD_AUDIO; the permission result,
 * or the return from the app details screen (request 876), goes to on_mic_permission_result_code,
 * which checks again and then either enables the service or turns the toggle off with a snackbar.
 * Choosing a background sets a shared flag and shows a fullscreen ad; a later broadcast opens
 * VoiceSelectbgActivity only if that flag still holds.
 */
package com.app.screenvoicelock.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.services.ServiceForVoiceLock;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public class VoiceSettingActivity extends AppCompatActivity {
    /**
     * Its checked state mirrors "service_started". Because setChecked fires the listener whenever
     * the state changes, a setChecked call from code runs the same enable or disable path as a
     * tap.
     */
    ToggleButton tglVoiceService;
    ImageView back;
    /**
     * Used for the runtime mic request; the return from the app details settings screen uses 876
     * instead.
     */
    public static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 767;
    SharedPreferences spVoiceLockScreen;

    /**
     * Reacts only while Constant.IdentifyActivity still equals "setting_backgroundclick", which
     * the background preference sets just before the fullscreen ad. Clearing it afterwards means a
     * repeated broadcast does not open the background screen twice.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Constant.IdentifyActivity.equals("setting_backgroundclick")) {
                    Intent intent1 = new Intent(VoiceSettingActivity.this, VoiceSelectbgActivity.class);
                    startActivity(intent1);
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The receiver is registered here, and onDestroy unregisters it.
        registerReceiver(broadcastReceiver,new IntentFilter(getPackageName()+".setting_backgroundclick_event"));

        final LinearLayout linearLayout=findViewById(R.id.adsLayout);
        // The native ad loads only when a connection is reported and the static
        // MainActivity.adsClass exists; otherwise the ad layout stays empty.
        if (VoiceAdsManagementJava.isConnected(VoiceSettingActivity.this)) {
            if(MainActivity.adsClass!=null) {
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(linearLayout);
            }
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Same file name as the fragment uses, so the service flag and the fragment's options
        // share one store.
        spVoiceLockScreen= getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses the framework FragmentManager because Setting_Fragment is an android.app
        // PreferenceFragment, not an androidx fragment.
        fragmentTransaction.replace(R.id.preference_root, new Setting_Fragment(), "stng");
        fragmentTransaction.commit();

        tglVoiceService = findViewById(R.id.voice_lock_service);
        tglVoiceService.setBackgroundResource(R.drawable.activate_lockscreen);

        tglVoiceService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // When checked, a granted permission enables the service at once. Otherwise the
                // request result arrives later in onRequestPermissionsResult.
                if (isChecked) {
                    if (ContextCompat.checkSelfPermission(VoiceSettingActivity.this,
                            Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    {
                        onToggleButtonEnable();
                    }
                    else {
                        ActivityCompat.requestPermissions(VoiceSettingActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    }
                }
                else {
                    // When unchecked, the service is stopped and the flag is cleared so that
                    // checkService shows the toggle off next time.
                    tglVoiceService.setBackgroundResource(R.drawable.deactivate_lockscreen);
                    stopService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                    spVoiceLockScreen.edit().putBoolean("service_started", false).apply();
                }
            }
        });

        // Runs after the listener is attached, so restoring a stored true calls setChecked(true),
        // which goes through the permission check and starts the service again.
        checkService();
    }

    /**
     * Starts the service, records it as started and, on the first enable only, shows a dialog with
     * the current voice and PIN passwords. It is reached from the toggle listener and from the
     * permission result handler.
     */
    public void onToggleButtonEnable()
    {
        tglVoiceService.setBackgroundResource(R.drawable.activate_lockscreen);
        startService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
        spVoiceLockScreen.edit().putBoolean("service_started", true).apply();

        if (spVoiceLockScreen.getBoolean("pass_set_or_not", true)) {

            final Dialog dialog = new Dialog(VoiceSettingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.pass_dialog);
            TextView textView = dialog.findViewById(R.id.tv_done_pass);
            // If nothing is stored, the defaults "HELLO" and "1234" are what the dialog shows.
            textView.setText(String.format("YOUR VOICE PASSWORD IS : \"%s\"\n\n YOUR PINCODE PASSWORD IS : \"%s\"\n\n YOU CAN CHANGE YOUR VOICE PASSWORD & KEYPAD PASSWORD FROM `VOICE PASSWORD` & `PINCODE PASSWORD` OPTIONS !\n\nNOTE: THIS SMART VOICE LOCK SCREEN WORKS PERFECTLY WHILE YOU ARE CONNECTED TO INTERNET !", spVoiceLockScreen.getString("recorded_voice", "HELLO"), spVoiceLockScreen.getString("alternative_password", "1234")));
            TextView buttonOk = dialog.findViewById(R.id.btn_done_pass);
            buttonOk.setText("Yeah, I`ve Got it");
            buttonOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            // Sizes the dialog from the display. For example, on a 1080x1920 display the width is
            // 1080*6/7 = 925 (integer division) and the height is (int)(1920/1.5) = 1280.
            int width = display.getWidth();
            int height = display.getHeight();

            Window window = dialog.getWindow();
            window.setLayout((width * 6 / 7), (int) (height / 1.5));

            spVoiceLockScreen.edit().putBoolean("pass_set_or_not", false).apply();

        }
    }

    private void checkService(){
        // Makes the toggle match the stored flag. Its default is false, so the toggle starts off
        // on a fresh install.
        if (spVoiceLockScreen.getBoolean("service_started", false))
        {
            tglVoiceService.setBackgroundResource(R.drawable.activate_lockscreen);
            tglVoiceService.setChecked(true);
        }
        else
        {
            tglVoiceService.setBackgroundResource(R.drawable.deactivate_lockscreen);
            tglVoiceService.setChecked(false);
        }
    }

    /**
     * Preference screen from R.xml.prefs. It loads its values from the shared preferences file and
     * sends "finish_activity" when the lock option changes to true.
     */
    public static class Setting_Fragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        ListPreference lp_fonts,lp_bg;
        CheckBoxPreference cbp_sound, cbp_datetime, cbp_homekey;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.prefs);
            getPreferenceManager().setSharedPreferencesName("voice_recognition_preference");
            // Reads the stored values directly, each defaulting to true, and sets the check boxes
            // from them so they open with the saved state.
            SharedPreferences sharedPrefs = getActivity().getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);

            lp_fonts = (ListPreference) findPreference("select_font");
            cbp_sound = (CheckBoxPreference) findPreference("sound_flag");
            cbp_datetime = (CheckBoxPreference) findPreference("voice_lock_date_time");
            cbp_homekey = (CheckBoxPreference) findPreference("enable_lock");

            cbp_sound.setChecked(sharedPrefs.getBoolean("sound_flag", true));
            cbp_homekey.setChecked(sharedPrefs.getBoolean("enable_lock", true));
            cbp_datetime.setChecked(sharedPrefs.getBoolean("voice_lock_date_time", true));

            // The font is stored as a string index. For example, "2" selects the third entry; a
            // value that is not a number makes parseInt throw NumberFormatException.
            lp_fonts.setValueIndex(Integer.parseInt(sharedPrefs.getString("select_font", "0")));

            // Sets the flag that the activity's receiver tests, then shows the fullscreen ad.
            // Returning true marks the click as handled.
            findPreference("select_background").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    Constant.IdentifyActivity = "setting_backgroundclick";
                    VoiceAdsManagementJava.showFullscreen(getActivity());

                    return true;
                }
            });

        }
        /**
         * Listens for changes only between onResume and onPause, so no callbacks arrive while the
         * fragment is not in front.
         */
        public void onResume() {
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            super.onResume();
        }

        public void onPause() {
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        /**
         * Only the "enable_lock" key has an effect: when it becomes true, an unscoped
         * "finish_activity" broadcast is sent. The date/time and sound keys fall through with no
         * action.
         */
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equalsIgnoreCase("enable_lock")) {
                if (sharedPreferences.getBoolean(key, true))
                    getActivity().sendBroadcast(new Intent("finish_activity"));
            } else if (key.equalsIgnoreCase("voice_lock_date_time")) {
            } else if (key.equalsIgnoreCase("sound_flag")) {
            }

        }
    }

    /**
     * Shared handler for both return paths, the permission dialog and the settings screen. It
     * re-reads the permission rather than trusting grantResults, because on return from settings
     * there are no results to read.
     */
    @SuppressWarnings("ConstantConditions")
    @SuppressLint("WrongConstant")
    private void on_mic_permission_result_code()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // A toggle turned off by an earlier denial is turned back on, and its listener enables.
            if (tglVoiceService.isChecked()) {
                onToggleButtonEnable();
            } else {
                tglVoiceService.setChecked(true);
            }
        } else {
            // Without the mic no service runs, so the toggle goes back off.
            tglVoiceService.setChecked(false);
            // A true result means the user denied once without blocking, so the snackbar asks
            // again. A false result means asking is blocked, so the snackbar opens this app's
            // details page in system settings instead.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Snackbar.make(findViewById(R.id.setting_lay), "You Need Mic Permission to Record your Voice Password.",
                        BaseTransientBottomBar.LENGTH_INDEFINITE).setAction("Allow Permission", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(VoiceSettingActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    }
                }).show();
            }
            else{
                Snackbar.make(findViewById(R.id.setting_lay), "You Have Disabled Mic Permission, Please Turnn it on from Setting..",
                        BaseTransientBottomBar.LENGTH_INDEFINITE).setAction("Allow Permission", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // The result code 876 brings control back through onActivityResult to the
                        // same permission check.
                        startActivityForResult(intent, 876);
                    }
                }).show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The return from app settings carries no useful result code, so only the request code is
        // checked before the permission is checked again.
        if (requestCode == 876) {
            on_mic_permission_result_code();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are left to the superclass.
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
            on_mic_permission_result_code();
        }
    }

}

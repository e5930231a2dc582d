/*
 * Home screen of the lock app: it routes taps on the voice and pin tiles, runs the overlay and
 * microphone permission flow, and exposes shared state through static fields (sound pool,
 * voice-lock preferences, drawer, ads object). A tile tap stores a tag in
 * Constant.IdentifyActivity and calls VoiceAdsManagementJava.showFullscreen; a receiver registered
 * for two package-scoped actions reads that tag to pick the next screen. Each resume asks for
 * overlay access, and the settings result then leads to a microphone request. The microphone check
 * in on_mic_permission_result_code reruns each time the app settings screen it opens returns.
 */
package com.app.screenvoicelock.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.screenvoicelock.Fragment.HomeNavigationDrawerFragment;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.AdsClassnewOne;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.BaseActivity;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.ads.adsnew.VoicePrefUtils;
import com.app.screenvoicelock.ads.exitnew.VoiceMoreAppActivity;
import com.app.screenvoicelock.ads.fbnative.AdsClasssecondOld;
import com.app.screenvoicelock.services.ServiceForVoiceLock;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * Holds the most recently created instance; every onCreate replaces it.
     */
    public static Activity activity;
    private static final int OVERLAY_PERMISSION_CODE = 432;
    /**
     * Created in onCreate; BackgroundViewActivity loads its banner only once this is non-null.
     */
    public static AdsClasssecondOld adsClass;
    /**
     * Eight background drawables, indexes 0 to 7.
     */
    public static final Integer[] backgroundImages = {
            R.drawable.bg0,
            R.drawable.bg1,
            R.drawable.bg2,
            R.drawable.bg3,
            R.drawable.bg4,
            R.drawable.bg5,
            R.drawable.bg6,
            R.drawable.bg7
    };
    public static DrawerLayout drawer;
    /**
     * Opens the same "voice_recognition_preference" file as spVoiceLockScreen, kept static so the
     * static playSound can read it.
     */
    public static SharedPreferences spVoiceLockScreen2;
    /**
     * Static so playSound can be called without an instance; each onCreate builds a new one.
     */
    private static SoundPool soundPool;
    public static final int RECORD_AUDIO_PERMISSION_REQUEST_CODE = 767;
    /**
     * Ids returned by SoundPool.load; playSound treats zero as not loaded and skips it.
     */
    private static int acceptedSound = 0, rejectedSound = 0;
    ImageView pinpassword_lay, voicepassword_lay, moreapp_lay;
    AlertDialog.Builder builder;
    /**
     * Kept so onResume does not stack a second overlay dialog on one that is still showing.
     */
    AlertDialog overlayDialog;

    /**
     * Editor for the default shared preferences, opened in onCreate and shared statically.
     */
    public static SharedPreferences.Editor editor;
    /**
     * Branches on Constant.IdentifyActivity, not on the intent's action, so the tile that set the
     * tag last decides the route; the tag is cleared after routing, so a repeated broadcast
     * matches neither branch.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Constant.IdentifyActivity.equals("Main_voicepasswordlayclick")) {
                    // With record audio granted, the voice setup screen opens and this screen
                    // finishes.
                    if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(getApplicationContext(), VoiceFirstVoiceActivity.class));
                        finish();
                    }
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    Constant.IdentifyActivity = "";
                } else if (Constant.IdentifyActivity.equals("Main_passwordclick")) {
                    // The pin branch opens VoicePinLock without finishing, so back returns here.
                    startActivity(new Intent(getApplicationContext(), VoicePinLock.class));
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };

    public SharedPreferences pref;
    ImageView drawerclick;
    SharedPreferences sharedpreferences, spVoiceLockScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // In this class MyPrefs holds only the firstrun2 flag.
        sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        spVoiceLockScreen = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        spVoiceLockScreen2 = getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
        activity = this;

        // Assigned just before the check below, so the banner load there depends only on
        // connectivity.
        adsClass = new AdsClasssecondOld(this);
        // Two filters give two registrations of the same receiver; both action names are prefixed
        // with the package name.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Main_voicepasswordlayclick_event"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Main_passwordclick_event"));
        if (VoiceAdsManagementJava.isConnected(this) && adsClass != null) {
            AdsClasssecondOld.loadFacebookNativeBanner(this);
        }
        // A popup ad shows only on a fresh start (no true "isfromback" extra) with network, and
        // only when the first app-manage entry has a non-empty Popup_Ads list; the entry is picked
        // by VoicePrefUtils.getRandomNumber from that list's size.
        if (!getIntent().getBooleanExtra("isfromback", false) && AdsClassnewOne.isNetworkAvailable(MainActivity.this)) {
            if (AppUtils.appManageArrayList != null && AppUtils.appManageArrayList.size() > 0 && AppUtils.appManageArrayList.get(0).getPopup_Ads() != null) {
                if (AppUtils.appManageArrayList.get(0).getPopup_Ads().size() > 0) {
                    adsDialog(AppUtils.appManageArrayList.get(0).getPopup_Ads().get(VoicePrefUtils.getRandomNumber(AppUtils.appManageArrayList.get(0).getPopup_Ads().size())));
                }
            }
        }
        drawerclick = findViewById(R.id.drawerclick);
        pinpassword_lay = findViewById(R.id.pinpassword_lay);
        voicepassword_lay = findViewById(R.id.voicepassword_lay);
        moreapp_lay = findViewById(R.id.moreapp_lay);
        drawerclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloseDrawer();
            }
        });
        sharedpreferences.getBoolean("firstrun2", true);
        moreapp_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store page opens without history, as its own document in a separate task; if
                // no activity accepts it, the catch below retries the same link without these
                // flags.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
            }
        });
        voicepassword_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before showFullscreen so that the receiver above can tell which
                // tile was tapped.
                Constant.IdentifyActivity = "Main_voicepasswordlayclick";
                VoiceAdsManagementJava.showFullscreen(MainActivity.this);
            }
        });
        pinpassword_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.IdentifyActivity = "Main_passwordclick";
                VoiceAdsManagementJava.showFullscreen(MainActivity.this);
            }
        });

        drawer = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, drawer, null, R.string.drawer_open, R.string.drawer_close);

        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Needs drawer, assigned above, because it ends by closing the drawer.
        replaceNavigationFragment();
        drawer.closeDrawer(Gravity.END);
        // A recreated screen releases the pool of the one before it.
        if (soundPool != null) {
            soundPool.release();
        }
        // At most one stream, so the accepted and rejected sounds never play together.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a sound played before it finishes loading may not be heard.
        acceptedSound = soundPool.load(this, R.raw.pass_accepted, 0);
        rejectedSound = soundPool.load(this, R.raw.invalid_pass, 0);
        pref = PreferenceManager
                .getDefaultSharedPreferences(this);

        editor = pref
                .edit();

    }

    @Override
    protected void onDestroy() {
        // One call drops both registrations of the receiver.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    public void replaceNavigationFragment() {

        // Replaces whatever is in the HomeFragment container with a new drawer fragment tagged
        // "Navigation"; commit queues the change rather than running it at once.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.HomeFragment, HomeNavigationDrawerFragment.newInstance(), "Navigation").commit();
        drawer.closeDrawer(Gravity.END);
    }

    /**
     * Toggles the drawer on the END edge; does nothing until onCreate has set drawer.
     */
    void openCloseDrawer() {
        if (drawer != null) {
            if (drawer.isDrawerOpen(Gravity.END)) {
                drawer.closeDrawer(Gravity.END);
            } else {
                drawer.openDrawer(Gravity.END);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens VoiceMoreAppActivity only when online and the first app-manage entry has a
        // non-empty Trending_Apps list; every other case calls exitApp(true).
        if (AdsClassnewOne.isNetworkAvailable(this)) {
            if (AppUtils.appManageArrayList != null && !AppUtils.appManageArrayList.isEmpty()) {
                if (AppUtils.appManageArrayList.get(0).getTrending_Apps() != null && AppUtils.appManageArrayList.get(0).getTrending_Apps().size() > 0) {
                    startActivity(new Intent(this, VoiceMoreAppActivity.class));
                } else {
                    exitApp(true);
                }
            } else {
                exitApp(true);
            }
        } else {
            exitApp(true);
        }

    }

    /**
     * Targets the Play Store app package and starts only when some activity resolves, so a device
     * without it gets no ActivityNotFoundException and nothing happens.
     */
    @Override
    public void toGooglePlay() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        i.setPackage("com.android.vending");
        List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (otherApps.size() >= 1) {
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Flipped to false on the first resume; commit writes before returning rather than in the
        // background.
        if (sharedpreferences.getBoolean("firstrun2", true)) {
            sharedpreferences.edit().putBoolean("firstrun2", false).commit();
            Log.e(TAG, "firstrun2: first");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Shown on every resume until overlay access is granted, unless it is still up; the
            // dialog cannot be cancelled, so the user must go to settings.
            if (!Settings.canDrawOverlays(this) && (overlayDialog == null || !overlayDialog.isShowing())) {
                builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("Need Overlay Permission");
                builder.setMessage("This app need permission to draw overlay other apps. Enable the pemission from setting");
                builder.setPositiveButton("Enable Permission",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String packageName= getPackageName();

                    Intent i2= new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+packageName));

                    // Settings open only if some activity handles the intent; the result returns
                    // to onActivityResult under OVERLAY_PERMISSION_CODE.
                    if (i2.resolveActivity(getPackageManager())!=null) {

                        startActivityForResult(i2, OVERLAY_PERMISSION_CODE);
                    }
                    }
                });
                overlayDialog = builder.create();
                overlayDialog.show();
            }
        }
    }

    /**
     * Relies on onCreate having set spVoiceLockScreen2 and soundPool; a NullPointerException from
     * either being unset is caught and printed. Returns early when "sound_flag" is false, which
     * defaults to true.
     */
    public static void playSound(boolean accepted) {
        try {
            if (!spVoiceLockScreen2.getBoolean("sound_flag", true))
                return;
            if (accepted) {
                if (acceptedSound != 0) {
                    // Full volume on both channels, priority 0, no loop, normal rate.
                    soundPool.play(acceptedSound, 1, 1, 0, 0, 1);
                }
            } else {
                if (rejectedSound != 0) {
                    soundPool.play(rejectedSound, 1, 1, 0, 0, 1);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO_PERMISSION_REQUEST_CODE) {
            Log.e(TAG, "onRequestPermissionsResult: permission granted");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 876 is the code used when on_mic_permission_result_code opens the app details settings;
        // returning reruns the check, so the snackbar comes back if the microphone is still
        // denied.
        if (requestCode == 876) {
            Log.e(TAG, "onActivityResult: permission granted");
            on_mic_permission_result_code();


        }
        if (requestCode == OVERLAY_PERMISSION_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Microphone access is requested only after overlay access is granted, and only if
                // it is still missing.
                if (Settings.canDrawOverlays(this)) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);
                    }
                }
            }
        }

    }

    /**
     * Does nothing when record audio is granted. Otherwise shouldShowRequestPermissionRationale
     * picks the snackbar: true offers the system prompt again, false sends the user to app
     * settings, because that call returns false once further prompts are blocked.
     */
    private void on_mic_permission_result_code() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.ll_home),
                                "You Need Mic Permission to Record your Voice Password.",
                                Snackbar.LENGTH_INDEFINITE)
                        .setAction("Allow Permission", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_PERMISSION_REQUEST_CODE);

                            }
                        });
                snackbar.show();
            } else {
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.ll_home),
                                "You Have Disabled Mic Permission, Please Turnn it on from Setting..",
                                Snackbar.LENGTH_INDEFINITE)
                        .setAction("Allow Permission", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
//start app setting to allow mic permission

                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // The result comes back through onActivityResult with code 876.
                                startActivityForResult(intent, 876);

                            }
                        });
                snackbar.show();
            }
        }
    }

    /**
     * Starts ServiceForVoiceLock and records "service_started". While "pass_set_or_not" is still
     * true (the default), it shows a dialog with the stored voice password and pin, falling back
     * to "HELLO" and "1234" when unset. It then sets the flag to false, so the dialog appears only
     * once.
     */
    public void onToggleButtonEnable() {


        startService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
        spVoiceLockScreen.edit().putBoolean("service_started", true).apply();
        if (spVoiceLockScreen.getBoolean("pass_set_or_not", true)) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.pass_dialog);
            TextView tv_done_pass = dialog.findViewById(R.id.tv_done_pass);
            String message = String.format(
                    "YOUR VOICE PASSWORD IS : \"%s\"\n\n YOUR PINCODE PASSWORD IS : \"%s\"\n\n" +
                            " YOU CAN CHANGE YOUR VOICE PASSWORD & KEYPAD PASSWORD FROM `VOICE PASSWORD` & `PINCODE PASSWORD`" +
                            " OPTIONS !\n\nNOTE: THIS SMART VOICE LOCK SCREEN WORKS PERFECTLY WHILE YOU ARE CONNECTED TO INTERNET !",
                    spVoiceLockScreen.getString("recorded_voice", "HELLO"), spVoiceLockScreen.getString("alternative_password", "1234"));
            tv_done_pass.setText(message);
            TextView btn_done_pass = dialog.findViewById(R.id.btn_done_pass);
            btn_done_pass.setText("Yeah, I`ve Got it");
            btn_done_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            Window window = dialog.getWindow();
            // Sized after show to six sevenths of the display width and two thirds of its height;
            // on a 1080x2340 display that is 6480/7 = 925 by integer division, and 1560.
            window.setLayout(6 * width / 7, (int) (height / 1.5));
            spVoiceLockScreen.edit().putBoolean("pass_set_or_not", false).apply();
        }


    }
}

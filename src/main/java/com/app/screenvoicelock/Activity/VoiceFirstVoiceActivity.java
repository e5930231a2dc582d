/*
 * Sets or changes a spoken password. Speech recognition turns each utterance into text shown on
 * screen, and the save button steps through a small state machine driven by two flags. When a
 * phrase is already stored, the user first repeats the old phrase. A new phrase is then captured
 * once and spoken again to confirm, and only a case-insensitive match is written to the
 * "voice_recognition_preference" store. After saving, the activity either shows a completion
 * dialog or requests a full-screen ad and finishes; a receiver registered in onResume opens the
 * thanks screen when Constant.IdentifyActivity carries the matching marker.
 */
package com.app.screenvoicelock.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own RecognitionListener, so the recognizer created in onCreate reports to the
 * callbacks below; onResults fills the text view that saveAndNext reads as the user's input.
 */
public class VoiceFirstVoiceActivity extends Activity implements RecognitionListener {

    private static final String TAG = "VoiceFirstVoiceActivity";
    private ImageButton imgBtnRecording, btnSave;
    private RelativeLayout rlFirstVoice;
    private TextView tv_voice_text, tv_voicepass_instruction;
    private SpeechRecognizer speech = null;
    private Intent recognizerIntent;
    /**
     * text holds the latest recognized phrase, and voicePassString holds the first entry of a new
     * password until it is confirmed.
     */
    private String text = "", voicePassString = "";
    /**
     * Becomes true once the first entry of the new password is captured, so the next save is
     * treated as the confirmation.
     */
    private boolean voicePassFlag;
    /**
     * True when the user may create a new password: either nothing is stored yet, or the old
     * phrase has just been verified.
     */
    private boolean voiceConfrmPassFlag;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private Animation animBounce,animShake;
    private AnimationDrawable frame_Animation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_voice);


        // Same preference file and keys as the saved voice password, so a write here is what later
        // lock checks compare against.
        sharedPreferences = getSharedPreferences(
                "voice_recognition_preference", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        LinearLayout nativeAdContainerLayout = findViewById(R.id.native_banner_ad_container);
        // The native ad loads only with a network connection and an initialized
        // MainActivity.adsClass; otherwise the container stays empty.
        if (VoiceAdsManagementJava.isConnected(VoiceFirstVoiceActivity.this) && MainActivity.adsClass != null) {
            MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(nativeAdContainerLayout);
        }

        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        // English preference, the web-search model and at most one result, so onResults only ever
        // needs the first match.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        initVars();
        // Both flags start false, and the stored-state check below may then skip the old-password
        // step.
        voicePassFlag = false;
        voiceConfrmPassFlag = false;

        checkIfFirst();

        // A missing key defaults to true, so a first run with nothing saved goes straight to
        // creating a password; saveAndNext writes false after a successful save, which makes later
        // visits ask for the old phrase first.
        if (sharedPreferences.getBoolean("recorded_voice_stored", true)) {
            voiceConfrmPassFlag = true;
            tv_voicepass_instruction.setText("Tap on MIC\nto record Voice Password");
        }
        // Played on the mic button once the old phrase is verified.
        animBounce = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_bounc);

    }

    private void initVars() {
        rlFirstVoice = findViewById(R.id.rl_First_voie);
        tv_voice_text = findViewById(R.id.tv_showing_recorded_voice_text);
        tv_voicepass_instruction = findViewById(R.id.tv_voicepass_instruction);
        imgBtnRecording = findViewById(R.id.btn_first_record_voice);
        btnSave = findViewById(R.id.btn_save_voice_and_next);
    }

    /**
     * Hides the save button only when "password_not_set" is explicitly stored as false; a missing
     * key keeps it visible.
     */
    private void checkIfFirst() {
        if (!sharedPreferences.getBoolean("password_not_set", true)) {
            btnSave.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Takes a View so it can serve as a click handler. Nothing starts, and no toast appears, when
     * no activity on the device handles ACTION_RECOGNIZE_SPEECH.
     */
    public void recordFirstVoice(View view) {

        try {
            PackageManager packageManager = getApplicationContext()
                    .getPackageManager();
            List<ResolveInfo> listOfMatches = packageManager
                    .queryIntentActivities(new Intent(
                                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
                            0);

            if (listOfMatches.size() != 0) {
                speech.startListening(recognizerIntent);
                // The mic background becomes a frame animation while listening; onEndOfSpeech and
                // onError stop it and restore the static mike1 image.
                imgBtnRecording.setBackgroundResource(R.drawable.frm_animation);
                frame_Animation = (AnimationDrawable) imgBtnRecording.getBackground();
                frame_Animation.start();
                Toast.makeText(VoiceFirstVoiceActivity.this, "Please speak something to Record..", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure while starting recognition is only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The action is built from the package name, so only broadcasts using this app-specific
        // action reach the receiver below.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Voicelockthnks_event" ));
    }

    @Override
    public void onBackPressed() {
        // Reopens MainActivity with "isfromback" set instead of simply popping this screen, then
        // finishes.
        Intent intent = new Intent(VoiceFirstVoiceActivity.this,MainActivity.class);
        intent.putExtra("isfromback",true);
        startActivity(intent);
        finish();
    }

    /**
     * An empty recognized text only shows a toast. Otherwise the flags choose among three steps:
     * verify the old phrase, capture the first entry, or confirm it and save.
     */
    public void saveAndNext(View view) {

        if (tv_voice_text.getText().toString().length() > 0) {
            if (voiceConfrmPassFlag) {
                // First entry of the new password: it is kept in voicePassString and the text is
                // cleared, so the next recognition is the confirmation.
                if (!voicePassFlag) {
                    imgBtnRecording.clearAnimation();
                    voicePassString = tv_voice_text.getText().toString();
                    tv_voice_text.setText("");
                    voicePassFlag = true;
                    tv_voicepass_instruction
                            .setText("Now speak again to confirm your Voice Password.");
                    btnSave.setBackgroundResource(R.drawable.save_button);
                } else {
                    // Case-insensitive, so "Open Door" confirms "open door".
                    if (voicePassString.equalsIgnoreCase(tv_voice_text.getText()
                            .toString())) {

                        editor.putString("recorded_voice", tv_voice_text.getText()
                                .toString());
                        // Writing false marks a password as stored, so on the next visit onCreate
                        // leaves voiceConfrmPassFlag false and the old phrase is required.
                        editor.putBoolean("recorded_voice_stored", false);
                        // commit writes synchronously, so the new phrase is persisted before the
                        // activity can finish.
                        editor.commit();

                        tv_voice_text.setText("");

                        if (sharedPreferences.getBoolean("alternative_password_stored", false)) {
                            final Dialog dialog = new Dialog(VoiceFirstVoiceActivity.this);
                            dialog.setContentView(R.layout.pass_dialog);
                            dialog.setCancelable(false);
                            TextView text = dialog.findViewById(R.id.tv_done_pass);
                            // Appends the last recognized phrase (the field text, not this local
                            // TextView) in quotes to the dialog message.
                            text.setText(text.getText() + "\n\"" + VoiceFirstVoiceActivity.this.text + "\"");
                            TextView dialogButton = dialog.findViewById(R.id.btn_done_pass);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();

                            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
                            int width = display.getWidth(); //Display Width
                            int height = display.getHeight(); //Display Height
                            Window window = dialog.getWindow();
                            // The dialog takes 6/7 of the screen width and 1/3 of its height, e.g.
                            // 1080x1920 gives 925x640, since the integer division truncates 925.7.
                            window.setLayout(width * 6 / 7, height / 3);
                        }else {
                            // The marker is set before the ad is shown so the broadcast receiver
                            // can tell that this save flow is the one that ended.
                            Constant.IdentifyActivity = "Voicelockthnks";
                            VoiceAdsManagementJava.showFullscreen(VoiceFirstVoiceActivity.this);

                            finish();
                        }
                    } else {

                        // On mismatch the first entry is kept and voicePassFlag stays true, so the
                        // user can just speak the confirmation again.
                        tv_voicepass_instruction
                                .setText("Voice-password does not match.");
                        animShake = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.shake);
                        tv_voicepass_instruction.setAnimation(animShake);
                        MainActivity.playSound(false);
                    }
                }
            } else {
                // Verifies the old phrase without case; if no phrase is stored, the comparison
                // runs against the default "hello".
                if (sharedPreferences.getString("recorded_voice","hello")
                        .equalsIgnoreCase(tv_voice_text.getText().toString())) {
                    voiceConfrmPassFlag = true;
                    tv_voice_text.setText("");
                    tv_voicepass_instruction.setText("Create new Voice Password now.");
                    imgBtnRecording.setAnimation(animBounce);
                    MainActivity.playSound(true);

                } else {
                    tv_voicepass_instruction.setText("First Speak Your Old Password");
                    Toast.makeText(VoiceFirstVoiceActivity.this,"Voice Password does not match",Toast.LENGTH_SHORT).show();
                    MainActivity.playSound(false);
                }
            }
        } else {
            Toast.makeText(this, "Please speak something First to Record", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
        // Restores the idle mic image once the recognizer detects the end of speech.
        frame_Animation.stop();
        imgBtnRecording.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onError(int errorCode) {
        // The error code is turned into readable text by VoiceLockScreen.getErrorText, and the mic
        // returns to its idle image.
        Toast.makeText(VoiceFirstVoiceActivity.this,
                "" + VoiceLockScreen.getErrorText(errorCode), Toast.LENGTH_SHORT)
                .show();
        frame_Animation.stop();
        imgBtnRecording.setBackgroundResource(R.drawable.mike1);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {

        // With an empty match list, text keeps the previous phrase and that phrase is shown again.
        ArrayList<String> matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches.size() > 0) {
            text = matches.get(0);

        }

        tv_voice_text.setText(text);
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onDestroy() {
        // Releases the recognizer, then removes the receiver registered in onResume.
        super.onDestroy();
        if (speech != null) {
            speech.destroy();
        }
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Acts only when the marker equals "Voicelockthnks", then clears it so a repeated broadcast
     * does not open the thanks screen twice.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
            {
                if (Constant.IdentifyActivity.equals("Voicelockthnks"))
                {
                    startActivity(new Intent(VoiceFirstVoiceActivity.this,VoiceThanksAndInstruction.class));
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };
}

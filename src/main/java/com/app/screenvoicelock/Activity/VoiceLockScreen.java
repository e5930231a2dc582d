/*
 * Shows a full-screen lock screen that unlocks when speech recognition returns a phrase matching
 * the stored voice password, or when four tapped digits match the stored PIN. onCreate inflates
 * one layout and, depending on the "enable_lock" preference, either attaches it as an overlay
 * window through WindowManager or uses it as the content view; every later view lookup goes
 * through mTopView. Voice results arrive through the RecognitionListener callbacks, and digit taps
 * go through onClick into checkPassword and unlockPassword. Both success paths remove the overlay,
 * play a sound and finish. A recovery form reveals the PIN and the voice phrase once the saved
 * security answer or email is typed, and onResume and onPause pair the clock receiver with
 * refreshing the time, date, font and colors.
 */
package com.app.screenvoicelock.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.screenvoicelock.Preferenc;
import com.app.screenvoicelock.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VoiceLockScreen extends Activity implements RecognitionListener, android.view.View.OnClickListener {

    private static final String TAG = "VoiceLockScreen";
    public static boolean homeKeyDisabled = true;
    public static WindowManager wm;
    /**
     * Set to true in onCreate and cleared by both unlock paths just before the overlay is removed.
     */
    public static boolean locked;
    SharedPreferences sharedPreferences;
    private SoundPool soundPool;
    private Animation animShake;
    ImageButton btnRecord;
    /**
     * Digits entered on the PIN pad in tap order; at most four drive the dots, and the list is
     * compared whole against the stored PIN list.
     */
    private ArrayList<String> password;
    private AnimationDrawable animationDrawable;
    public TextView tvAllToast;
    public TextView tv_time;
    private TextView tv_date;
    public TextView tv_on_pass_tv;
    public static boolean isInCall;
    LinearLayout forgotpassword_layout;
    RelativeLayout rlVoice;
    private ImageView back;
    private ImageView screenback;
    LinearLayout passworddisplay;
    private Button btnSubmitForgetPassword;
    private EditText editSecurityQuestion;
    private EditText editSecurityAnswer;
    private EditText editEmail;

    private TextView forgotpassword;
    /**
     * Twelve-hour clock with spaced separator, for example "03 : 07"; used both on resume and on
     * every minute tick.
     */
    public final SimpleDateFormat _sdfWatchTime = new SimpleDateFormat("hh : mm");
    BroadcastReceiver _broadcastReceiver;
    private Button hidePin1, hidePin2, hidePin3, hidePin4;
    private Button btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8,
            btnNumber9;
    private ImageView btnClearNumber;
    private Button btnNumber0;
    /**
     * SoundPool sound IDs; they stay 0 until load returns, and playSnd skips playback while an ID
     * is 0.
     */
    private int acceptedSound = 0;
    private int rejectedSound = 0;
    private SpeechRecognizer speech = null;
    private Intent recognizerIntent;
    /**
     * Last recognized phrase; it keeps its previous value when a result bundle carries an empty
     * list.
     */
    private String text = "";
    Preferenc preferenc;
    /**
     * Root of the inflated lock layout, shared statically; every findViewById in this class goes
     * through it rather than the Activity window.
     */
    public static View mTopView;
    LinearLayout pinLayout;

    /**
     * Only logs and never calls super, so the Back button does not finish the lock Activity.
     */
    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: click" );
    }

    @Override
    public void onEvent(int eventType, Bundle bundle) {
        Log.e(TAG, "onEvent: " + eventType);
    }

    /**
     * DISMISS_KEYGUARD together with LAYOUT_IN_SCREEN and FULLSCREEN lets the overlay cover the
     * whole display above the system keyguard.
     */
    private static final int LOCK_WINDOW_FLAGS = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            | WindowManager.LayoutParams.FLAG_BLUR_BEHIND | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
    /**
     * Built once when the class loads; LOCK_WINDOW_FLAGS is a compile-time constant, so it is
     * already set at that point.
     */
    public static android.view.WindowManager.LayoutParams params = getLayoutParams();

    // Full-screen overlay parameters; the overlay window type depends on the SDK level.
    public static android.view.WindowManager.LayoutParams getLayoutParams() {
        android.view.WindowManager.LayoutParams params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new android.view.WindowManager.LayoutParams(1024, 1024, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, LOCK_WINDOW_FLAGS, PixelFormat.TRANSLUCENT);
            // The 1024 sizes passed to the constructor are replaced right away by MATCH_PARENT, so
            // the overlay fills the screen; the button backlight is set to off.
            params.gravity = Gravity.TOP;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.buttonBrightness = 0.0f;
            return params;
        }
        params = new android.view.WindowManager.LayoutParams(1024, 1024, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, LOCK_WINDOW_FLAGS, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.buttonBrightness = 0.0f;
        return params;
    }

    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar on the Activity's own window; this matters mostly in the
        // setContentView branch, where that window is what the user sees.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        wm = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        sharedPreferences = this.getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        // The preference defaults to true, so a fresh install takes the overlay path: the view is
        // added to WindowManager as its own window instead of being set as content.
        if (sharedPreferences.getBoolean("enable_lock",true)){
            mTopView = getLayoutInflater().inflate(R.layout.activity_voice_lock_screen, null);
            getWindow().setAttributes(params);
            wm.addView(mTopView, params);
            wm.updateViewLayout(mTopView,params);
        }
        else {
            mTopView = getLayoutInflater().inflate(R.layout.activity_voice_lock_screen, null);
            setContentView(mTopView);
        }
        // From here both branches share mTopView, so every lookup below must come after the
        // inflation above.
        locked = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mTopView.bringToFront();
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        // A key listener on the focusable root view catches Back inside the overlay window, where
        // Activity key callbacks do not reach.
        mTopView.setOnKeyListener(new android.view.View.OnKeyListener() {
           @SuppressLint("NewApi")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
               if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                   // With the PIN pad open, Back closes it, shows the mic again, drops any typed
                   // digits and resets all four dots; the event is consumed only in that case.
                   if (pinLayout.getVisibility() == View.VISIBLE){
                       pinLayout.setVisibility(View.INVISIBLE);
                       btnRecord.setVisibility(View.VISIBLE);


                       password.clear();
                       tv_on_pass_tv.setText("");
                       tvAllToast.setText("");
                       hidePin1.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                       hidePin2.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                       hidePin3.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                       hidePin4.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                       return true;
                   }
                   return false;
               }
               return false;
            }
        });
        // Must exist before any digit tap, because checkPassword and the Back handler both use it
        // directly.
        password = new ArrayList<>();
        preferenc = new Preferenc(this.getApplicationContext());
        // initVars must run before forgotpasword and the listeners below, since those use fields
        // such as forgotpassword, pinLayout and screenback that it assigns.
        initVars();
        forgotpasword();
        forgotpassword.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotpassword_layout.setVisibility(View.VISIBLE);
            }
        });
        screenback.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pinLayout.getVisibility() == View.VISIBLE){
                    pinLayout.setVisibility(View.INVISIBLE);
                    btnRecord.setVisibility(View.VISIBLE);
                }
            }
        });
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgotpassword_layout.getVisibility() == View.VISIBLE){
                    forgotpassword_layout.setVisibility(View.INVISIBLE);
                    pinLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // The stored index picks an entry from MainActivity.backgroundImages, with 3 as the
        // default when nothing has been saved.
        rlVoice.setBackgroundResource(MainActivity.backgroundImages[sharedPreferences.getInt("bg_image", 3)]);
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        // Asks for a single web-search-model result in English; onResults reads only the first
        // entry anyway.
        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // One stream only, so starting a new sound cuts off one still playing.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        acceptedSound = soundPool.load(this, R.raw.pass_accepted, 0);
        rejectedSound = soundPool.load(this, R.raw.invalid_pass, 0);
        sharedPreferences = getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The Home key is only logged here; nothing is blocked or consumed.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.e(TAG, "onKeyDown: ");
        }

        // Hides the PIN pad on Back without showing the mic again, and returns false in every
        // case, so the key is never reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (pinLayout.getVisibility() == View.VISIBLE){
                pinLayout.setVisibility(View.INVISIBLE);
            }

        }
        return false;
    }





    /**
     * Builds the recovery form and prefills the saved security question, so the user only types
     * the answer or the email.
     */
    private void forgotpasword() {
        preferenc = new Preferenc(this.getApplicationContext());
        findViews();
        editSecurityQuestion.setText(preferenc.getString("question"));
    }

    private void findViews() {
        editSecurityQuestion = mTopView.findViewById(R.id.edit_security_question);
        editSecurityAnswer = mTopView.findViewById(R.id.edit_security_answer);
        editEmail = mTopView.findViewById(R.id.editEmail);
        btnSubmitForgetPassword = mTopView.findViewById(R.id.btnSubmitForgetPassword);
        // The submit button shares this Activity's onClick, which sends it to recoverPassword.
        btnSubmitForgetPassword.setOnClickListener(this);
        editEmail.setEnabled(true);
        editEmail.requestFocus();
        editSecurityAnswer.setEnabled(true);
        editSecurityAnswer.requestFocus();
        // Typing any answer text clears and disables the email field, and emptying the answer
        // enables it again; the email watcher below mirrors this, so only one of the two fields
        // can be filled at a time.
        editSecurityAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > 0) {
                    editEmail.setText("");
                    editEmail.setEnabled(false);
                    Log.e(TAG, "answer beforeTextChanged: " + len);
                } else {
                    editEmail.setEnabled(true);
                }

            }
        });

        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int leng = s.length();
                if (leng > 0) {
                    // Clearing the answer here triggers the answer watcher with length 0, which
                    // re-enables email; setEnabled(false) in the next step then disables the
                    // answer field.
                    editSecurityAnswer.setText("");
                    editSecurityAnswer.setEnabled(false);

                    Log.e(TAG, "answer beforeTextChanged: " + leng);

                } else {
                    editSecurityAnswer.setEnabled(true);
                }

            }
        });
    }

    private void initVars() {
        rlVoice = mTopView.findViewById(R.id.rl_voice);
        pinLayout = mTopView.findViewById(R.id.ll_visibility);
        forgotpassword_layout = mTopView.findViewById(R.id.forgotpassword_layout);
        passworddisplay = mTopView.findViewById(R.id.passworddisplay);
        btnRecord = mTopView.findViewById(R.id.btn_record_and_match_voice);
        tv_time = mTopView.findViewById(R.id.tv_time);
        tv_date = mTopView.findViewById(R.id.tv_date);
        forgotpassword = mTopView.findViewById(R.id.forgotpassword);
        tv_on_pass_tv = mTopView.findViewById(R.id.txtHintTextPassword);
        tvAllToast = mTopView.findViewById(R.id.tv_all_toast);
        hidePin1 = mTopView.findViewById(R.id.hidePin1);
        hidePin2 = mTopView.findViewById(R.id.hidePin2);
        hidePin3 = mTopView.findViewById(R.id.hidePin3);
        hidePin4 = mTopView.findViewById(R.id.hidePin4);

        btnNumber1 = mTopView.findViewById(R.id.btnNumber1);
        btnNumber2 = mTopView.findViewById(R.id.btnNumber2);
        btnNumber3 = mTopView.findViewById(R.id.btnNumber3);
        btnNumber4 = mTopView.findViewById(R.id.btnNumber4);
        btnNumber5 = mTopView.findViewById(R.id.btnNumber5);
        btnNumber6 = mTopView.findViewById(R.id.btnNumber6);
        btnNumber7 = mTopView.findViewById(R.id.btnNumber7);
        btnNumber8 = mTopView.findViewById(R.id.btnNumber8);
        btnNumber9 = mTopView.findViewById(R.id.btnNumber9);
        btnNumber0 = mTopView.findViewById(R.id.btnNumber0);
        btnClearNumber = mTopView.findViewById(R.id.btnClearNumber);
        screenback = mTopView.findViewById(R.id.screenback);
        back = mTopView.findViewById(R.id.back);

        // The four dots are registered as click targets, but onClick has no case for them, so
        // tapping a dot does nothing.
        hidePin1.setOnClickListener(this);
        hidePin2.setOnClickListener(this);
        hidePin3.setOnClickListener(this);
        hidePin4.setOnClickListener(this);

        btnNumber1.setOnClickListener(this);
        btnNumber2.setOnClickListener(this);
        btnNumber3.setOnClickListener(this);
        btnNumber4.setOnClickListener(this);
        btnNumber5.setOnClickListener(this);
        btnNumber6.setOnClickListener(this);
        btnNumber7.setOnClickListener(this);
        btnNumber8.setOnClickListener(this);
        btnNumber9.setOnClickListener(this);
        btnNumber0.setOnClickListener(this);
        btnClearNumber.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    public void startMatchingVoive(View view) {
        try {
            List<ResolveInfo> list = getApplicationContext().getPackageManager()
                    .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (list.size() != 0) {
                tvAllToast.setText("");
                // Listening is started before the mic background is swapped to the frame
                // animation, and onEndOfSpeech and onError later stop that same AnimationDrawable.
                speech.startListening(recognizerIntent);
                tvAllToast.setText("Speak password now");
                btnRecord.setBackgroundResource(R.drawable.frm_animation);
                animationDrawable = (AnimationDrawable) btnRecord.getBackground();
                animationDrawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    public void startMatchingVoiveee(View view) {
        btnRecord.setVisibility(View.INVISIBLE);
        pinLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Relies on animationDrawable having been set by startMatchingVoive, which is the only place
     * this listener's recognizer is started.
     */
    public void onEndOfSpeech() {
        animationDrawable.stop();
        btnRecord.setBackgroundResource(R.drawable.mike1);
    }

    public void onError(int errorCode) {
        animationDrawable.stop();
        btnRecord.setBackgroundResource(R.drawable.mike1);
        // getErrorText turns the SpeechRecognizer error code into the message shown in place of
        // the hint.
        tvAllToast.setText(getErrorText(errorCode));
    }

    public void onResults(Bundle bundle) {

        ArrayList<String> stringArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // The recognizer is asked for one result, so only index 0 is read.
        if (stringArrayList.size() > 0) {
            text = stringArrayList.get(0);
        }
        // Case-insensitive, so a spoken "Hello" matches the default phrase "hello" that is used
        // when no voice password has been saved.
        if (sharedPreferences.getString("recorded_voice", "hello").equalsIgnoreCase(text)) {
            locked = false;
            // In the setContentView branch mTopView is not a WindowManager root, and removeView
            // then throws IllegalArgumentException, which this catch absorbs so the unlock can
            // carry on.
            try {
                mTopView.setVisibility(View.INVISIBLE);
                WindowManager manager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                manager.removeView(mTopView);
                wm.removeView(mTopView);
            } catch (IllegalArgumentException ex) {
            }
            // Sends the task to the back, releases the recognizer and plays the accept sound
            // before finish.
            moveTaskToBack(true);
            if (speech != null) {
                speech.destroy();
            }
            playSnd(true);
            finish();
            return;
        }
        // On a mismatch the recognized phrase is echoed in quotes so the user can see what was
        // heard; the stored phrase is not shown.
        tvAllToast.setText("WRONG VOICE PASSWORD \n" + "\"" + text + "\"");
        playSnd(false);
    }

    public void onClick(View v) {
        // Digit buttons append their digit, the clear button removes the last one, and the
        // recovery submit runs recoverPassword; any other ID, including the dots, falls through
        // with no action.
        switch (v.getId()) {
            case R.id.btnNumber1:
                checkPassword("1");
                break;
            case R.id.btnNumber2:
                checkPassword("2");
                break;
            case R.id.btnNumber3:
                checkPassword("3");
                break;
            case R.id.btnNumber4:
                checkPassword("4");
                break;
            case R.id.btnNumber5:
                checkPassword("5");
                break;
            case R.id.btnNumber6:
                checkPassword("6");
                break;
            case R.id.btnNumber7:
                checkPassword("7");
                break;
            case R.id.btnNumber8:
                checkPassword("8");
                break;
            case R.id.btnNumber9:
                checkPassword("9");
                break;
            case R.id.btnNumber0:
                checkPassword("0");
                break;
            case R.id.btnClearNumber:
                clearPassword();
                break;
            case R.id.btnSubmitForgetPassword:
                recoverPassword();
                break;
        }
    }
    /**
     * Reveals both secrets on the overlay; each call sets a fresh submit listener that hides the
     * recovery views, returns to the mic, and empties both recovery inputs.
     */
    private void showPasswordDialog(String pin, String voice) {
        passworddisplay.setVisibility(View.VISIBLE);
        TextView tvpin = mTopView.findViewById(R.id.pinpassword);
        TextView tvvoice = mTopView.findViewById(R.id.voicepassword);
        Button submit = mTopView.findViewById(R.id.submit);
        tvpin.setText("Your lock Screen Pin is: " + pin);
        tvvoice.setText("Your Voice Password is: " + voice);
        submit.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passworddisplay.setVisibility(View.GONE);
                forgotpassword_layout.setVisibility(View.INVISIBLE);
                pinLayout.setVisibility(View.INVISIBLE);
                btnRecord.setVisibility(View.VISIBLE);
                editSecurityAnswer.setText("");
                editEmail.setText("");
            }
        });
    }


    private void recoverPassword() {
        // The answer field is checked first; because the watchers disable whichever field is not
        // in use, the enabled one shows which way the user chose.
        if (this.editSecurityAnswer.isEnabled()) {
            if (this.editSecurityAnswer.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Answer.", Toast.LENGTH_SHORT).show();
            } else {
                String sequrityanswer = preferenc.getString("questionanswer");
                // The typed answer is trimmed, but the comparison is case-sensitive against the
                // saved answer; the email check below works the same way.
                if (this.editSecurityAnswer.getText().toString().trim().equals(sequrityanswer)) {
                    // Joins the saved digit list into one string, for example ["1","2","3","4"]
                    // gives "1234"; an empty saved list gives an empty PIN here, while
                    // unlockPassword falls back to 1,2,3,4.
                    ArrayList<String> pinDigits = preferenc.getListString("alternative_password_final");
                    Log.e(TAG, "check password : " + pinDigits.size());
                    StringBuilder pin = new StringBuilder();
                    for (String digit : pinDigits) {
                        pin.append(digit);
                    }
                    showPasswordDialog(pin.toString(),sharedPreferences.getString("recorded_voice", "hello") );
                } else {
                    Toast.makeText(this, "Invalid Answer.", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (this.editEmail.isEnabled()) {
            if (this.editEmail.getText().toString().length() == 0) {
                Toast.makeText(this, "Enter Email.", Toast.LENGTH_SHORT).show();
            } else {
                String emailString = preferenc.getString("email");
                if (this.editEmail.getText().toString().trim().equals(emailString)) {
                    ArrayList<String> pinDigits = preferenc.getListString("alternative_password_final");
                    StringBuilder pin = new StringBuilder();
                    for (String digit : pinDigits) {
                        pin.append(digit);
                    }

                    showPasswordDialog(pin.toString(), sharedPreferences.getString("recorded_voice", "hello"));

                } else {
                    Toast.makeText(this, "Invalid Email.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Removes the last digit and unlights the dot at that position; with no digits it only shows
     * the hint. Example: after taps 5 and 7 the size is 2, so hidePin2 goes dark and the list
     * becomes ["5"].
     */
    private void clearPassword() {
        if (password.size() == 0) {
            tv_on_pass_tv.setText("Enter Password.");
            password.clear();
        } else if (password.size() == 1) {
            hidePin1.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            password.remove(password.size() - 1);
        } else if (password.size() == 2) {
            hidePin2.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            password.remove(password.size() - 1);
        } else if (password.size() == 3) {
            hidePin3.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            password.remove(password.size() - 1);
        } else if (password.size() == 4) {
            hidePin4.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            password.remove(password.size() - 1);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Lights the dot matching the new length. On the fourth digit, unlock is checked after 300 ms
     * on the main looper so the last dot is drawn first; any extra taps in that gap make the list
     * longer than four, and the check then fails.
     */
    private void checkPassword(String id) {
        password.add(id);
        if (password.size() == 1) {
            hidePin1.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 2) {
            hidePin2.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 3) {
            hidePin3.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 4) {
            hidePin4.setBackground(getResources().getDrawable(R.drawable.selecteddot));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    unlockPassword();
                }
            }, 300);
        }

    }

    private void unlockPassword() {
        // With no saved PIN the expected list is 1,2,3,4, so tapping 1-2-3-4 unlocks a fresh
        // install.
        ArrayList<String> alternative_password_final = preferenc.getListString("alternative_password_final");
        if (alternative_password_final.size()==0){
            alternative_password_final.add("1");
            alternative_password_final.add("2");
            alternative_password_final.add("3");
            alternative_password_final.add("4");
        }

        Log.e(TAG, "unlockPassword: " + alternative_password_final);
        // ArrayList.equals compares size and each element in order, so ["1","2","3","4"] matches
        // only that exact sequence.
        if (password.equals(alternative_password_final)) {
            password.clear();
            locked = false;
            try {
                mTopView.setVisibility(View.INVISIBLE);
                WindowManager manager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                manager.removeView(mTopView);
                wm.removeView(mTopView);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
            moveTaskToBack(true);
            if (speech != null) {
                speech.destroy();
            }
            playSnd(true);
            finish();
        } else {
            // A wrong PIN reveals the forgot-password link, shakes the hint, vibrates for 800 ms,
            // clears the digits, resets the dots and plays the reject sound.
            forgotpassword.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Invalid Password.", Toast.LENGTH_SHORT).show();
            tv_on_pass_tv.setText("Wrong Password");
            password.clear();
            animShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            tv_on_pass_tv.setAnimation(animShake);
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(800);
            hidePin1.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            hidePin2.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            hidePin3.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            hidePin4.setBackground(getResources().getDrawable(R.drawable.unselectdot));
            playSnd(false);
        }
    }

    @SuppressLint("ResourceType")
    private void setFont() {
        // The font choice is stored as a string and parsed here; a non-numeric value throws
        // NumberFormatException, and numbers outside 0 to 5 leave the font and colors unchanged.
        int select_font = Integer.parseInt(sharedPreferences.getString("select_font", "0"));
        if (select_font == 0) {
            Typeface font_popin = Typeface.createFromAsset(getAssets(), "fonts/Poppins-SemiBold.ttf");
            tv_date.setTypeface(font_popin);
            tv_time.setTypeface(font_popin);
            // The ints are printed as hex, so the default 16777215 becomes "#FFFFFF" (white); a
            // stored value with alpha bits such as 0xFF123456 prints as "#FF123456", which
            // parseColor reads as ARGB.
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        } else if (select_font == 1) {
            Typeface font_pt_sans = Typeface.createFromAsset(getAssets(), "fonts/PT_Sans-Web-Bold.ttf");
            tv_date.setTypeface(font_pt_sans);
            tv_time.setTypeface(font_pt_sans);
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        } else if (select_font == 2) {
            Typeface font_quick = Typeface.createFromAsset(getAssets(), "fonts/Quicksand-Bold.ttf");
            tv_date.setTypeface(font_quick);
            tv_time.setTypeface(font_quick);
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        } else if (select_font == 3) {
            Typeface font_roboto = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
            tv_date.setTypeface(font_roboto);
            tv_time.setTypeface(font_roboto);
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        } else if (select_font == 4) {
            Typeface font_rubik = Typeface.createFromAsset(getAssets(), "fonts/Rubik-Medium.ttf");
            tv_date.setTypeface(font_rubik);
            tv_time.setTypeface(font_rubik);
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        } else if (select_font == 5) {
            Typeface font_tusj = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
            tv_date.setTypeface(font_tusj);
            tv_time.setTypeface(font_tusj);
            @SuppressLint("ResourceType") String date_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("date_color", 16777215));
            @SuppressLint("ResourceType") String time_color = String.format("#%06X", 0xFFFFFFFF & sharedPreferences.getInt("time_color", 16777215));
            tv_date.setTextColor(Color.parseColor(date_color));
            tv_time.setTextColor(Color.parseColor(time_color));
        }

    }

    /**
     * Creates a new receiver on each call; ACTION_TIME_TICK arrives once a minute, and onPause
     * unregisters it, so registration and removal stay paired.
     */
    private void registerActionTimeTick() {
        this._broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
                    tv_time.setText(_sdfWatchTime.format(new Date()));
                }
            }
        };
        registerReceiver(_broadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @SuppressLint("WrongConstant")
    private void hideOrShow() {
        // INVISIBLE rather than GONE, so the clock area keeps its space in the layout when hidden.
        if (sharedPreferences.getBoolean("voice_lock_date_time", true)) {
            tv_time.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.INVISIBLE);
            tv_date.setVisibility(View.INVISIBLE);
        }
    }

    public void onResume() {
        super.onResume();
        hideOrShow();
        setFont();
        registerActionTimeTick();
        // Sets the time immediately, because the first tick only arrives at the next minute
        // boundary; the date shows day, month name and year, with the weekday on a second line.
        tv_time.setText(_sdfWatchTime.format(new Date()));
        tv_date.setText(new SimpleDateFormat("d MMMM, yyyy\nEEEE").format(Calendar.getInstance().getTime()));
    }

    public void onPause() {
        super.onPause();
        // Unregisters the receiver that the matching onResume registered; a pause with no prior
        // resume would find no receiver to remove.
        unregisterReceiver(_broadcastReceiver);
    }

    private void playSnd(boolean accepted) {
        try {
            // The sound_flag preference defaults to true; when it is false, neither sound plays.
            if (!sharedPreferences.getBoolean("sound_flag", true)) {
                return;
            }
            if (accepted) {
                if (acceptedSound != 0) {
                    soundPool.play(acceptedSound, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            } else if (rejectedSound != 0) {
                soundPool.play(rejectedSound, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void afterTextChanged(Editable editable) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Maps SpeechRecognizer error codes to the hint text; the server error asks for a connection,
     * and any unlisted code gets the generic retry message.
     */
    public static String getErrorText(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_SERVER:
                return "Please connect to internet";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            default:
                return "Didn't understand, please try again.";
        }
    }

    /**
     * These remaining RecognitionListener callbacks exist only to satisfy the interface; the mic
     * animation is driven from startMatchingVoive, onEndOfSpeech and onError instead.
     */
    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

}

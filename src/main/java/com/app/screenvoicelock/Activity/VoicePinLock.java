/*
 * Runs a two-pass four-digit PIN setup screen. Digit buttons feed checkPassword, which appends to
 * the password list and fills one dot per digit. When the first four digits are in, they are saved
 * under "currentPassword", the list and dots are reset, and confirmPassword flips to true. The
 * next four digits are compared with that saved list. A match starts ServiceForVoiceLock, records
 * the PIN and a stored flag, and closes the screen; a mismatch shakes, vibrates and drops back to
 * the first entry, while clearPassword removes the last digit and leaves the saved list as it is.
 */
package com.app.screenvoicelock.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.screenvoicelock.Preferenc;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.services.ServiceForVoiceLock;

import java.io.FileWriter;
import java.util.ArrayList;

public class VoicePinLock extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "PinLockView";

    private TextView txtHintTextPassword;
    private TextView toolbarTitle;
    /**
     * Digits entered in the current pass, as one-character strings in tap order; its size (0 to 4)
     * decides which dot changes, so dot state and list size must move together.
     */
    private ArrayList<String> password;
    private RelativeLayout pinLockViewLayout;
    private Button hidePin1, hidePin2, hidePin3, hidePin4, btnNumber1, btnNumber2, btnNumber3, btnNumber4, btnNumber5, btnNumber6, btnNumber7, btnNumber8, btnNumber9, btnNumber0;
    private ImageView btnClearNumber, btnBack;
    /**
     * False while the first entry is typed and true during confirmation; set by confirmPassword()
     * and reset to false on a mismatch or on a clear with an empty list.
     */
    private boolean confirmPassword = false;
    private String activityname;
    private LinearLayout layoutShakeAnimation;
    /**
     * Editor and preferences for the "voice_recognition_preference" file, where the final step
     * writes the "alternative_password_stored" flag; the digit lists themselves go through
     * preferenc instead.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    Preferenc preferenc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window is
        // already full screen when the layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinlock);
        sharedPreferences = this.getSharedPreferences("voice_recognition_preference", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        preferenc = new Preferenc(getApplicationContext());
        LinearLayout nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        // The small native ad loads only when isConnected reports true and MainActivity.adsClass
        // has been set; otherwise the container is left as the layout defines it.
        if (VoiceAdsManagementJava.isConnected(VoicePinLock.this)) {
            if (MainActivity.adsClass != null) {
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(nativeAdContainer);
            }
        }
        // The list is created before findViews attaches any click listener, so onClick never
        // reaches a null list.
        this.password = new ArrayList<>();
        findViews();
        txtHintTextPassword.setText("Add new Password.");
        // Finishes when no launching intent is present; the setup above has already run by then.
        if (getIntent() == null) {
            finish();
        }
    }

    /**
     * Binds the dot and digit views and routes all their clicks to onClick; the four dots are
     * registered too but fall through to the default case there, so tapping them does nothing.
     */
    private void findViews() {
        layoutShakeAnimation = findViewById(R.id.layoutShakeAnimation);
        pinLockViewLayout = findViewById(R.id.pinLockViewLayout);
        txtHintTextPassword = findViewById(R.id.txtHintTextPassword);
        hidePin1 = findViewById(R.id.hidePin1);
        hidePin2 = findViewById(R.id.hidePin2);
        hidePin3 = findViewById(R.id.hidePin3);
        hidePin4 = findViewById(R.id.hidePin4);
        btnNumber1 = findViewById(R.id.btnNumber1);
        btnNumber2 = findViewById(R.id.btnNumber2);
        btnNumber3 = findViewById(R.id.btnNumber3);
        btnNumber4 = findViewById(R.id.btnNumber4);
        btnNumber5 = findViewById(R.id.btnNumber5);
        btnNumber6 = findViewById(R.id.btnNumber6);
        btnNumber7 = findViewById(R.id.btnNumber7);
        btnNumber8 = findViewById(R.id.btnNumber8);
        btnNumber9 = findViewById(R.id.btnNumber9);
        btnNumber0 = findViewById(R.id.btnNumber0);
        btnClearNumber = findViewById(R.id.btnClearNumber);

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

    @Override
    public void onClick(View v) {
        // Each digit button passes its digit as a string to checkPassword, the clear icon calls
        // clearPassword, and any other id is ignored.
        switch (v.getId()) {
            case R.id.btnNumber0:
                checkPassword("0");
                break;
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
            case R.id.btnClearNumber:
                clearPassword();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes the last digit, with the current size picking the dot to empty: with [1,2,3] the
     * third dot goes back to unselected and the list becomes [1,2]. With an empty list nothing is
     * removed, the hint resets and confirmPassword goes false, so the next four digits count as a
     * first entry.
     */
    private void clearPassword() {
        if (password.size() == 0) {
            txtHintTextPassword.setText("Add New Password.");
            password.clear();
            confirmPassword = false;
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
        Log.e(TAG, "checkPassword: " + password.size());
    }

    /**
     * Appends one digit and marks the dot for the new size; only reaching four digits triggers the
     * save or compare step.
     */
    private void checkPassword(String s) {
        password.add(s);

        if (password.size() == 1) {
            hidePin1.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 2) {
            hidePin2.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 3) {
            hidePin3.setBackground(getResources().getDrawable(R.drawable.selecteddot));
        } else if (password.size() == 4) {
            hidePin4.setBackground(getResources().getDrawable(R.drawable.selecteddot));
            // Second pass: the four digits just typed are compared with the list that the first
            // pass saved under "currentPassword".
            if (confirmPassword) {
                ArrayList<String> oldPassword = preferenc.getListString("currentPassword");
                Log.e(TAG, " oldPassword check password : " + password.size());
                // ArrayList.equals compares element by element in order, so 1-2-3-4 followed by
                // 1-2-3-4 matches, while 1-2-3-4 followed by 1-2-4-3 does not.
                if (password.equals(oldPassword)) {
                    // On a match the lock service is started, the PIN is kept under
                    // "alternative_password_final", the stored and started flags are applied to the
                    // other preferences file, and the screen closes.
                    startService(new Intent(getApplicationContext(), ServiceForVoiceLock.class));
                    Toast.makeText(this, "Complete set Lock", Toast.LENGTH_SHORT).show();
                    preferenc.putListString("alternative_password_final", password);
                    Log.e(TAG, "checkPassword: " + password.size());
                    editor.putString("alternative_password", String.join("", password));
                    editor.putBoolean("service_started", true);
                    editor.putBoolean("alternative_password_stored", true).apply();

                    finish();
                } else {
                    // On a mismatch the confirmation digits are dropped, the dots reset and
                    // confirmPassword goes false, so the user must type the first entry again and
                    // not just the confirmation.
                    Toast.makeText(VoicePinLock.this, "No match Password.", Toast.LENGTH_SHORT).show();
                    MainActivity.playSound(false);
                    txtHintTextPassword.setText("Add New Password.");
                    password.clear();
                    Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    layoutShakeAnimation.startAnimation(shake);
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    // Vibrates for 800 ms alongside the shake of layoutShakeAnimation.
                    vibrator.vibrate(800);
                    hidePin1.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                    hidePin2.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                    hidePin3.setBackground(getResources().getDrawable(R.drawable.unselectdot));
                    hidePin4.setBackground(getResources().getDrawable(R.drawable.unselectdot));

                    confirmPassword = false;
                }

            } else {
                // First pass: the four digits are saved under "currentPassword", then the list is
                // emptied so the confirmation starts from size 0 and fills the dots from the first
                // one again.
                preferenc.putListString("currentPassword", password);
                Log.e(TAG, "save password: " + password.size());
                password.clear();
                txtHintTextPassword.setText("Confirm Password.");
                confirmPassword();
            }
        }
    }

    /**
     * Joins the digits without separators, so [1,2,3,4] becomes "1234", and hands the text to
     * createFile.
     */
    private void storeData(ArrayList<String> passwords) {
        StringBuilder storepassword = new StringBuilder();
        for (String passwordstore : passwords) {
            storepassword.append(passwordstore);
        }
        createFile(storepassword.toString());
    }

    public void createFile(String passw) {
        try {
            // Writes ".password.txt" in the app's internal files directory, replacing any earlier
            // content because FileWriter opens without append.
            FileWriter fileWriter = new FileWriter(getFilesDir() + "/" + ".password.txt");
            fileWriter.write(passw);
            fileWriter.flush();
            fileWriter.close();
            Log.e(TAG, "createFile: Sucsess " + fileWriter.toString());
        } catch (Exception e) {
            // Any write error is only printed; the caller gets no return value or exception.
            e.printStackTrace();
        }
    }

    /**
     * Switches the screen into the confirmation pass by turning all four dots back to unselected
     * and setting confirmPassword to true; checkPassword calls it right after the first entry is
     * saved.
     */
    public void confirmPassword() {
        hidePin1.setBackground(getResources().getDrawable(R.drawable.unselectdot));
        hidePin2.setBackground(getResources().getDrawable(R.drawable.unselectdot));
        hidePin3.setBackground(getResources().getDrawable(R.drawable.unselectdot));
        hidePin4.setBackground(getResources().getDrawable(R.drawable.unselectdot));
        confirmPassword = true;
    }
}

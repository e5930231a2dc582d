/*
 * Recovers the lock-screen PIN. The user either answers the stored security question or enters the
 * stored email. On a match, the PIN digits stored as a list are joined and placed in a plain-text
 * ACTION_SEND intent, preferring a Gmail handler when one is installed. Two text watchers keep the
 * answer and email fields mutually exclusive, and recoverPassword picks its path by which field is
 * enabled. While the activity is shown it pulls its task back to the front whenever paused, and a
 * static reference exposes the live instance until onDestroy clears it.
 */
package com.app.screenvoicelock.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.screenvoicelock.Preferenc;
import com.app.screenvoicelock.R;

import java.util.List;

public class VoiceForgetPassword extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "VoiceForgetPassword";
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance exists.
     */
    public static VoiceForgetPassword forgetPassword;
    private Preferenc preferenc;
    private TextView toolbarTitle;
    private ImageView btnBack;
    private EditText editSecurityQuestion, editSecurityAnswer, editEmail;
    private Button btnSubmitForgetPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);
        forgetPassword = this;
        preferenc = new Preferenc(getApplicationContext());
        findViews();

        // Fills the question field with the stored question so the user sees what to answer.
        editSecurityQuestion.setText(preferenc.getString("question"));

    }

    @Override
    protected void onPause() {
        super.onPause();

        ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        // Asks the system to bring this task back in front each time the activity loses focus, so
        // other screens do not stay on top of it.
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    private void findViews() {



        editSecurityQuestion = findViewById(R.id.edit_security_question);
        editSecurityAnswer = findViewById(R.id.edit_security_answer);
        editEmail = findViewById(R.id.editEmail);
        btnSubmitForgetPassword = findViewById(R.id.btnSubmitForgetPassword);
        btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnSubmitForgetPassword.setOnClickListener(this);
        // Typing any answer clears and disables the email field, and emptying the answer enables
        // it again. Clearing the email also fires its own watcher with length 0, which only
        // re-enables the already enabled answer field.
        editSecurityAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                int count = s.length();

                 if (count > 0) {
                    editEmail.setText("");
                    editEmail.setEnabled(false);
                    Log.e(TAG, "answer beforeTextChanged: "+count );
                }
                else {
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
                int count = s.length();

                if (count > 0) {
                    editSecurityAnswer.setText("");
                    editSecurityAnswer.setEnabled(false);
                    Log.e(TAG, "answer beforeTextChanged: "+count );
                }
                else {
                    editSecurityAnswer.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btnSubmitForgetPassword)
        {
            recoverPassword();
        }
    }

    private void recoverPassword() {
        // The path is chosen by which field is enabled; when both are empty both are enabled and
        // the answer path wins, so the user sees "Enter Answer."
        if (editSecurityAnswer.isEnabled()) {

            if (editSecurityAnswer.getText().toString().length() == 0)
                Toast.makeText(VoiceForgetPassword.this, "Enter Answer.", Toast.LENGTH_SHORT).show();
            else {

                String questionAnswer = preferenc.getString("questionanswer");

                // The trimmed answer must match exactly, including case: " Blue " matches "Blue",
                // but "blue" does not.
                if (editSecurityAnswer.getText().toString().trim().equals(questionAnswer)) {
                    ResolveInfo selectedResolveInfo = null;
                    List<String> alternativePassword_final = preferenc.getListString("alternative_password_final");
                    Log.e(TAG, "check password : " + alternativePassword_final.size());
                    StringBuilder builder = new StringBuilder();
                    // Joins the stored list in order, e.g. ["1","2","3","4"] gives "1234".
                    for (String digit : alternativePassword_final) {
                        builder.append(digit);
                    }
                    String pin = builder.toString();
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                    emailIntent.setType("text/plain");
                    // A single empty recipient leaves the address for the user to fill in the mail
                    // app.
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{""});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Your lock Screen Pin is: " + "\n" + pin);

                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(emailIntent, 0);

                    // the last Gmail handler in the list is used
                    for (ResolveInfo resInfo : resolveInfos) {
                        // A handler counts as Gmail when its package ends in ".gm" or its activity
                        // name contains "gmail" in any case.
                        if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                            selectedResolveInfo = resInfo;
                        }
                    }
                    // With no Gmail match the intent stays implicit and the system picks or offers
                    // a handler.
                    if (selectedResolveInfo != null) {
                        emailIntent.setClassName(selectedResolveInfo.activityInfo.packageName, selectedResolveInfo.activityInfo.name);
                    }

                    startActivity(emailIntent);
                    // The answer path closes this screen after handing off the mail.
                    finish();

                } else {
                    Toast.makeText(this, "Invalid Answer.", Toast.LENGTH_SHORT).show();
                }

            }
        } else if (editEmail.isEnabled()) {
            if (editEmail.getText().toString().length() == 0) {
                Toast.makeText(VoiceForgetPassword.this, "Enter Email.", Toast.LENGTH_SHORT).show();
            } else {

                String email = preferenc.getString("email");
                // The trimmed entry must equal the stored email exactly; that email also becomes
                // the recipient below.
                if (editEmail.getText().toString().trim().equals(email)) {
                    ResolveInfo selectedResolveInfo1 = null;

                    List<String> alternativePassword_final = preferenc.getListString("alternative_password_final");
                    StringBuilder builder1 = new StringBuilder();
                    for (String digit : alternativePassword_final) {
                        builder1.append(digit);
                    }
                    String pin1 = builder1.toString();
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);


                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Your lock Screen Pin is: " + "\n" + pin1);

                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(emailIntent, 0);

                    // the last Gmail handler in the list is used
                    for (ResolveInfo resInfo : resolveInfos) {
                        if (resInfo.activityInfo.packageName.endsWith(".gm") || resInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                            selectedResolveInfo1 = resInfo;
                        }
                    }
                    if (selectedResolveInfo1 != null) {
                        emailIntent.setClassName(selectedResolveInfo1.activityInfo.packageName, selectedResolveInfo1.activityInfo.name);
                    }

                    // Unlike the answer path, the email path leaves this activity open after
                    // starting the mail intent.
                    startActivity(emailIntent);

                } else {
                    Toast.makeText(this, "Invalid Email.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference before teardown so it never points to a destroyed activity.
        forgetPassword = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so the activity's own key-down handling
        // never runs for any key.
        return false;
    }
}

/*
 * Collects a security question, an answer and an email as a backup for the lock, then hands off to
 * the PIN setup screen. Submit validates the spinner choice, the answer length and the email
 * format, and saves the three values through Preferenc. It then sets Constant.IdentifyActivity to
 * "securityconfirmnext" and asks VoiceAdsManagementJava for a full-screen ad. The screen moves on
 * only when a broadcast with the matching action arrives while that tag is still set; the receiver
 * then opens VoicePinLock and finishes.
 */
package com.app.screenvoicelock.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.screenvoicelock.Preferenc;
import com.app.screenvoicelock.R;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;

import java.util.ArrayList;

public class VoiceSecurityQuetion extends AppCompatActivity implements View.OnClickListener{

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static  VoiceSecurityQuetion securityQuetion;
    private TextView toolbarTitle;
    private EditText editEmail,editAnswer;
    private Button btnSubmit;
    private ImageView  back;
    private Preferenc preferenc;
    /**
     * question holds the text of the spinner's current selection and is overwritten by
     * onItemSelected.
     */
    private String questionAnswer="null",question="null";
    LinearLayout mainlayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_question);
        securityQuetion=VoiceSecurityQuetion.this;
        // Listens for the action made of the package name plus ".securityconfirmnext_event"; the
        // receiver below is what continues the flow after submit.
        registerReceiver(broadcastReceiver,new IntentFilter(getPackageName()+".securityconfirmnext_event"));
        mainlayout =findViewById(R.id.mainlayout);
        LinearLayout nativeAdContainer =findViewById(R.id.native_banner_ad_container);
        if (VoiceAdsManagementJava.isConnected(VoiceSecurityQuetion.this)) {
            if(MainActivity.adsClass!=null){
                MainActivity.adsClass.loadFacebookNativeAdWithMediasmall(nativeAdContainer);
            }
        }

        btnSubmit=findViewById(R.id.btnSubmit);
        back=findViewById(R.id.back);
        editAnswer=findViewById(R.id.editAnswer);
        editEmail=findViewById(R.id.editEmail);
        btnSubmit.setOnClickListener(this);
        // The back icon and the back key only show a toast, so neither leaves the screen; it
        // finishes itself only from the receiver.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(VoiceSecurityQuetion.this, "Please Set back up password Security", Toast.LENGTH_SHORT).show();
            }
        });
        preferenc=new Preferenc(getApplicationContext());
        initQuestionSpinner();//to question initialize
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, which is what keeps the activity open on the back
        // key.
        Toast.makeText(this, "Please Set back up password Security", Toast.LENGTH_SHORT).show();

    }

    private void initQuestionSpinner() {
        Spinner spinnerCustom = findViewById(R.id.spinnerCustom);
        ArrayList<String> questions = new ArrayList<>();
        // Position 0 is a placeholder, and onClick rejects a submit while it is the selection.
        questions.add("Select Question");
        questions.add("What was your childhood nickname?");
        questions.add("In what city or town did your parent meet?");
        questions.add("What is your favorite movie?");
        questions.add("What was your favorite food as a child?");
        questions.add("Who is your childhood sports hero?");
        questions.add("In what town was your first job?");

        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(this, questions);
        spinnerCustom.setAdapter(customSpinnerAdapter);

        spinnerCustom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stores the chosen item's text, including the placeholder text when position 0 is
                // chosen.
                question = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                // Acts only while the tag set in onClick is present, then clears it so a repeated
                // broadcast does not open a second VoicePinLock.
                if(Constant.IdentifyActivity.equals("securityconfirmnext")) {
                    Intent intent1 = new Intent(VoiceSecurityQuetion.this, VoicePinLock.class);
                    intent1.putExtra("activityname", "VoiceSecurityQuetion");
                    startActivity(intent1);
                    finish();
                    Constant.IdentifyActivity = "";
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case R.id.btnSubmit:

                // The checks run in order and stop at the first failure: placeholder question,
                // missing answer, answer of 4 characters or fewer, then email format.
                if(!question.equals("Select Question")){
                    if(editAnswer.getText()!=null){
                        // Length counts the trimmed text, the one that is saved, so "abcd" fails
                        // and "abcde" passes, with or without surrounding spaces.
                        if(editAnswer.getText().toString().trim().length()>4) {
                            if (isValidEmail(editEmail.getText())){
                                preferenc.putString("question",question);
                                preferenc.putString("questionanswer", editAnswer.getText().toString().trim());
                                preferenc.putString("email",editEmail.getText().toString().trim());
                                // The tag is set before the ad call so the receiver recognises the
                                // follow-up broadcast.
                                Constant.IdentifyActivity = "securityconfirmnext";
                                VoiceAdsManagementJava.showFullscreen(VoiceSecurityQuetion.this);

                            }else {
                                Toast.makeText(this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(this, "more character", Toast.LENGTH_SHORT).show();
                        }
                    }else{

                        Toast.makeText(this,"Please enter answer." , Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this, "Please select question.", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public final static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }
    /**
     * Spinner adapter over the question list; the item id equals the position, and every call
     * builds a fresh TextView instead of reusing the view passed in.
     */
    public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        private ArrayList<String> questions;

        public CustomSpinnerAdapter(Context context,
                                    ArrayList<String> questions) {
            this.questions = questions;
        }

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup viewgroup) {
            // Drop-down rows show plain text, while the closed spinner row built by getView adds
            // dropdownarrow on its right side.
            TextView txt = new TextView(VoiceSecurityQuetion.this);
            txt.setPadding(18, 18, 18, 18);
            txt.setTextSize(15);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setText(questions.get(position));
            txt.setTextColor(getResources().getColor(R.color.spinner_text_color));
            return txt;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewgroup) {
            TextView txt = new TextView(VoiceSecurityQuetion.this);
            txt.setGravity(Gravity.CENTER_VERTICAL);
            txt.setPadding(18, 18, 18, 18);
            txt.setTextSize(15);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.dropdownarrow, 0);
            txt.setText(questions.get(position));
            txt.setTextColor(getResources().getColor(R.color.spinner_text_color));
            return txt;
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass, but for onDestroy, which also
     * unregisters the receiver.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}

package com.app.screenvoicelock;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;

import com.app.screenvoicelock.Activity.VoiceLockScreen;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import adsserver.AdsServer;

/** Plays Android's part for the tests: opens the screens the app asks for, and resets its statics. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static AdsServer adsServer;
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        Constant.IdentifyActivity = "";
        Constant.RatePriority = 0;
        AppUtils.appManageArrayList = new ArrayList<>();
        VoiceAdsManagementJava.facebookFullscren = null;
        VoiceLockScreen.locked = false;
    }

    protected static synchronized void startAdsServer() throws Exception {
        if (adsServer == null) {
            adsServer = AdsServer.startFromSetting();
        }
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void grantMic() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    protected SharedPreferences voicePrefs() {
        return app.getSharedPreferences("voice_recognition_preference", Context.MODE_PRIVATE);
    }

    /** Stores the PIN 5790, the voice password, and the security question, answer and email. */
    protected void storePasswords() {
        Preferenc preferenc = new Preferenc(app);
        preferenc.putListString("alternative_password_final", new ArrayList<>(Arrays.asList("5", "7", "9", "0")));
        preferenc.putString("question", "What is your favorite movie?");
        preferenc.putString("questionanswer", "Casablanca");
        preferenc.putString("email", "me@example.com");
        voicePrefs().edit().putString("recorded_voice", "Open Sesame").apply();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work that runs on other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the app asked for last, after checking that it is the expected one. */
    protected <T extends Activity> T follow(Class<T> screen) {
        Intent started = nextStarted(screen);
        assertNotNull("expected " + screen.getSimpleName() + " to open", started);
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The latest activity that the app started of that screen, dropping later others, or null. */
    protected Intent nextStarted(Class<?> screen) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = started.getComponent();
            if (component != null && component.getClassName().equals(screen.getName())) {
                return started;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Lets a speech recognizer be found, as on a device with one. */
    protected void installRecognizer() {
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.speech", "com.example.speech.Recognize"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.speech", "com.example.speech.Recognize"),
                new IntentFilter("android.speech.action.RECOGNIZE_SPEECH"));
    }

    /** Speaks to the screen: taps its mic and has the recognizer hear the phrase. */
    protected static void speak(View mic, String phrase) {
        mic.performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        shadowOf(recognizer).triggerOnResults(results);
        idle();
    }
}

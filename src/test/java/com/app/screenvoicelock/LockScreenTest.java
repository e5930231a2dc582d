/*
 * Robolectric tests of the lock screen: the service opening it on screen off, overlay versus plain
 * window, unlocking by voice or PIN, forgotten-password recovery, and clock styling. Every view
 * lookup goes through the static VoiceLockScreen.mTopView, so the helpers work whether the lock
 * was added to the window manager or set as the activity's content. tap runs the main looper after
 * each click so posted work finishes. pressPin then advances the clock 300 ms more, so keypad work
 * posted with a short delay runs before any assertion.
 */
package com.app.screenvoicelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.screenvoicelock.Activity.VoiceLockScreen;
import com.app.screenvoicelock.services.ServiceForVoiceLock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class LockScreenTest extends AppTest {

    private static View lock(int id) {
        // mTopView is static and is replaced by each open call, so lookups read the most recently
        // opened lock screen.
        return VoiceLockScreen.mTopView.findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) lock(id)).getText().toString();
    }

    private static void tap(int id) {
        lock(id).performClick();
        idle();
    }

    private static void pressPin(String digits) {
        int[] keys = {R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumber2, R.id.btnNumber3, R.id.btnNumber4,
                R.id.btnNumber5, R.id.btnNumber6, R.id.btnNumber7, R.id.btnNumber8, R.id.btnNumber9};
        for (char digit : digits.toCharArray()) {
            // Subtracting '0' turns a digit character into a key index, for example '5' into
            // keys[5]. Any character outside 0 to 9 gives an index outside the array.
            tap(keys[digit - '0']);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void whileTheServiceRunsScreenOffOpensTheLockUnlessLocked() {
        // Only create is run on the service. A screen-off broadcast then starts the lock with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        ServiceController<ServiceForVoiceLock> service = Robolectric.buildService(ServiceForVoiceLock.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent started = nextStarted(VoiceLockScreen.class);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // While the static locked flag is set, screen off does not open a second lock.
        VoiceLockScreen.locked = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted(VoiceLockScreen.class));

        VoiceLockScreen.locked = false;
        // After the service is destroyed, screen off no longer opens the lock.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(nextStarted(VoiceLockScreen.class));
    }

    @Test
    public void theLockIsAnOverlayWindowWhenEnableLockIsOnElseAPlainWindow() {
        VoiceLockScreen overlay = open(VoiceLockScreen.class);
        // The shadow window manager lists the views added to it, so finding mTopView there shows
        // the lock was added as an overlay.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().contains(VoiceLockScreen.mTopView));
        assertTrue(VoiceLockScreen.locked);

        voicePrefs().edit().putBoolean("enable_lock", false).apply();
        VoiceLockScreen plain = open(VoiceLockScreen.class);
        // With enable_lock off, mTopView is the rl_voice view from the activity's own content
        // instead.
        assertSame(VoiceLockScreen.mTopView, plain.findViewById(R.id.rl_voice));
    }

    @Test
    public void theStoredVoicePasswordInAnyCaseUnlocksAndAnotherPhraseIsShown() {
        storePasswords();
        installRecognizer();
        VoiceLockScreen screen = open(VoiceLockScreen.class);
        // The wrong phrase is echoed in quotes, plays invalid_pass and leaves the screen open.
        speak(lock(R.id.btn_record_and_match_voice), "hello there");
        assertEquals("WRONG VOICE PASSWORD \n\"hello there\"", text(R.id.tv_all_toast));
        assertFalse(screen.isFinishing());
        // soundPool is private, so it is read by reflection to check which sounds were played.
        android.media.SoundPool sounds = org.robolectric.util.ReflectionHelpers.getField(screen, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.invalid_pass));
        assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.pass_accepted));

        // The phrase is stored as "Open Sesame", so this lower-case "open sesame" shows that
        // matching ignores case.
        speak(lock(R.id.btn_record_and_match_voice), "open sesame");
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.pass_accepted));
        assertFalse(VoiceLockScreen.locked);
    }

    @Test
    public void theStoredPinUnlocksAfterAWrongOne() {
        storePasswords();
        VoiceLockScreen screen = open(VoiceLockScreen.class);
        tap(R.id.btn_pin);
        assertEquals(View.VISIBLE, lock(R.id.ll_visibility).getVisibility());
        // The forgot-password link stays invisible until a wrong PIN is entered.
        assertEquals(View.INVISIBLE, lock(R.id.forgotpassword).getVisibility());

        pressPin("1234");
        assertEquals("Wrong Password", text(R.id.txtHintTextPassword));
        assertEquals(View.VISIBLE, lock(R.id.forgotpassword).getVisibility());
        // A wrong PIN vibrates for 800 ms and shows the hint text.
        assertEquals(800, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(screen.isFinishing());

        // 5790 is the PIN stored by storePasswords, as the recovery test also shows.
        pressPin("5790");
        assertTrue(screen.isFinishing());
        assertFalse(VoiceLockScreen.locked);
    }

    @Test
    public void withoutAStoredPinTheDefaultUnlocksClearRemovesADigitAndBackHidesTheKeypad() {
        VoiceLockScreen screen = open(VoiceLockScreen.class);
        tap(R.id.btn_pin);
        tap(R.id.screenback);
        assertEquals(View.INVISIBLE, lock(R.id.ll_visibility).getVisibility());
        assertEquals(View.VISIBLE, lock(R.id.btn_record_and_match_voice).getVisibility());

        tap(R.id.btn_pin);
        // With no stored PIN: "19" then clear leaves "1", and "234" makes "1234", which unlocks.
        pressPin("19");
        tap(R.id.btnClearNumber);
        pressPin("234");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPasswordShowsThePasswordsForTheRightAnswerOrEmail() {
        storePasswords();
        open(VoiceLockScreen.class);
        tap(R.id.btn_pin);
        // A wrong PIN first, because only then does the forgot-password link become visible.
        pressPin("0000");
        tap(R.id.forgotpassword);
        assertEquals(View.VISIBLE, lock(R.id.forgotpassword_layout).getVisibility());
        assertEquals("What is your favorite movie?", text(R.id.edit_security_question));

        EditText answer = (EditText) lock(R.id.edit_security_answer);
        // Casablanca is the stored answer to the stored movie question.
        answer.setText("Casablanca");
        tap(R.id.btnSubmitForgetPassword);
        assertEquals(View.VISIBLE, lock(R.id.passworddisplay).getVisibility());
        assertEquals("Your lock Screen Pin is: 5790", text(R.id.pinpassword));
        assertEquals("Your Voice Password is: Open Sesame", text(R.id.voicepassword));
        tap(R.id.submit);
        assertEquals(View.GONE, lock(R.id.passworddisplay).getVisibility());

        ((EditText) lock(R.id.editEmail)).setText("me@example.com");
        // Once an email has been typed, the answer field is disabled.
        assertFalse(answer.isEnabled());
        tap(R.id.btnSubmitForgetPassword);
        assertEquals(View.VISIBLE, lock(R.id.passworddisplay).getVisibility());
    }

    @Test
    public void aWrongOrEmptyAnswerOrEmailIsRefused() {
        storePasswords();
        open(VoiceLockScreen.class);
        EditText answer = (EditText) lock(R.id.edit_security_answer);
        EditText email = (EditText) lock(R.id.editEmail);
        // Submitting with both fields empty is refused before any comparison takes place.
        tap(R.id.btnSubmitForgetPassword);
        assertEquals("Enter Answer.", toast());

        answer.setText("Titanic");
        tap(R.id.btnSubmitForgetPassword);
        assertEquals("Invalid Answer.", toast());
        answer.setText("");
        email.setText("you@example.com");
        tap(R.id.btnSubmitForgetPassword);
        // With the answer empty, an email other than the stored one is refused, and no passwords
        // are shown.
        assertEquals("Invalid Email.", toast());
        assertEquals(View.GONE, lock(R.id.passworddisplay).getVisibility());
    }

    @Test
    public void theLockShowsTimeAndDateInTheChosenFontColoursAndBackground() {
        // bg_image 5 selects drawable bg5 and font "3" selects Roboto-Bold. time_color 0xFF0000
        // has no alpha, yet the time is drawn fully opaque as 0xFFFF0000.
        voicePrefs().edit().putInt("bg_image", 5).putString("select_font", "3").putInt("time_color", 0xFF0000).apply();
        open(VoiceLockScreen.class);
        assertTrue(text(R.id.tv_time).matches("\\d\\d : \\d\\d"));
        assertEquals(View.VISIBLE, lock(R.id.tv_date).getVisibility());
        assertEquals(0xFFFF0000, ((TextView) lock(R.id.tv_time)).getCurrentTextColor());
        // The date keeps white; only the time takes the chosen colour.
        assertEquals(0xFFFFFFFF, ((TextView) lock(R.id.tv_date)).getCurrentTextColor());
        ShadowTypeface font = Shadow.extract(((TextView) lock(R.id.tv_time)).getTypeface());
        assertEquals("fonts/Roboto-Bold.ttf", font.getFontDescription().getFamilyName());
        assertEquals(R.drawable.bg5, shadowOf(lock(R.id.rl_voice).getBackground()).getCreatedFromResId());

        // Turning voice_lock_date_time off makes both time and date INVISIBLE.
        voicePrefs().edit().putBoolean("voice_lock_date_time", false).apply();
        open(VoiceLockScreen.class);
        assertEquals(View.INVISIBLE, lock(R.id.tv_time).getVisibility());
        assertEquals(View.INVISIBLE, lock(R.id.tv_date).getVisibility());
    }
}

/*
 * Robolectric tests of password setup and change. Setup runs from home to the voice screen, where
 * the phrase is spoken twice, then the thanks screen, the security question, and the PIN screen.
 * The PIN is entered twice and stored, and the lock service is started. Results are read back from
 * voicePrefs and from Preferenc. A later visit to the voice screen asks for the old phrase before
 * a new one is accepted. Enabling the lock shows both stored passwords in a dialog.
 */
package com.app.screenvoicelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Activity.VoiceFirstVoiceActivity;
import com.app.screenvoicelock.Activity.VoicePinLock;
import com.app.screenvoicelock.Activity.VoiceSecurityQuetion;
import com.app.screenvoicelock.Activity.VoiceThanksAndInstruction;
import com.app.screenvoicelock.services.ServiceForVoiceLock;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class PasswordSetupTest extends AppTest {

    private static void pressKeys(android.app.Activity screen, String digits) {
        int[] keys = {R.id.btnNumber0, R.id.btnNumber1, R.id.btnNumber2, R.id.btnNumber3, R.id.btnNumber4,
                R.id.btnNumber5, R.id.btnNumber6, R.id.btnNumber7, R.id.btnNumber8, R.id.btnNumber9};
        for (char digit : digits.toCharArray()) {
            // Maps each digit character to its keypad button the same way pressPin does; each
            // press goes through the click helper.
            click(screen, keys[digit - '0']);
        }
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Speaks the phrase twice on the voice screen, saving after each. */
    private static void recordTwice(VoiceFirstVoiceActivity voice, String first, String second) {
        speak(voice.findViewById(R.id.btn_first_record_voice), first);
        // The recognised phrase is shown before saving.
        assertEquals(first, text(voice, R.id.tv_showing_recorded_voice_text));
        click(voice, R.id.btn_save_voice_and_next);
        assertEquals("Now speak again to confirm your Voice Password.", text(voice, R.id.tv_voicepass_instruction));
        speak(voice.findViewById(R.id.btn_first_record_voice), second);
        click(voice, R.id.btn_save_voice_and_next);
    }

    @Test
    public void voicePasswordIsSpokenTwiceStoredAndLeadsToThanksThenSecurityQuestion() {
        grantMic();
        installRecognizer();
        MainActivity home = open(MainActivity.class);
        click(home, R.id.voicepassword_lay);
        VoiceFirstVoiceActivity voice = follow(VoiceFirstVoiceActivity.class);

        // "open sesame" and then "Open Sesame" count as a match, and the second spelling is the
        // one stored.
        recordTwice(voice, "open sesame", "Open Sesame");
        assertEquals("Open Sesame", voicePrefs().getString("recorded_voice", null));
        assertTrue(voice.isFinishing());

        VoiceThanksAndInstruction thanks = follow(VoiceThanksAndInstruction.class);
        assertEquals("Your Password is now : \n'Open Sesame'", text(thanks, R.id.tv_yourpass_is));
        // nextPassword is called directly with a null view, and idle lets the next screen start
        // before it is followed.
        thanks.nextPassword(null);
        idle();
        follow(VoiceSecurityQuetion.class);
    }

    @Test
    public void voiceButtonWithoutMicAsksForItAndStays() {
        MainActivity home = open(MainActivity.class);
        click(home, R.id.voicepassword_lay);
        // Without the microphone permission, RECORD_AUDIO is requested and no voice screen opens.
        assertNull(nextStarted(VoiceFirstVoiceActivity.class));
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void unequalOrMissingVoiceIsRefused() {
        installRecognizer();
        VoiceFirstVoiceActivity voice = open(VoiceFirstVoiceActivity.class);
        // Saving before anything has been spoken is refused with a toast.
        click(voice, R.id.btn_save_voice_and_next);
        assertEquals("Please speak something First to Record", toast());

        recordTwice(voice, "open sesame", "close sesame");
        assertEquals("Voice-password does not match.", text(voice, R.id.tv_voicepass_instruction));
        // Two different phrases leave recorded_voice unset.
        assertNull(voicePrefs().getString("recorded_voice", null));
    }

    @Test
    public void securityQuestionIsStoredThenThePinScreenOpens() {
        VoiceSecurityQuetion question = open(VoiceSecurityQuetion.class);
        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(3);
        // The spinner delivers its selection through posted work, so idle lets the chosen question
        // register before the fields are filled.
        idle();
        ((EditText) question.findViewById(R.id.editAnswer)).setText("Casablanca");
        ((EditText) question.findViewById(R.id.editEmail)).setText("me@example.com");
        click(question, R.id.btnSubmit);

        Preferenc preferenc = new Preferenc(app);
        assertEquals("What is your favorite movie?", preferenc.getString("question"));
        assertEquals("Casablanca", preferenc.getString("questionanswer"));
        assertEquals("me@example.com", preferenc.getString("email"));
        follow(VoicePinLock.class);
        assertTrue(question.isFinishing());
    }

    @Test
    public void securityQuestionChecksRunInOrder() {
        VoiceSecurityQuetion question = open(VoiceSecurityQuetion.class);
        EditText answer = question.findViewById(R.id.editAnswer);
        EditText email = question.findViewById(R.id.editEmail);
        answer.setText("abcd");
        email.setText("not an email");
        click(question, R.id.btnSubmit);
        // The missing question is reported first, even though the answer is also short and the
        // email invalid.
        assertEquals("Please select question.", toast());

        ((Spinner) question.findViewById(R.id.spinnerCustom)).setSelection(1);
        idle();
        click(question, R.id.btnSubmit);
        // The 4-character "abcd" is refused, while the 5-character "abcde" passes on to the email
        // check.
        assertEquals("more character", toast());

        answer.setText("abcde");
        click(question, R.id.btnSubmit);
        assertEquals("Invalid Email Address", toast());
        assertNull(nextStarted(VoicePinLock.class));
        // Nothing is stored, and Preferenc returns an empty string for the absent question.
        assertEquals("", new Preferenc(app).getString("question"));
    }

    @Test
    public void pinIsEnteredTwiceStoredAndStartsTheLock() {
        VoicePinLock pin = open(VoicePinLock.class);
        assertEquals("Add new Password.", text(pin, R.id.txtHintTextPassword));
        pressKeys(pin, "5790");
        assertEquals("Confirm Password.", text(pin, R.id.txtHintTextPassword));
        pressKeys(pin, "5790");

        assertEquals("Complete set Lock", toast());
        assertEquals(ServiceForVoiceLock.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The PIN is stored twice: as a list of single-digit strings and as one string.
        assertEquals(Arrays.asList("5", "7", "9", "0"), new Preferenc(app).getListString("alternative_password_final"));
        assertEquals("5790", voicePrefs().getString("alternative_password", null));
        // service_started is set together with starting ServiceForVoiceLock.
        assertTrue(voicePrefs().getBoolean("service_started", false));
        assertTrue(pin.isFinishing());
    }

    @Test
    public void aDifferentConfirmationStartsOverAndClearRemovesTheLastDigit() {
        VoicePinLock pin = open(VoicePinLock.class);
        pressKeys(pin, "1234");
        pressKeys(pin, "1243");
        assertEquals("No match Password.", toast());
        // A mismatch starts over, and the reset hint has a capital N, unlike the first hint.
        assertEquals("Add New Password.", text(pin, R.id.txtHintTextPassword));
        assertNull(shadowOf(app).getNextStartedService());

        pressKeys(pin, "98");
        click(pin, R.id.btnClearNumber);
        // "98", clear and "765" make 9765; the confirmation is built the same way, so 9765 is
        // stored.
        pressKeys(pin, "765");
        assertEquals("Confirm Password.", text(pin, R.id.txtHintTextPassword));
        pressKeys(pin, "97");
        click(pin, R.id.btnClearNumber);
        pressKeys(pin, "765");
        assertEquals("9765", voicePrefs().getString("alternative_password", null));
    }

    @Test
    public void laterThePinButtonOpensThePinScreenAndTheVoiceButtonAsksForTheOldPassword() {
        grantMic();
        installRecognizer();
        // With alternative_password_stored true and recorded_voice_stored false, the home buttons
        // are expected to lead to the change flows tested next.
        voicePrefs().edit().putString("recorded_voice", "open sesame").putBoolean("recorded_voice_stored", false)
                .putBoolean("alternative_password_stored", true).apply();
        MainActivity home = open(MainActivity.class);
        click(home, R.id.pinpassword_lay);
        follow(VoicePinLock.class);

        home = open(MainActivity.class);
        click(home, R.id.voicepassword_lay);
        VoiceFirstVoiceActivity voice = follow(VoiceFirstVoiceActivity.class);
        speak(voice.findViewById(R.id.btn_first_record_voice), "abracadabra");
        click(voice, R.id.btn_save_voice_and_next);
        // A phrase other than the stored one is refused with a request for the old password.
        assertEquals("First Speak Your Old Password", text(voice, R.id.tv_voicepass_instruction));
        // The stored phrase is "open sesame", so "Open Sesame" matching shows the old-password
        // check ignores case.
        speak(voice.findViewById(R.id.btn_first_record_voice), "Open Sesame");
        click(voice, R.id.btn_save_voice_and_next);
        assertEquals("Create new Voice Password now.", text(voice, R.id.tv_voicepass_instruction));

        recordTwice(voice, "hocus pocus", "hocus pocus");
        assertEquals("hocus pocus", voicePrefs().getString("recorded_voice", null));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // The done dialog belongs to the voice activity, which stays open until btn_done_pass is
        // clicked.
        assertEquals(voice, ((ContextWrapper) done.getContext()).getBaseContext());
        assertFalse(voice.isFinishing());
        done.findViewById(R.id.btn_done_pass).performClick();
        assertTrue(voice.isFinishing());
    }

    @Test
    public void enablingTheLockShowsTheRealVoicePasswordAndPin() {
        voicePrefs().edit().putString("recorded_voice", "open sesame").apply();
        VoicePinLock pin = open(VoicePinLock.class);
        // Eight digits enter 2468 and then confirm it, so the PIN becomes 2468.
        pressKeys(pin, "24682468");
        MainActivity home = open(MainActivity.class);
        home.onToggleButtonEnable();
        Dialog pass = ShadowDialog.getLatestDialog();
        String message = ((TextView) pass.findViewById(R.id.tv_done_pass)).getText().toString();
        // The enable dialog quotes the stored voice phrase and the PIN.
        assertTrue(message, message.contains("\"open sesame\"") && message.contains("\"2468\""));
    }
}

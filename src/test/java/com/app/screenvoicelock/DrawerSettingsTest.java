/*
 * Robolectric tests on the AppTest base that work the home drawer, the settings screen, the
 * background picker and the forgot-password screen through their views. Each test then checks what
 * the app asked Android to do: services started or stopped, activities started, permission
 * requests, dialogs, toasts and stored preferences. Robolectric's queues of started services and
 * activities lose each entry as it is read, so the order of the checks matters. settle pumps
 * frames by hand so that the drawer's slide reaches its end before each assertion.
 */
package com.app.screenvoicelock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.screenvoicelock.Activity.BackgroundViewActivity;
import com.app.screenvoicelock.Activity.CardAdapter;
import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Activity.VoiceForgetPassword;
import com.app.screenvoicelock.Activity.VoiceLockScreen;
import com.app.screenvoicelock.Activity.VoiceSelectbgActivity;
import com.app.screenvoicelock.Activity.VoiceSettingActivity;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.services.ServiceForVoiceLock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


public class DrawerSettingsTest extends AppTest {

    /**
     * Pops the next started service, so each call uses up one entry; returns null when none is
     * queued.
     */
    private String startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private String stoppedService() {
        Intent stopped = shadowOf(app).getNextStoppedService();
        return stopped == null ? null : stopped.getComponent().getClassName();
    }

    /**
     * The password dialog is recognised by its tv_done_pass view; isShowing is checked because the
     * latest dialog may be an older one that was already dismissed.
     */
    private static boolean passDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_done_pass) != null;
    }

    /** Draws frames, as the device would, until the drawer's slide has settled. */
    private static void settle() {
        // 60 frames of 16 ms is roughly one second of animation; each computeScroll call moves the
        // drawer one step, as a draw pass would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            MainActivity.drawer.computeScroll();
        }
    }

    private static void openDrawer(MainActivity home) {
        // drawerclick opens the end drawer here; the first test shows that a second click closes
        // it.
        click(home, R.id.drawerclick);
        settle();
        assertTrue(MainActivity.drawer.isDrawerOpen(Gravity.END));
    }

    @Test
    public void theDrawerOpensAndEachRowDoesItsJobAndClosesIt() {
        grantMic();
        // A store activity that accepts market VIEW intents, so the rate row's market link has
        // something to resolve to.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Details");
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(store, market);
        MainActivity home = open(MainActivity.class);
        // Opens and then closes the drawer with the same button before the row checks begin.
        openDrawer(home);
        click(home, R.id.drawerclick);
        settle();
        assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.END));

        // The lock row comes twice: with the mic granted, the first click turns the lock on and
        // the second turns it off, which covers both branches of the lock click.
        int[] rows = {R.id.drawer_lock, R.id.drawer_lock, R.id.drawer_settings, R.id.drawer_forgot_password, R.id.drawer_share, R.id.drawer_rate};
        for (int row : rows) {
            openDrawer(home);
            click(home, row);
            settle();
            assertFalse(MainActivity.drawer.isDrawerOpen(Gravity.END));
            if (row == R.id.drawer_lock) {
                // The toggle state after the click sets the expected outcome. On means the flag is
                // true, the service was started and the password dialog shows. Off means the flag
                // is false, the service was stopped and no dialog is showing.
                boolean on = ((ToggleButton) home.findViewById(R.id.drawer_lock)).isChecked();
                assertEquals(on, voicePrefs().getBoolean("service_started", false));
                assertEquals(ServiceForVoiceLock.class.getName(), on ? startedService() : stoppedService());
                assertEquals(on, passDialogShown());
                // Relies on the row order: the on pass comes first, so a latest dialog exists on
                // both passes.
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        // the most recent start comes first
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // Next back is the share row's chooser, whose wrapped intent carries text ending in this
        // package's store link.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        // follow pops entries until it finds this screen, dropping any others on the way; forgot
        // password was started after settings, so it comes out first.
        follow(VoiceForgetPassword.class);
        // Found last, so settings was started before forgot password: the ad step's broadcast
        // reached the drawer's receiver during the settings row's turn.
        follow(VoiceSettingActivity.class);
    }

    @Test
    public void theDrawerLockWithoutTheMicAsksForItAndStaysOff() {
        MainActivity home = open(MainActivity.class);
        openDrawer(home);
        click(home, R.id.drawer_lock);
        assertFalse(((ToggleButton) home.findViewById(R.id.drawer_lock)).isChecked());
        assertNull(startedService());
        assertEquals(MainActivity.RECORD_AUDIO_PERMISSION_REQUEST_CODE, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void theSettingsToggleStartsAndStopsTheLockAndRowsStoreTheirValues() {
        grantMic();
        VoiceSettingActivity settings = open(VoiceSettingActivity.class);
        ToggleButton toggle = settings.findViewById(R.id.voice_lock_service);
        assertFalse(toggle.isChecked());
        // With the mic granted, the first click starts the service, stores the flag and shows the
        // password dialog; the second click stops the service and clears the flag.
        click(settings, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), startedService());
        assertTrue(voicePrefs().getBoolean("service_started", false));
        assertTrue(passDialogShown());
        click(settings, R.id.voice_lock_service);
        assertEquals(ServiceForVoiceLock.class.getName(), stoppedService());
        assertFalse(voicePrefs().getBoolean("service_started", true));

        // The rows live in a framework PreferenceFragment tagged "stng"; changing each row in code
        // stores its value, and the asserts below read it back from voice_recognition_preference.
        PreferenceFragment rows = (PreferenceFragment) settings.getFragmentManager().findFragmentByTag("stng");
        ((ListPreference) rows.findPreference("select_font")).setValue("4");
        ((CheckBoxPreference) rows.findPreference("sound_flag")).setChecked(false);
        ((CheckBoxPreference) rows.findPreference("voice_lock_date_time")).setChecked(false);
        ((CheckBoxPreference) rows.findPreference("enable_lock")).setChecked(false);
        assertEquals("4", voicePrefs().getString("select_font", null));
        assertFalse(voicePrefs().getBoolean("sound_flag", true));
        assertFalse(voicePrefs().getBoolean("voice_lock_date_time", true));
        assertFalse(voicePrefs().getBoolean("enable_lock", true));

        // A newly opened settings screen reads the stored flag into its toggle.
        voicePrefs().edit().putBoolean("service_started", true).apply();
        assertTrue(((ToggleButton) open(VoiceSettingActivity.class).findViewById(R.id.voice_lock_service)).isChecked());
    }

    @Test
    public void theSettingsToggleWithoutTheMicAsksForIt() {
        VoiceSettingActivity settings = open(VoiceSettingActivity.class);
        click(settings, R.id.voice_lock_service);
        assertNull(startedService());
        assertFalse(voicePrefs().getBoolean("service_started", false));
        // Without the mic, the click leaves the flag unset and requests the permission with the
        // settings screen's own request code.
        assertEquals(VoiceSettingActivity.RECORD_AUDIO_PERMISSION_REQUEST_CODE, shadowOf(settings).getLastRequestedPermission().requestCode);

        // denied: the toggle goes back off; granted later in the app's settings: it is on and runs
        ToggleButton toggle = settings.findViewById(R.id.voice_lock_service);
        // Called directly, as the system would after the permission prompt, with a denied result.
        settings.onRequestPermissionsResult(VoiceSettingActivity.RECORD_AUDIO_PERMISSION_REQUEST_CODE,
                new String[]{android.Manifest.permission.RECORD_AUDIO}, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertFalse(toggle.isChecked());
        grantMic();
        // Coming back with the mic now granted turns the toggle on and stores the flag.
        settings.onActivityResult(876, android.app.Activity.RESULT_OK, null);
        assertTrue(toggle.isChecked());
        assertTrue(voicePrefs().getBoolean("service_started", false));
    }

    @Test
    public void closedScreensNoLongerAnswerTheirAdStep() {
        // Each screen is created and destroyed, so its ad-step receiver is registered and then
        // removed again.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        Robolectric.buildActivity(VoiceSettingActivity.class).setup().destroy();
        Robolectric.buildActivity(VoiceSelectbgActivity.class).setup().destroy();
        // Clears whatever the set-ups started, so any later start could only come from a
        // broadcast.
        shadowOf(app).clearNextStartedActivities();
        for (String marker : new String[]{"Main_passwordclick", "setting_backgroundclick", "background_itemclick"}) {
            Constant.IdentifyActivity = marker;
            // Sends each screen's event with its marker set, the case in which a live receiver
            // would open a screen; no start may be queued now.
            app.sendBroadcast(new Intent(app.getPackageName() + "." + marker + "_event"));
            idle();
            assertNull(marker, shadowOf(app).getNextStartedActivity());
        }
    }

    private static void tap(RecyclerView grid, View row) {
        // The centre of the row in the grid's coordinates, because getLeft and getTop are measured
        // from the parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down, then up at the same point 50 ms later, well before the long-press timeout, so
        // RecyclerTouchListener's detector reports a single tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aBackgroundIsPickedFromTheGridSwipedToAndAppliedToTheLock() {
        VoiceSettingActivity settings = open(VoiceSettingActivity.class);
        Preference background = ((PreferenceFragment) settings.getFragmentManager().findFragmentByTag("stng")).findPreference("select_background");
        // The click listener is called directly, as a tap on the preference would call it.
        background.getOnPreferenceClickListener().onPreferenceClick(background);
        idle();
        VoiceSelectbgActivity grid = follow(VoiceSelectbgActivity.class);
        RecyclerView rows = grid.findViewById(R.id.background_recycle);
        assertEquals(8, rows.getAdapter().getItemCount());
        // The grid holds 8 backgrounds; the one at position 3 is tapped.
        tap(rows, rows.getLayoutManager().findViewByPosition(3));

        Intent viewer = nextStarted(BackgroundViewActivity.class);
        // The tapped position reaches the viewer as the "position" extra and becomes the pager's
        // current item.
        assertEquals(3, viewer.getIntExtra("position", -1));
        BackgroundViewActivity pager = org.robolectric.Robolectric.buildActivity(BackgroundViewActivity.class, viewer).setup().get();
        ViewPager cards = pager.findViewById(R.id.viewPager);
        assertEquals(3, cards.getCurrentItem());
        // Jumping to page 4 without animation scrolls with offset 0: card 3 gets weight 0, card 4
        // gets weight 1 and so base * MAX_ELEVATION_FACTOR, and card 5 gets weight 0.
        cards.setCurrentItem(4, false);
        idle();
        CardAdapter adapter = (CardAdapter) cards.getAdapter();
        CardView centred = adapter.getCardViewAt(4);
        assertEquals(adapter.getBaseElevation() * CardAdapter.MAX_ELEVATION_FACTOR, centred.getCardElevation(), 0.01f);
        assertTrue(centred.getScaleX() > adapter.getCardViewAt(3).getScaleX());
        // Applying stores the page now shown, 4, in "bg_image", shows a toast and finishes the
        // viewer.
        click(pager, R.id.applybg);
        assertEquals("Apply Successfully....", toast());
        assertEquals(4, voicePrefs().getInt("bg_image", -1));
        assertTrue(pager.isFinishing());

        open(VoiceLockScreen.class);
        // The lock screen's rl_voice background comes from drawable bg4, matching the stored index
        // 4.
        assertEquals(R.drawable.bg4, shadowOf(VoiceLockScreen.mTopView.findViewById(R.id.rl_voice).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theForgotPasswordScreenMailsThePinForTheRightAnswerOrEmail() {
        storePasswords();
        VoiceForgetPassword screen = open(VoiceForgetPassword.class);
        // The question stored by storePasswords is shown on the screen.
        assertEquals("What is your favorite movie?", ((TextView) screen.findViewById(R.id.edit_security_question)).getText().toString());
        EditText answer = screen.findViewById(R.id.edit_security_answer);
        EditText email = screen.findViewById(R.id.editEmail);

        answer.setText("Titanic");
        // Typing an answer disables the email field, and typing an email disables the answer
        // below, so each submit checks only one way of recovery.
        assertFalse(email.isEnabled());
        click(screen, R.id.btnSubmitForgetPassword);
        assertEquals("Invalid Answer.", toast());
        answer.setText("");
        email.setText("you@example.com");
        assertFalse(answer.isEnabled());
        click(screen, R.id.btnSubmitForgetPassword);
        assertEquals("Invalid Email.", toast());
        // Neither a wrong answer nor a wrong email starts any activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        email.setText("me@example.com");
        click(screen, R.id.btnSubmitForgetPassword);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The PIN stored as the list 5, 7, 9, 0 comes back joined with no separators, as 5790.
        assertEquals("Your lock Screen Pin is: \n5790", mail.getStringExtra(Intent.EXTRA_TEXT));
        // the mail goes to the owner's address, not to whoever holds the device
        assertArrayEquals(new String[]{"me@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        email.setText("");
        answer.setText("Casablanca");
        click(screen, R.id.btnSubmitForgetPassword);
        // The right answer, with the email cleared, also mails the PIN and then finishes the
        // screen.
        assertEquals("Your lock Screen Pin is: \n5790", shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(screen.isFinishing());

        screen = open(VoiceForgetPassword.class);
        // The back view finishes the screen.
        click(screen, R.id.back);
        assertTrue(screen.isFinishing());
    }
}

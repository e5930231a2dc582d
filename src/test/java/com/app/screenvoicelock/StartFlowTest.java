/*
 * Robolectric tests of the app's start flow, from the launcher's splash screen through the
 * trending screen to home, against the local ads server that each test starts from AppTest. They
 * also cover the ad-step logic. That logic reads a comma-separated sequence (AdsType) and a cursor
 * (AdsPosition, AdsTotalPosition) from VoicePrefUtils, and a marker in the static
 * Constant.IdentifyActivity. The shadow application keeps every broadcast across calls, so tests
 * count broadcasts before a call and check only the new ones. The last test follows the
 * overlay-permission dialog and the microphone request.
 */
package com.app.screenvoicelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Activity.VoiceSplashActivity;
import com.app.screenvoicelock.ads.Constant;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.adsnew.VoiceAdsManagementJava;
import com.app.screenvoicelock.ads.adsnew.VoicePrefUtils;
import com.app.screenvoicelock.ads.morelistapp.VoiceMainTranding;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class StartFlowTest extends AppTest {

    /**
     * Gives the first showing dialog that holds a txtTitle view, which marks the server's popup ad
     * apart from other dialogs; null when none is up, which the offline test relies on.
     */
    private static Dialog popupAd() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txtTitle) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void launcherFetchesTheConfigurationThenTrendingThenHomeWithAPopupAd() throws Exception {
        startAdsServer();
        // Overlay permission is granted so home skips the permission dialog covered by the last
        // test.
        ShadowSettings.setCanDrawOverlays(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(VoiceSplashActivity.class.getName(), launch.getComponent().getClassName());
        open(VoiceSplashActivity.class);
        // The splash starts the next screen only after its fetch completes, so the test waits;
        // peek leaves the intent in place for follow to take.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        VoiceMainTranding trending = follow(VoiceMainTranding.class);
        RecyclerView grid = trending.findViewById(R.id.recyclerView);
        // The served configuration is expected to list three apps, with Photo Notes first.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Photo Notes", ((TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.txtAppTitle)).getText().toString());

        click(trending, R.id.start);
        follow(MainActivity.class);
        Dialog popup = popupAd();
        assertNotNull("a popup ad from the server", popup);
        String title = ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString();
        // The popup shows one of two apps, so the test accepts either and derives the rest from
        // the title: the Step Counter popup is a redirect and has no No Thanks button.
        assertTrue(title, Arrays.asList("Photo Notes", "Step Counter").contains(title));
        boolean redirect = title.equals("Step Counter");
        assertEquals(redirect ? "Counts your steps." : "Notes with pictures.",
                ((TextView) popup.findViewById(R.id.txtDescription)).getText().toString());
        assertEquals(redirect ? View.GONE : View.VISIBLE, popup.findViewById(R.id.btnNoThanks).getVisibility());

        // Clicking anywhere on the popup opens that app's store page and dismisses the dialog.
        popup.findViewById(R.id.mainView).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(redirect ? "market://details?id=com.example.stepcounter" : "market://details?id=com.example.photonotes",
                store.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void aSequenceOfCommasAloneFallsBackToTheDefaultAdStep() throws Exception {
        startAdsServer();
        // Same folder that AdsServer.startFromSetting serves from, so the edited file is what the
        // splash downloads.
        Path served = Paths.get("stubs", "adsserver", "apps", app.getPackageName() + ".json");
        byte[] configuration = Files.readAllBytes(served);
        try {
            // The "f,u" sequence is replaced by ",," in place; the finally block restores the file
            // even if the launch fails, and only after the wait, once the fetch is done.
            Files.write(served, new String(configuration, StandardCharsets.UTF_8).replace("\"f,u\"", "\",,\"").getBytes(StandardCharsets.UTF_8));
            open(VoiceSplashActivity.class);
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        } finally {
            Files.write(served, configuration);
        }
        follow(VoiceMainTranding.class);
        VoicePrefUtils prefs = new VoicePrefUtils(app);
        // With no non-empty step in ",,", the stored sequence falls back to the single step "f",
        // giving a total of 1.
        assertEquals("f", prefs.getString(AppUtils.AdsType));
        assertEquals(1, prefs.getInt(AppUtils.AdsTotalPosition, 0));
    }

    @Test
    public void offlineTheLauncherSaysSoAndStillReachesHomeWithoutPopup() {
        // Offline, the splash shows a toast but still forwards to trending, which has an empty
        // grid, and home shows no popup.
        offline();
        ShadowSettings.setCanDrawOverlays(true);
        open(VoiceSplashActivity.class);
        assertEquals("No Internet Connection!!", toast());
        VoiceMainTranding trending = follow(VoiceMainTranding.class);
        assertEquals(0, ((RecyclerView) trending.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(trending, R.id.start);
        follow(MainActivity.class);
        assertNull(popupAd());
    }

    @Test
    public void eachAdStepMarkerReachesItsScreenAndAnUnknownOneSendsNothing() {
        MainActivity home = open(MainActivity.class);
        List<String> markers = Arrays.asList("MainTrandinad", "Main_voicepasswordlayclick", "Main_passwordclick",
                "drawer_settings", "setting_backgroundclick", "background_itemclick", "Voicelockthnks",
                "Thankssequrity", "securityconfirmnext");
        // Each marker must cause exactly one new broadcast, with action <package>.<marker>_event;
        // the count taken before the call isolates it from earlier ones.
        for (String marker : markers) {
            Constant.IdentifyActivity = marker;
            int sent = shadowOf(app).getBroadcastIntents().size();
            VoiceAdsManagementJava.transActMethod(home);
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            assertEquals(sent + 1, broadcasts.size());
            assertEquals(app.getPackageName() + "." + marker + "_event", broadcasts.get(sent).getAction());
        }
        // An unknown marker must send nothing.
        Constant.IdentifyActivity = "somewhere_else";
        int sent = shadowOf(app).getBroadcastIntents().size();
        VoiceAdsManagementJava.transActMethod(home);
        assertEquals(sent, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void theAdStepGoesOnWhateverTheSequenceGivesWithOrWithoutAnAdAndOffline() {
        MainActivity home = open(MainActivity.class);
        VoicePrefUtils prefs = new VoicePrefUtils(home);
        prefs.putInt(AppUtils.Priority, 1);
        String event = app.getPackageName() + ".Main_passwordclick_event";
        // AdsType is the first letter of each case name: f, f, u, x, n, o. Priority drops to 0 at
        // "no ads" and is not reset, so "offline" also runs with priority 0.
        for (String sequence : Arrays.asList("f", "f+loaded", "u", "x", "no ads", "offline")) {
            if (sequence.equals("no ads")) {
                prefs.putInt(AppUtils.Priority, 0);
            }
            if (sequence.equals("f+loaded")) {
                // The interstitial stub posts onAdLoaded to the main looper, so isAdLoaded only
                // turns true after idle.
                VoiceAdsManagementJava.loadFacebookFullScreenAds(home);
                idle();
                assertTrue(VoiceAdsManagementJava.facebookFullscren.isAdLoaded());
            }
            if (sequence.equals("offline")) {
                offline();
            }
            prefs.putString(AppUtils.AdsType, sequence.substring(0, 1));
            // Position 0 of a total of 1 makes the single letter the step shown.
            prefs.putInt(AppUtils.AdsPosition, 0);
            prefs.putInt(AppUtils.AdsTotalPosition, 1);
            Constant.IdentifyActivity = "Main_passwordclick";
            int sent = shadowOf(app).getBroadcastIntents().size();
            VoiceAdsManagementJava.showFullscreen(home);
            idle();
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // Whatever the step does, the first new broadcast must be the Main_passwordclick
            // event, so the flow always moves on.
            assertTrue(sequence, broadcasts.size() > sent);
            assertEquals(sequence, event, broadcasts.get(sent).getAction());
        }
    }

    @Test
    public void theSequenceRotatesAndLoadingDoesNotAdvanceIt() {
        MainActivity home = open(MainActivity.class);
        VoicePrefUtils prefs = new VoicePrefUtils(home);
        prefs.putString(AppUtils.AdsType, "f,u");
        prefs.putInt(AppUtils.AdsPosition, 0);
        prefs.putInt(AppUtils.AdsTotalPosition, 2);
        // getNextLoadAds reads the step at the cursor without moving it, so two calls both give
        // "f".
        assertEquals("f", AppUtils.getNextLoadAds(home));
        assertEquals("f", AppUtils.getNextLoadAds(home));
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // getNextAds advances and wraps at the total of 2: f, u, f, u, f. After five calls the
            // cursor sits at 5 mod 2 = 1.
            order.append(AppUtils.getNextAds(home));
        }
        assertEquals("fufuf", order.toString());
        // The cursor now points at index 1, so the peek gives "u".
        assertEquals("u", AppUtils.getNextLoadAds(home));
    }

    @Test
    public void withoutOverlayPermissionHomeAsksOnEveryResumeThenAsksForTheMic() {
        ShadowSettings.setCanDrawOverlays(false);
        Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Overlay");
        // Registers a settings activity with a package-scheme filter so the overlay-permission
        // intent resolves in Robolectric's package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter filter = new IntentFilter(overlaySettings.getAction());
        filter.addDataScheme("package");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);

        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Overlay Permission", shadowOf(ask).getTitle().toString());
        // A pause and resume while the dialog is up must keep the same dialog and not stack a
        // second one.
        controller.pause().resume();
        assertTrue("still up, not stacked", ShadowAlertDialog.getLatestAlertDialog() == ask);

        // The positive button starts overlay settings for a result, with a package: URI for this
        // app.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        MainActivity home = controller.get();
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, forResult.intent.getAction());
        assertEquals("package:" + app.getPackageName(), forResult.intent.getDataString());
        // Back from settings with the permission still off, resume shows a new dialog.
        controller.pause().resume();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != ask);

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission now granted, delivering the result makes home request RECORD_AUDIO
        // next.
        shadowOf(home).receiveResult(forResult.intent, android.app.Activity.RESULT_OK, null);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}

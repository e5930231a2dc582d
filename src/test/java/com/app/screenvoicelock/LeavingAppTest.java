/*
 * Robolectric tests of what happens when the user leaves the home screen: back either opens a list
 * of trending apps or an exit dialog, and the exit dialog's buttons rate, continue, go back or
 * close to the launcher. exitDialog picks out the exit dialog as the latest dialog that is still
 * showing and holds a closeApp view. fetchConfiguration runs the splash screen against the ads
 * server before the first test, which needs the trending list. The other tests skip it, so their
 * list starts empty.
 */
package com.app.screenvoicelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.screenvoicelock.Activity.MainActivity;
import com.app.screenvoicelock.Activity.VoiceSplashActivity;
import com.app.screenvoicelock.ads.adsnew.AppUtils;
import com.app.screenvoicelock.ads.exitnew.AppManage;
import com.app.screenvoicelock.ads.exitnew.VoiceMoreAppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LeavingAppTest extends AppTest {

    /**
     * Returns null unless the latest dialog is both showing and the exit dialog. The latest dialog
     * may already be dismissed, or may be another dialog such as the rate dialog.
     */
    private static Dialog exitDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.closeApp) != null ? dialog : null;
    }

    private void fetchConfiguration() throws Exception {
        startAdsServer();
        open(VoiceSplashActivity.class);
        // The splash screen starting its next activity is taken as the sign that loading has
        // ended. Clearing that intent makes later follow and getNextStartedActivity calls see only
        // intents the test itself causes.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void backOnHomeShowsTheTrendingAppsWhoseRowsOpenTheStoreAndWhoseExitOpensTheDialog() throws Exception {
        fetchConfiguration();
        open(MainActivity.class).onBackPressed();
        // With a fetched configuration, back on home opens the more-apps screen instead of the
        // dialog.
        assertNull(exitDialog());
        VoiceMoreAppActivity more = follow(VoiceMoreAppActivity.class);
        RecyclerView grid = more.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Position 2 is the third of the three rows, whose link is the tidetable store page
        // asserted next.
        grid.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("market://details?id=com.example.tidetable", shadowOf(app).getNextStartedActivity().getDataString());

        click(more, R.id.btnExit);
        Dialog exit = exitDialog();
        // Here backpress both dismisses the dialog and finishes the more-apps screen. On home, the
        // same button leaves the activity running.
        exit.findViewById(R.id.backpress).performClick();
        assertFalse(exit.isShowing());
        assertTrue(more.isFinishing());
    }

    @Test
    public void withoutTrendingAppsOrOfflineTheExitDialogOpensAtOnce() {
        MainActivity home = open(MainActivity.class);
        home.onBackPressed();
        assertTrue(exitDialog() != null);
        // Dismissed so the next exitDialog call cannot return this same dialog.
        exitDialog().dismiss();

        // A list holding one blank entry still leads straight to the dialog, just as an empty one
        // does.
        AppUtils.appManageArrayList.add(new AppManage());
        home.onBackPressed();
        assertTrue(exitDialog() != null);
        exitDialog().dismiss();

        offline();
        home.onBackPressed();
        assertTrue(exitDialog() != null);
        // Offline, no more-apps screen is started even though the list is not empty.
        assertNull(nextStarted(VoiceMoreAppActivity.class));
    }

    @Test
    public void theExitDialogClosesContinuesGoesBackAndRates() {
        MainActivity home = open(MainActivity.class);
        // without a configuration, or one without flags, the rate dialog is not shown
        home.rateDialog();
        AppUtils.appManageArrayList.add(new AppManage());
        home.rateDialog();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertNull(shown.findViewById(R.id.btn5StareRate));
        }
        // Emptied so that back opens the exit dialog at once.
        AppUtils.appManageArrayList.clear();
        home.onBackPressed();
        Dialog exit = exitDialog();
        exit.findViewById(R.id.btnRate).performClick();
        // Rate opens the store page of the app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnContinue).performClick();
        assertFalse(exit.isShowing());

        home.onBackPressed();
        exit = exitDialog();
        exit.findViewById(R.id.backpress).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = exitDialog();
        // closeApp finishes home and starts the launcher through an ACTION_MAIN intent with
        // CATEGORY_HOME.
        exit.findViewById(R.id.closeApp).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void anExitDialogOpenedBeforeTheLastOnesAdArrivedShowsItsOwnAd() {
        MainActivity home = open(MainActivity.class);
        home.onBackPressed();
        Dialog first = exitDialog();
        // A second back opens a second dialog before the first one's ad has loaded. After idle,
        // the first dialog's title must still be filled with its own ad.
        home.onBackPressed();
        idle();
        assertEquals("Test ad: " + home.getString(R.string.Facebook_Native_Ad_ID),
                ((TextView) first.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void theMoreAppsIconOpensTheDeveloperPage() {
        MainActivity home = open(MainActivity.class);
        // The more-apps icon opens the developer's store page instead of the trending list.
        click(home, R.id.moreapp_lay);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}

/*
 * Tests MainActivity as a whole: tabs, banner and launch counting; refreshing both feeds from a
 * local HTTPS server or with none running; every main menu entry; and the back button's tap-again
 * and rate-dialog behaviour. Activities are built through Robolectric with the singleton reset
 * first. Network work is awaited by polling with the main looper idled between checks. Started
 * activities are read from the Robolectric shadow, which records intents instead of launching
 * them.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.listeners.AppPrefs;
import app.listeners.ChannelsFragment;
import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Store path shared by the share text and the web rating link.
     */
    static final String STORE = "play.google.com/store/apps/details?id=";

    /**
     * Without this, the singleton would keep the prefs of a previous test's application.
     */
    @Before public void setUp() { AppPrefs.instance = null; }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls for up to 10 s, idling the main looper between checks so results posted from
     * background work can land; the final assert fails on timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test public void tabsBannerAndLaunchCount() {
        MainActivity m = launch();
        TabLayout tabs = m.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Makkah", tabs.getTabAt(0).getText().toString());
        assertEquals("Madina", tabs.getTabAt(1).getText().toString());
        // The banner shows because show-ads defaults to on.
        assertEquals(View.VISIBLE, m.adView.getVisibility());
        assertEquals(1, m.appSettings.getLaunchCount());

        m.appSettings.putBoolean(m.appSettings.showAdsKey, false);
        // The flag set through the first activity hides the banner of the next launch, and that
        // launch counts as the second.
        assertEquals(View.GONE, launch().adView.getVisibility());
        assertEquals(2, m.appSettings.getLaunchCount());

        Intent front = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // An intent that only brings the app to the front makes the activity finish in onCreate
        // without counting a launch.
        assertTrue(Robolectric.buildActivity(MainActivity.class, front).create().get().isFinishing());
        assertEquals(2, m.appSettings.getLaunchCount());
    }

    @Test public void refreshStoresFeedsThenReloadsList() throws Exception {
        HttpsServer server = FeedServer.start(443, "target/feed/server.p12", "changeit", "stubs/feed");
        try {
            MainActivity m = launch();
            ChannelsFragment f = (ChannelsFragment) m.getSupportFragmentManager().findFragmentByTag("f0");
            SharedPreferences prefs = m.appSettings.prefs;
            // Five rows before any refresh; the three after the loop show the list now comes from
            // the fetched feed.
            assertEquals(5, f.entries.size());
            // the second refresh reloads the list from what the first one stored
            for (int i = 1; i <= 2; i++) {
                // Counting toasts before each round lets the wait below see this round's toast,
                // not the previous one.
                int toasts = ShadowToast.shownToastCount();
                // Calls the fragment's handler directly, which hands over to
                // MainActivity.refreshData.
                f.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_list_id));
                // The progress dialog is up as soon as the refresh starts, and gone once its toast
                // has shown.
                assertTrue(m.progressDialog.isShowing());
                await(() -> ShadowToast.shownToastCount() > toasts && prefs.contains("newlive_makkah_madina"));
                assertEquals("Changes have been updated!", ShadowToast.getTextOfLatestToast());
                // Both keys are stored in one refresh: the live links and the weather.
                assertTrue(prefs.getString("getcurrentweather", "").contains("Medina"));
                assertFalse(m.progressDialog.isShowing());
            }
            assertEquals(3, f.entries.size());
            assertEquals("https://streams.example/makkah/live.m3u8", f.entries.get(0).link);
        } finally {
            server.stop(0);
        }
    }

    @Test public void refreshWithServerDownShowsErrorToast() throws Exception {
        // No server is started, so the refresh gets no answer.
        MainActivity m = launch();
        ChannelsFragment f = (ChannelsFragment) m.getSupportFragmentManager().findFragmentByTag("f0");
        f.onOptionsItemSelected(new RoboMenuItem(R.id.refresh_list_id));
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No response from server, please try again later!", ShadowToast.getTextOfLatestToast());
        // A failed refresh stores no weather.
        assertFalse(m.appSettings.prefs.contains("getcurrentweather"));
    }

    // AlertDialog buttons call their listener through a posted message
    static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the intent the item started, or null when it started none.
     */
    static Intent select(MainActivity m, int id) {
        m.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(m).getNextStartedActivity();
    }

    @Test public void mainMenu() {
        MainActivity m = launch();
        String pkg = m.getPackageName();

        Intent share = select(m, R.id.share_app_id);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://" + STORE + pkg));

        Intent mail = select(m, R.id.contact_us_id);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail intent carries only "mailto:", with no address.
        assertEquals("mailto:", mail.getDataString());

        assertEquals("https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.bayanulquran",
                select(m, R.id.bayanul_quran_id).getDataString());
        assertEquals(SettingsActivity.class.getName(), select(m, R.id.settings_id).getComponent().getClassName());
        assertEquals(Reckoning.class.getName(), select(m, R.id.support_us_id).getComponent().getClassName());

        m.onOptionsItemSelected(new RoboMenuItem(R.id.terms_id));
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        press(terms, AlertDialog.BUTTON_POSITIVE);
        assertTrue(m.appSettings.getBoolean(m.appSettings.termsAcceptedKey, false));

        // By default Robolectric does not check that an activity can resolve an intent, so the
        // market link is started as is.
        assertEquals("market://details?id=" + pkg, select(m, R.id.rate_us_id).getDataString());
        // with no app for market: links, the web page opens instead
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE + pkg));
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        // Once activities are checked, the market intent cannot resolve and only the web intent
        // registered above can, so the item falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web.getDataString(), select(m, R.id.rate_us_id).getDataString());
    }

    // Stores the launch count, lets ClearFlagRunnable re-arm the first tap, taps back and returns
    // the rate dialog it opened, if any.
    static AlertDialog back(MainActivity m, int launches) {
        // The count is written directly so each call can test the dialog at a chosen launch count.
        m.appSettings.prefs.edit().putInt("pref_launch_count", launches).apply();
        // Two seconds of clock let a pending reset run, so the coming back press is a first tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        m.onBackPressed();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing identity with the dialog seen before tells a new dialog from an old one.
        return d == before ? null : d;
    }

    @Test public void backTapAgainAndRateDialog() {
        MainActivity m = launch();
        SharedPreferences prefs = m.appSettings.prefs;
        // At 10 launches the first back press shows only the toast and leaves the activity open.
        assertNull(back(m, 10));
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());

        // At 11 the rate dialog opens; its positive button opens the market page and stores
        // pref_app_rate as false.
        press(back(m, 11), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + m.getPackageName(), shadowOf(m).getNextStartedActivity().getDataString());
        assertFalse(prefs.getBoolean("pref_app_rate", true));

        assertNull(back(m, 20));
        // At 21 the neutral button removes the launch count, leaves pref_app_rate true and closes
        // the activity.
        press(back(m, 21), AlertDialog.BUTTON_NEUTRAL);
        assertFalse(prefs.contains("pref_launch_count"));
        assertTrue(prefs.getBoolean("pref_app_rate", false));
        assertTrue(m.isFinishing());

        MainActivity again = launch();
        again.onBackPressed();
        // Two presses in a row, with no clock advance, fall within the tap-again window and close
        // the activity.
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}

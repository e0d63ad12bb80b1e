/*
 * Exercises the preference screen of SettingsActivity: what each preference starts, the version
 * summary, and the app-mode dialog with and without a network. open() builds a fresh activity each
 * time and refreshes the fragment field, so it must run before click() or findPreference. The
 * static helpers press() and texts() are also used by ReckoningTest.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.listeners.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    SettingsActivity activity;
    SettingsActivity.SettingsFragment fragment;

    @Before public void setUp() {
        AppPrefs.instance = null;
    }

    /**
     * Each call makes a new activity; idling lets the fragment transaction commit before it is
     * looked up by id.
     */
    void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    /**
     * Returns the intent the click started, or null when it started none.
     */
    Intent click(String key) {
        fragment.findPreference(key).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idles afterwards so work posted by the button handler, such as starting an activity or
     * showing a toast, has run before the asserts.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins, depth first, the text of every TextView, buttons included, each followed by a
     * newline; other leaf views add nothing. For example, a dialog with a title view and a group
     * holding "Okay" and "Cancel" gives "title\nOkay\nCancel\n".
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    @Test public void preferencesOpenTheirScreens() {
        open();
        Intent about = click("about_app");
        assertEquals(InformationContent.class.getName(), about.getComponent().getClassName());
        assertFalse(about.hasExtra("disclaimer"));
        InformationContent info = Robolectric.buildActivity(InformationContent.class, about).setup().get();
        String notes = ((TextView) info.findViewById(R.id.informationID)).getText().toString();
        // Checks the version text and that "XX" does not appear in it.
        assertTrue(notes, notes.contains("Version 1.0.") && !notes.contains("XX"));
        // The home item must be handled, returning true, and must finish the screen.
        assertTrue(info.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(info.isFinishing());

        Intent disclaimer = click("disclaimer");
        assertEquals(InformationContent.class.getName(), disclaimer.getComponent().getClassName());
        assertTrue(disclaimer.getBooleanExtra("disclaimer", false));

        Intent licences = click("open_src_licn");
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        // Only checks that the licences screen can start without closing itself.
        assertFalse(Robolectric.buildActivity(OssLicensesMenuActivity.class, licences).setup().get().isFinishing());
    }

    @Test public void appVersionSummaryFollowsShowAds() {
        open();
        assertEquals("Free Version", fragment.findPreference("appversion").getSummary());
        AppPrefs prefs = AppPrefs.getInstance(activity);
        prefs.putBoolean(prefs.showAdsKey, false);
        // The summary is set when the screen is built, so a new screen is needed to see the
        // changed flag.
        open();
        assertEquals("Premium - Financial Supported", fragment.findPreference("appversion").getSummary());
    }

    @Test public void appModeWithNetwork() {
        open();
        fragment.findPreference("check_n_update").performClick();
        AlertDialog option = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Give Financial Support", option.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(option, DialogInterface.BUTTON_POSITIVE);
        Intent support = shadowOf(activity).getNextStartedActivity();
        assertEquals(Reckoning.class.getName(), support.getComponent().getClassName());
        // The positive button opens Reckoning to donate, without the query extra; the negative
        // button, below, opens it with query set to true.
        assertFalse(support.hasExtra("query"));
        assertFalse(option.isShowing());

        fragment.findPreference("check_n_update").performClick();
        option = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Check Current Version", option.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(option, DialogInterface.BUTTON_NEGATIVE);
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(Reckoning.class.getName(), check.getComponent().getClassName());
        assertTrue(check.getBooleanExtra("query", false));
        // Nothing in this test turned ads off, so the mode toast reads Free Version.
        assertEquals("App Mode Updated : Free Version", ShadowToast.getTextOfLatestToast());
    }

    @Test public void appModeWithoutNetwork() {
        open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        fragment.findPreference("check_n_update").performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("Mobile Network Not Available"));
        // The notice cannot be cancelled with back; only its Okay button closes it.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        assertEquals("Okay", notice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(notice.isShowing());
        // Dismissing the offline notice starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

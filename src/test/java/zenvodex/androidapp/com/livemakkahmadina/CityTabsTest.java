/*
 * Drives both city tabs of a freshly created MainActivity through Robolectric: list contents,
 * weather texts, clock, info dialog, the terms dialog, which player starts with which link, and
 * the no-network dialog. The helpers tap rows by position, idle the main looper so posted clicks
 * and dialogs run, and read the latest dialog and the next started intent. The Makkah tab asks for
 * the terms only until they are accepted; the Madina tab asks on every tap.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.listeners.AppPrefs;
import app.listeners.ChannelsFragment;
import app.listeners.WeatherListFragment;

@RunWith(RobolectricTestRunner.class)
public class CityTabsTest {
    MainActivity main;

    @Before public void setUp() {
        // Resets the singleton so acceptance stored by an earlier test does not leak in.
        AppPrefs.instance = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the ViewPager2 attach its fragments, which it tags "f0" and "f1".
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the latest dialog even when the tap opened none, so callers compare it with one they
     * already hold.
     */
    static AlertDialog tap(View root, int position) {
        ListView list = root.findViewById(R.id.listview_product);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    static void agree(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same format and zone as ClockTimer, uppercased the same way, so the results match its text.
     */
    static String gmt3(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT+3"));
        return f.format(new Date()).toUpperCase();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks a newer start.
     */
    void assertStarted(Class<?> player, String extra) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(player.getName(), next.getComponent().getClassName());
        assertEquals(extra, next.getStringExtra(AppPrefs.getInstance(main).messageKey));
    }

    @Test public void makkahTabAsksTermsOnceThenPlays() {
        ChannelsFragment tab = (ChannelsFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        View root = tab.requireView();
        ListView list = root.findViewById(R.id.listview_product);
        assertEquals(5, list.getCount());
        // Adapter row titles carry four leading spaces.
        assertEquals("    Makkah Live Link 5", text(list.getAdapter().getView(4, null, list), R.id.tv_name));
        assertEquals("32\u00B0C", text(root, R.id.tempId));
        assertEquals("Humidity: 25%  Wind: 13 km/h  Sky: Clear", text(root, R.id.sequenceId));
        // Reading the hour before and after the one-second tick keeps the test passing when an
        // hour boundary falls in between.
        String hourBefore = gmt3("hh");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String clock = text(root, R.id.timeId);
        assertTrue(clock, clock.startsWith(hourBefore) || clock.startsWith(gmt3("hh")));
        assertTrue(clock, clock.endsWith("\n" + gmt3("dd MMM")));

        root.findViewById(R.id.infoWId).performClick();
        assertEquals("Important Note", title(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog terms = tap(root, 0);
        assertEquals("Terms of Service", title(terms));
        // Before acceptance a tap only opens the dialog; nothing starts.
        assertNull(shadowOf(main).getNextStartedActivity());
        agree(terms);
        AppPrefs prefs = AppPrefs.getInstance(main);
        assertTrue(prefs.getBoolean(prefs.termsAcceptedKey, false));
        // Agreeing stores the flag and plays row 0, a stream link, in VideoPlayer.
        assertStarted(VideoPlayer.class, "http://wpc.55d6d.deltacdn.net/3055D6D/teb002/55D6D-channel7/index.m3u8");

        // accepted: no dialog; show_ads is on by default, so this tap goes through the interstitial
        assertNotNull(tab.interstitialAd);
        // The same dialog object is still the latest, so no new terms dialog opened.
        assertSame(terms, tap(root, 1));
        // Showing the ad cleared the field through ChannelPlayCallback, whose dismissal then
        // played row 1.
        assertNull(tab.interstitialAd);
        assertStarted(YoutubePlayer.class, "UIqH6mhDGmE");

        // With no active network, a tap ends in the network dialog instead of a player.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("Mobile Network Not Available", title(tap(root, 2)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test public void madinaTabAsksTermsEveryTime() {
        ((ViewPager2) main.findViewById(R.id.container)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Tag "f1" is the second page, created only once the pager moves there.
        WeatherListFragment tab = (WeatherListFragment) main.getSupportFragmentManager().findFragmentByTag("f1");
        View root = tab.requireView();
        ListView list = root.findViewById(R.id.listview_product);
        assertEquals(5, list.getCount());
        assertEquals("    Madina Live Link 1", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        assertEquals("30\u00B0C", text(root, R.id.tempId));

        root.findViewById(R.id.infoWId).performClick();
        assertEquals("Important Note", title(ShadowAlertDialog.getLatestAlertDialog()));

        AlertDialog terms = tap(root, 1);
        assertEquals("Terms of Service", title(terms));
        agree(terms);
        AppPrefs prefs = AppPrefs.getInstance(main);
        assertTrue(prefs.getBoolean(prefs.termsAcceptedKey, false));
        assertStarted(YoutubePlayer.class, "spZhSyj4_Vo");

        AlertDialog again = tap(root, 0);
        // A new dialog object proves the terms were asked again although they are stored as
        // accepted.
        assertNotSame(terms, again);
        assertEquals("Terms of Service", title(again));
        // Cutting the network before agreeing makes the agree path end in the network dialog.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        agree(again);
        assertEquals("Mobile Network Not Available", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

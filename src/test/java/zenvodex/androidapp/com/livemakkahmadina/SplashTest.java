/*
 * Tests the InCommence splash screen. The first test serves the feed files over a local HTTPS
 * server and checks that the splash stores them unchanged in its preferences. It then checks the
 * Hold and Resume timer and the hand-off to MainActivity through the interstitial ad. The second
 * test turns ads off first and times the plain hand-off. served() reads the same files the server
 * sends, so the cached strings can be compared byte for byte.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.listeners.AppPrefs;
import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before public void setUp() { AppPrefs.instance = null; }

    /**
     * Paths are relative to the working directory the tests run in.
     */
    static String served(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/feed", name)), "UTF-8");
    }

    static void assertOpensMain(InCommence a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test public void splashCachesFeedsHoldsAndOpensMainThroughInterstitial() throws Exception {
        // Listens on port 443 with the given keystore and password; it is stopped in finally so
        // the port is free even when an assert fails.
        HttpsServer server = FeedServer.start(443, "target/feed/server.p12", "changeit", "stubs/feed");
        try {
            InCommence a = Robolectric.buildActivity(InCommence.class).setup().get();
            SharedPreferences prefs = a.appSettings.prefs;
            long end = System.currentTimeMillis() + 10000;
            // Polls for up to ten seconds until both feeds are cached, running the main looper so
            // results posted back from the network work are applied.
            while (System.currentTimeMillis() < end
                    && !(prefs.contains("newlive_makkah_madina") && prefs.contains("getcurrentweather"))) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(served("NewLiveMakkahMadina.json"), prefs.getString("newlive_makkah_madina", null));
            assertEquals(served("LiveMakkahMadinaWeatherDetails.json"), prefs.getString("getcurrentweather", null));

            assertEquals("\uFDFD", ((TextView) a.findViewById(R.id.splashBism)).getText().toString());
            String saying = ((TextView) a.findViewById(R.id.splashText)).getText().toString();
            assertTrue(Arrays.asList(a.getResources().getStringArray(R.array.short_ahadith)).contains(saying));

            // Back is ignored on the splash screen.
            a.onBackPressed();
            assertFalse(a.isFinishing());

            a.holdButton.performClick();
            assertEquals("Resume", a.holdButton.getText().toString());
            // Six seconds pass while paused with nothing started, so the timer really stops on
            // Hold.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertNull(shadowOf(a).getNextStartedActivity());
            a.holdButton.performClick();
            assertEquals("Hold", a.holdButton.getText().toString());
            assertNotNull(a.interstitialAd);
            // After Resume the ad is loaded, and three more seconds lead to MainActivity.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertOpensMain(a);
            // NavigateToMainCallback.onAdShowedFullScreenContent clears the ad once it has been shown
            assertNull(a.interstitialAd);
        } finally {
            server.stop(0);
        }
    }

    @Test public void adsOffGoesStraightToMainAfterSixSeconds() {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean(prefs.showAdsKey, false);
        InCommence a = Robolectric.buildActivity(InCommence.class).setup().get();
        assertNull(a.interstitialAd);
        // Nothing has started at five seconds; the move to MainActivity comes in the sixth.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertOpensMain(a);
    }
}

/*
 * Checks the two player screens that a row in MainActivity's first-tab list leads to. setUp fixes
 * the stored preferences before MainActivity is built, and play() captures the intent a tap would
 * start. Each test then builds the player from that intent and checks what it loads. Both tests
 * also check that one back press only shows a toast and a second finishes the player.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.listeners.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    MainActivity main;
    ListView list;

    @Before public void setUp() {
        // Dropping the cached singleton makes getInstance build a new one on this test's
        // application, so the instance left by an earlier test is not reused.
        AppPrefs.instance = null;
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.putBoolean(prefs.termsAcceptedKey, true);
        prefs.putBoolean(prefs.showAdsKey, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, such as fragment transactions, so the "f0" fragment
        // and its view exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        list = main.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.listview_product);
    }

    // accepted terms and ads off: a Makkah tap plays at once
    Intent play(int position) {
        // getView builds a fresh row for the position; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test public void youtubePlayerLoadsTheVideoAndLeavesOnDoubleBack() {
        // Position 3 leads to the YouTube player and position 0, in the next test, to the stream
        // player.
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, play(3)).setup().get();
        ViewGroup view = player.findViewById(R.id.youtube_view);
        assertEquals("Video: MpwepcUcnws", ((TextView) view.getChildAt(0)).getText().toString());

        player.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        // after two seconds the first back is forgotten
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        player.onBackPressed();
        // The two-second wait reset the count, so this press counts as a first press again and
        // only the next one finishes.
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test public void videoPlayerPlaysTheStreamFullScreenAndLeavesOnDoubleBack() {
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play(0)).setup().get();
        assertEquals("http://wpc.55d6d.deltacdn.net/3055D6D/teb002/55D6D-channel7/index.m3u8",
                shadowOf(player.videoView).getVideoURIString());
        // Checks the fullscreen bit in the window flags, whatever other flags are set.
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        player.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}

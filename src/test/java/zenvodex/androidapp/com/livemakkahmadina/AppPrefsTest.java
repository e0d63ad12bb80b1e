/*
 * Tests AppPrefs without network or UI: each test writes raw values into the SharedPreferences
 * behind AppPrefs and checks what formatTime, showWeather, loadLiveLinks and getLaunchCount make
 * of them. The default time zone is forced to UTC so formatted times are the same on any machine,
 * and restored after each test.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.listeners.AppPrefs;
import app.listeners.LiveLink;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {
    Context context = RuntimeEnvironment.getApplication();
    AppPrefs prefs;
    /**
     * Saved before setUp changes it, so tearDown can restore the machine's zone.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before public void setUp() {
        // Clears the singleton so this test's application, not a previous one, backs the prefs.
        AppPrefs.instance = null;
        prefs = AppPrefs.getInstance(context);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test public void formatTime() {
        assertEquals("06:45 PM 23 Aug", prefs.formatTime("1535049907", true));
        // With false only the time part is formatted.
        assertEquals("06:45 PM", prefs.formatTime("1535049907", false));
    }

    @Test public void showWeatherConvertsUnitsAndFallsBackToDescription() {
        // Empty weather "main" with a description checks the Sky fallback; dt 0, sunrise 3600 and
        // sunset 46800 give the UTC times asserted below.
        prefs.prefs.edit().putString("getcurrentweather", "{\"X\":[{\"dt\":0,\"sys\":{\"sunrise\":3600,\"sunset\":46800},"
                + "\"main\":{\"temp\":299.99,\"humidity\":40},\"wind\":{\"speed\":2.639},"
                + "\"weather\":[{\"main\":\"\",\"description\":\"light rain\"}]}]}").commit();
        TextView temp = new TextView(context), sema = new TextView(context);
        TextView sun = new TextView(context), updated = new TextView(context);
        prefs.showWeather("X", temp, sema, sun, updated);
        assertEquals("26\u00B0C", temp.getText().toString());
        assertEquals("Humidity: 40%  Wind: 9 km/h  Sky: light rain", sema.getText().toString());
        assertEquals("Sunrise: 01:00 AM\nSunset : 01:00 PM", sun.getText().toString());
        assertEquals("Updated: 00:00 AM 1 Jan", updated.getText().toString());
    }

    @Test public void loadLiveLinksKeepsOldEntriesOnBadJsonOrUnknownCity() {
        List<LiveLink> links = new ArrayList<>();
        links.add(new LiveLink(0, 0, "old", "x", "video"));
        // Truncated JSON must leave the list untouched.
        prefs.prefs.edit().putString("newlive_makkah_madina", "{\"Makkah\":[").commit();
        prefs.loadLiveLinks(links, "Makkah");
        assertEquals("old", links.get(0).title);

        prefs.prefs.edit().putString("newlive_makkah_madina", "{\"Makkah\":[{\"type\":\"channel\",\"source\":\"http://s\"}]}").commit();
        // The feed has no "Madina" key, so the list keeps its one old entry.
        prefs.loadLiveLinks(links, "Madina");
        assertEquals(1, links.size());
        assertEquals("old", links.get(0).title);

        // With no title in the entry, the title is made from the city and a 1-based index; the
        // link comes from "source".
        prefs.loadLiveLinks(links, "Makkah");
        assertEquals(1, links.size());
        assertEquals("Makkah Live Link 1", links.get(0).title);
        assertEquals("http://s", links.get(0).link);
    }

    @Test public void launchCountOfAnotherTypeIsZero() {
        // A string under the int key counts as zero launches instead of making getLaunchCount
        // throw.
        prefs.prefs.edit().putString("pref_launch_count", "many").commit();
        assertEquals(0, prefs.getLaunchCount());
    }
}

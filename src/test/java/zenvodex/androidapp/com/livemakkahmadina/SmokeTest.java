package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.listeners.AppPrefs;
import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    HttpsServer server;
    @Before public void setUp() throws Exception {
        AppPrefs.instance = null;
        server = FeedServer.start(443, "target/feed/server.p12", "changeit", "stubs/feed");
    }
    @After public void tearDown() { server.stop(0); }

    @Test public void splashToMain() throws Exception {
        ActivityController<InCommence> c = Robolectric.buildActivity(InCommence.class).setup();
        InCommence a = c.get();
        System.out.println("splash: " + ((TextView) a.findViewById(R.id.splashText)).getText());
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !a.appSettings.prefs.contains("getcurrentweather")) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("cached: " + a.appSettings.prefs.getString("getcurrentweather", null));
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("next: " + next);
        MainActivity m = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView lv = m.findViewById(R.id.listview_product);
        System.out.println("list: " + lv.getCount() + " " + ((TextView) m.findViewById(R.id.tempId)).getText());
    }
}

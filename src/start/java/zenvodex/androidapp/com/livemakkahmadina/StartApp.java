/*
 * Runs the app in Robolectric against a local HTTPS feed server. It starts from the launcher
 * activity found in the manifest, waits for the feeds to be stored, then follows the splash
 * screen's hand-over into MainActivity and switches to the second tab. For each of these three
 * screens, show prints the visible text and saves a PNG of the window.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import app.listeners.AppPrefs;
import feed.FeedServer;

/**
 * What ./start runs: the manifest's launcher activity in Robolectric with the feed stand-in up, then the
 * screens it hands over to. Prints each screen's text and writes a PNG of it into target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 443 and the keystore must match what the app's feed requests reach; stop in finally
        // frees the port even when a step throws.
        HttpsServer server = FeedServer.start(443, "target/feed/server.p12", "changeit", "stubs/feed");
        try {
            // The launcher activity is resolved from the manifest, so a change of launcher needs
            // no change here.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup() runs create, start and resume.
            Activity splash = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            AppPrefs prefs = AppPrefs.getInstance(splash);
            long deadline = System.currentTimeMillis() + 15000;
            // Polls for up to 15 s, idling the main looper so callbacks posted by the background
            // fetch run. A timeout does not fail; the screens are just taken with whatever is
            // stored.
            while (System.currentTimeMillis() < deadline && !(prefs.prefs.contains("newlive_makkah_madina")
                    && prefs.prefs.contains("getcurrentweather"))) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show("1-splash", splash);
            // Advances the clock 6 s so the splash screen's delayed hand-over runs.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            // Robolectric only records a started activity, so the next one is built by hand from
            // its intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show("2-main-makkah", main);
            ((ViewPager2) main.findViewById(R.id.container)).setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            show("3-main-madina", main);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Prints the window's visible texts, then draws the decor view into a bitmap of its laid-out
     * size. That needs the NATIVE graphics mode set on the class, and a view with zero width or
     * height would make createBitmap throw.
     */
    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        print(root, true);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * attached is false for list rows made by the adapter: they have no window, so isShown would
     * hide them, and their visibility is not checked.
     */
    private static void print(View view, boolean attached) {
        if (attached && !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines inside one text become " | " so each view stays on one printed line.
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Takes every adapter row, not just the ones on screen.
            for (int i = 0; i < list.getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), false);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), attached);
            }
        }
    }
}

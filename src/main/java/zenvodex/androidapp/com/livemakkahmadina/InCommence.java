/*
 * Shows a full-screen splash screen with a randomly chosen entry from the short_ahadith string
 * array. It also queues downloads of two JSON feeds and, when ads are enabled, starts loading an
 * interstitial ad. A MainLauncherTask is posted on the handler to run after 6 seconds. onPause
 * cancels that pending run and onResume posts it again with a fresh 6-second delay, so the
 * countdown restarts each time the screen returns to the foreground. The hold button listener, the
 * ad callback and the launcher task all receive this activity and can use its public fields.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AudienceNetworkAds;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.listeners.AppPrefs;
import app.listeners.CacheWriteCallback;
import app.listeners.HoldResumeListener;
import app.listeners.InterstitialLoadCallback;
import app.listeners.MainLauncherTask;
import app.listeners.WorkResultCallback;

import java.util.Random;

public class InCommence extends AppCompatActivity {

    public AppPrefs appSettings;
    public String interstitialAdId;
    public Handler handler;
    public Runnable advanceRunnable;
    public Button holdButton;
    /**
     * True between onPause and the next onResume; onResume also resets the hold button's label.
     */
    public boolean paused = false;
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the ads SDK's own process skips the splash setup.
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
        appSettings = AppPrefs.getInstance(getApplicationContext());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The two feed requests get separate CacheWriteCallback instances that differ only in the
        // flag: false for this feed, true for the weather feed.
        CacheWriteCallback newLiveMakkahMadinaCacheWriteCallback = new CacheWriteCallback(this,
                Boolean.FALSE);
        WorkResultCallback workResultCallback = WorkResultCallback.instance;
        // The fourth StringRequest argument is Volley's error listener, so both feeds share the
        // single WorkResultCallback instance for failures. Each call builds its own request queue.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, "https://appdata.example/apps/livemakkahmadina/NewLiveMakkahMadina.json",
                newLiveMakkahMadinaCacheWriteCallback, workResultCallback));

        CacheWriteCallback weatherDetailsCacheWriteCallback = new CacheWriteCallback(this,
                Boolean.TRUE);
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, "https://appdata.example/apps/livemakkahmadina/LiveMakkahMadinaWeatherDetails.json",
                weatherDetailsCacheWriteCallback, workResultCallback));

        interstitialAdId = getResources().getString(R.string.interstitial_ad_id);
        // Ads load only when the show-ads preference is true, and an unset preference counts as
        // true.
        boolean displayAds = appSettings.getBoolean(appSettings.showAdsKey, Boolean.TRUE);
        if (displayAds) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            // Loading is asynchronous; the loaded ad or the failure is delivered to
            // InterstitialLoadCallback, which holds this activity.
            InterstitialAd.load(
                    getApplicationContext(),
                    interstitialAdId,
                    adRequest, new InterstitialLoadCallback(this));
        }
        handler = new Handler();
        advanceRunnable = new MainLauncherTask(this);
        Random random = new Random();
        int MINIMUM = 0; //inclusive
        int MAXIMUM = getResources().getStringArray(R.array.short_ahadith).length;
        // nextInt(length) gives an index from 0 to length - 1, so five entries give 0 to 4; the
        // array must not be empty, because nextInt needs a positive bound.
        int randomProverbsIndex = random.nextInt((MAXIMUM - MINIMUM)) + MINIMUM;
        TextView splashSender = findViewById(R.id.splashText);
        TextView splashTitle = findViewById(R.id.splashBism);
        // createFromAsset reads the font file from the app's assets folder; the splash title is
        // drawn with it.
        splashTitle.setTypeface(Typeface.createFromAsset(getAssets(), "converted.ttf"));
        holdButton = findViewById(R.id.holdButton);
        String splashBism = "\ufDfD";
        splashTitle.setText(splashBism);
        splashSender.setText(getResources().getStringArray(R.array.short_ahadith)[randomProverbsIndex]);
        // A scrolling movement method lets a long entry scroll inside the TextView instead of
        // being cut off.
        splashSender.setMovementMethod(new ScrollingMovementMethod());
        // The launcher task runs after 6000 ms unless onPause removes it first.
        handler.postDelayed(advanceRunnable, 6000L);
        holdButton.setOnClickListener(new HoldResumeListener(this));
    }


    /**
     * Left empty, so back presses do nothing while the splash is showing and cannot finish this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Removing the pending run stops the timer from firing while the activity is not in the
        // foreground.
        handler.removeCallbacks(advanceRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // The remove comes first, so repeated resumes never leave two runs queued; each resume
        // restarts the full 6-second wait.
        handler.removeCallbacks(advanceRunnable);
        handler.postDelayed(advanceRunnable, 6000L);
        holdButton.setText(getResources().getString(R.string.hold));
    }
}

/*
 * Runs the main screen: a toolbar, an optional banner ad and a two-tab pager with a
 * ChannelsFragment for Makkah and a WeatherListFragment for Madina, titled through TabTitles.
 * onCreate adds one to the stored launch count; that count, together with the pref_app_rate
 * preference, decides when a back press also shows the rate dialog. The options menu handles
 * sharing, settings, contact by email, a terms dialog, store pages and other activities.
 * refreshData downloads the two JSON feeds again through fetchJson and reloads the Makkah page's
 * list when that fragment exists. Click listeners, runnables and callbacks receive this activity
 * and act on its public fields, such as exitPending.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.listeners.AcceptRateClickListener;
import app.listeners.AppPrefs;
import app.listeners.ChannelsFragment;
import app.listeners.ClearFlagRunnable;
import app.listeners.DeclineRateClickListener;
import app.listeners.EnableFlagClickListener;
import app.listeners.ErrorToastCallback;
import app.listeners.NoOpDialogClickListener;
import app.listeners.NoOpErrorCallback;
import app.listeners.TabTitles;
import app.listeners.WeatherListFragment;
import app.listeners.WeatherResponseCallback;

public class MainActivity extends AppCompatActivity {
    public AppPrefs appSettings;
    public ProgressDialog progressDialog;
    public AdView adView;
    public FragmentManager fragmentManager;
    /**
     * Set by the first back press; while it is true, the next back press goes to the dispatcher
     * instead of showing the toast again.
     */
    public boolean exitPending;
    /**
     * Web store link built in onCreate from the package name; the share text includes it.
     */
    public String storeUrl;

    /**
     * A labelRes of 0 means the manifest label was given as a literal string, so nonLocalizedLabel
     * is used; otherwise the string resource is resolved for the current locale.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public void refreshData() {
        // The dialog is cancelable, so the user can dismiss it with back while the requests run.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Gathering Information");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        // Both requests are asynchronous and can answer in either order; the flag tells
        // WeatherResponseCallback which feed each response comes from.
        fetchJson("https://appdata.example/apps/livemakkahmadina/NewLiveMakkahMadina.json", false);
        fetchJson("https://appdata.example/apps/livemakkahmadina/LiveMakkahMadinaWeatherDetails.json", true);
        // ViewPager2 tags its pages "f" + position, so the Makkah page is "f0"; when it isn't
        // attached yet, only the two fetches happen.
        ChannelsFragment makkahPage = (ChannelsFragment) fragmentManager.findFragmentByTag("f0");
        if (makkahPage != null) {
            // This runs right after both requests are queued, before Volley can deliver their
            // responses on the main thread, and notifyDataSetChanged makes the list redraw from
            // the refilled entries.
            makkahPage.appPrefs.loadLiveLinks(makkahPage.entries, "Makkah");
            makkahPage.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // second tap: hand the back press to the dispatcher
            getOnBackPressedDispatcher().onBackPressed();
        } else {
            // First tap: only the flag, the toast and the delayed ClearFlagRunnable, which runs
            // after 2000 ms with this activity.
            exitPending = true;
            Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ClearFlagRunnable(this), 2000);
            boolean showRateDialog = AppPrefs.getInstance(getApplicationContext())
                    .prefs.getBoolean("pref_app_rate", true);
            int launchCount = AppPrefs.getInstance(getApplicationContext()).getLaunchCount();
            // With pref_app_rate true (its default) the dialog appears once launches pass 10; with
            // it false, only past 20. A count of 15 with the flag false shows nothing, and 21
            // shows the dialog. The two conditions exclude each other, so one press shows at most
            // one dialog.
            if (showRateDialog && launchCount > 10) {
                buildRateDialog().show();
            }
            if (!showRateDialog && launchCount > 20) {
                buildRateDialog().show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appSettings = AppPrefs.getInstance(getApplicationContext());
        boolean termsAccepted = appSettings.getBoolean(appSettings.termsAcceptedKey, Boolean.FALSE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        int intentFlags = getIntent().getFlags();
        // When this launch carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the new instance finishes at
        // once and skips the ad, launch-count and pager setup.
        if ((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        adView = findViewById(R.id.adView);
        boolean bannerVerification = appSettings.getBoolean(appSettings.showAdsKey, Boolean.TRUE);
        // The banner loads only when the show-ads preference is true, with true as the default;
        // otherwise GONE removes it from the layout so it takes no space.
        if (bannerVerification) {
            NoOpErrorCallback doNotInitializeCallback = NoOpErrorCallback.INSTANCE;
            MobileAds.initialize(this, doNotInitializeCallback);
            AdRequest.Builder adLoader = new AdRequest.Builder();
            adLoader.setRequestAgent("android_studio:ad_template");
            AdRequest adLoadRequest = adLoader.build();
            adView.loadAd(adLoadRequest);
        } else {
            adView.setVisibility(AdView.GONE);
        }
        // count this launch
        int launchCount = appSettings.getLaunchCount();
        // Saves the count just read plus one, so 10 becomes 11. apply() writes in the background
        // rather than blocking the UI.
        SharedPreferences.Editor editor = appSettings.prefs.edit();
        editor.putInt("pref_launch_count", launchCount + 1);
        editor.apply();
        storeUrl = "http://play.google.com/store/apps/details?id=" + appSettings.packageName;
        // Kept in a field so that refreshData can look up the Makkah page by its pager tag later.
        fragmentManager = getSupportFragmentManager();
        ViewPager2 viewPager = findViewById(R.id.container);
        TwoPageAdapter pagerAdapter = new TwoPageAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        String[] tabTitles = {"Makkah", "Madina"};
        TabLayout tabLayout = findViewById(R.id.tabs);
        TabTitles strategy = new TabTitles(tabTitles);
        // attach() must come after setAdapter, because TabLayoutMediator needs the pager's adapter
        // to build one tab per page.
        new TabLayoutMediator(tabLayout, viewPager, strategy).attach();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Most branches return true. The settings and support branches start their activity and then
     * fall through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent launchIntent;
        if (id == R.id.share_app_id) {
            // The share text is the pitch line, the store link and the app name, sent as plain
            // text through ACTION_SEND to any app that accepts it.
            String shareBody = "Watch live makkah and madina, know current weather details and more..\n" + storeUrl + "\nShared via " +
                    MainActivity.getAppName(getApplicationContext()) + " App.";
            Intent shareLink = new Intent();
            shareLink.setAction(Intent.ACTION_SEND);
            shareLink.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareLink.setType("text/plain");
            startActivity(shareLink);
            return true;
        } else if (id == R.id.settings_id) {
            launchIntent = new Intent(this, SettingsActivity.class);
            startActivity(launchIntent);
        } else if (id == R.id.contact_us_id) {
            String[] recipients = {"info@appdata.example"};
            String subject = "Support Central - " + MainActivity.getAppName(getApplicationContext());
            // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps; recipient,
            // subject and body go in as extras.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please send us your feedback/suggestions here..");
            startActivity(emailIntent);
            return true;
        } else if (id == R.id.rate_us_id) {
            openMarketPage();
            return true;
        } else if (id == R.id.terms_id) {
            String warningMessage = "This App uses Google Youtube API services and we publish Google <a href=\"https://www.youtube.com/t/terms\">Youtube's Terms of Service</a> so that you know what to expect as you use these services.\nBy clicking 'I AGREE', you agree to these terms.\n\nYou are also agreeing to the Google Play Terms of Service to enable discovery and management of apps.\n\nAnd remember, the <a href=\"http://www.google.com/policies/privacy/\">Google Privacy Policy</a> describes how Google handles information generated as you use Google services. You can always visit your Google Account(account.google.com) to take a Privacy Checkup or to adjust your privacy controls.";
            AlertDialog alert1 = new AlertDialog.Builder(
                    new androidx.appcompat.view.ContextThemeWrapper(this,
                            R.style.Theme_AppCompat_DayNight_DarkActionBar))
                    .setPositiveButton("I AGREE", new EnableFlagClickListener(this))
                    .setTitle("Terms of Service")
                    .setMessage(Html.fromHtml(warningMessage))
                    .setCancelable(false)
                    .create();
            alert1.show();
            TextView messageText = alert1.findViewById(android.R.id.message);
            // The message TextView exists only after show(). Setting LinkMovementMethod makes the
            // anchors produced by Html.fromHtml respond to taps.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            return true;
        } else if (id == R.id.bayanul_quran_id) {
            // This branch and the ones below each open a fixed store page through ACTION_VIEW, in
            // whatever app handles that web address.
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.bayanulquran"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.darse_quran_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.dars_e_quran"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.muntakhab_nisab_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.muntakhabnisab"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.ayatul_kursi_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.ayatulkursi"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.surah_yaseen_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.surahyaseen"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.quran_kareem_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.qurankareem"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.surah_rahman_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.surahrahman"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.dua_e_qunoot_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.duaequnoot"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.urdu_quran_id) {
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=zenvodex.androidapp.com.urduquran"));
            startActivity(launchIntent);
            return true;
        } else if (id == R.id.other_apps_id) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
            return true;
        } else if (id == R.id.support_us_id) {
            Intent toZakahGuide = new Intent(this, Reckoning.class);
            startActivity(toZakahGuide);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The market: scheme is tried first. If no installed app handles it, ActivityNotFoundException
     * leads to the web store page instead. NO_HISTORY keeps the store page out of the back stack,
     * and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
     */
    public void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + appSettings.packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + appSettings.packageName)));
        }
    }


    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which gives false;
        // otherwise the network must be both connected and available.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }


    /**
     * The positive "Rate Now" and neutral "Remind Me Later" buttons each get a listener that holds
     * this activity. There is no negative button, and the dialog stays cancelable by default.
     */
    public final AlertDialog buildRateDialog() {
        return new AlertDialog.Builder(
                new androidx.appcompat.view.ContextThemeWrapper(this,
                        R.style.Theme_AppCompat_DayNight_DarkActionBar))
                .setPositiveButton("Rate Now", new DeclineRateClickListener(this))
                .setNeutralButton("Remind Me Later", new AcceptRateClickListener(this))
                .setMessage("Please take a moment to rate this app. Thank you for your support.\n")
                .setTitle("Rate App")
                .create();
    }

    /**
     * Each call creates its own request queue. The flag is passed to WeatherResponseCallback, and
     * any failure goes to ErrorToastCallback.
     */
    public final void fetchJson(String url, Boolean isWeatherDetails) {
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, url,
                new WeatherResponseCallback(this, isWeatherDetails),
                new ErrorToastCallback(this)));
    }


    /**
     * The dialog is not cancelable, so it closes only through OK; AlertDialog dismisses itself on
     * a button click, so the no-op listener is enough.
     */
    public void showNetworkUnavailableDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        R.style.Theme_AppCompat_DayNight_DarkActionBar))
                .create();
        alertDialog.setTitle("Mobile Network Not Available");
        alertDialog.setMessage("Please check your internet settings and try again.");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", NoOpDialogClickListener.INSTANCE);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Same non-cancelable, OK-only dialog as above, but with a caller-supplied title and body.
     */
    public void showMessageDialog(String title, String messageBody) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(messageBody);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", NoOpDialogClickListener.INSTANCE);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * FragmentStateAdapter creates pages on demand and may recreate them later, so createFragment
     * returns a new instance on every call.
     */
    public static class TwoPageAdapter extends FragmentStateAdapter {
        public TwoPageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            // Must match the two tab titles in onCreate, since the mediator makes one tab per
            // page.
            return 2;
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 is the Makkah tab, 1 the Madina tab, as the titles in onCreate.
            return position == 0 ? new ChannelsFragment() : new WeatherListFragment();
        }
    }
}

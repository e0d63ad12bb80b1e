/*
 * Builds the Makkah page: the live links stored under "Makkah" in a list, the weather stored as
 * "MakkahWeather", a GMT+3 clock and an info button. onCreateView creates entries, appPrefs,
 * listAdapter and the weather views, and onCreateOptionsMenu reuses them, so the view must exist
 * before the menu is built. The list's item clicks go to ItemTermsClickListener with this
 * fragment. interstitialAd is shared with that path: ChannelPlayCallback clears it once shown and
 * calls playChannel with the tapped position when the ad closes or cannot show.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;
import zenvodex.androidapp.com.livemakkahmadina.R;
import zenvodex.androidapp.com.livemakkahmadina.VideoPlayer;
import zenvodex.androidapp.com.livemakkahmadina.YoutubePlayer;

/**
 * Makkah list page, as WeatherListFragment is the Madina one. Taps go through the terms dialog
 * until the terms are accepted, then play, through an interstitial when one is loaded.
 */
public class ChannelsFragment extends Fragment {

    /**
     * Public so the click listeners, the ad callback and tests can reach the page's state.
     */
    public AppPrefs appPrefs;
    public TextView tempView, sequenceView, sunView, timeView, updateView;
    public List<LiveLink> entries;
    public ChannelListAdapter listAdapter;
    /**
     * Null until a load succeeds, again after a failed load, and once ChannelPlayCallback has
     * shown it.
     */
    public InterstitialAd interstitialAd;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Each menu build re-reads the stored feed into the same list, so the adapter built on it
        // only needs notifying.
        appPrefs.loadLiveLinks(entries, "Makkah");
        listAdapter.notifyDataSetChanged();
        inflater.inflate(R.menu.menu_refresh, menu);
        appPrefs.showWeather("MakkahWeather", tempView, sequenceView, sunView, updateView);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any other item returns false, leaving it unhandled here.
        if (menuItem.getItemId() == R.id.refresh_list_id) {
            // refreshData reloads this page's list too: it finds it as "f0".
            ((MainActivity) requireActivity()).refreshData();
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.content_main, container, false);
        ListView listView = rootView.findViewById(R.id.listview_product);
        // A new list on each view creation; the adapter below is bound to this instance, and later
        // reloads fill it in place.
        entries = new ArrayList<>();
        // The application context keeps the singleton from holding on to the activity.
        appPrefs = AppPrefs.getInstance(requireActivity().getApplicationContext());
        appPrefs.loadLiveLinks(entries, "Makkah");
        listAdapter = new ChannelListAdapter(requireActivity().getApplicationContext(), entries);
        listView.setAdapter(listAdapter);
        TextView ibtedaStarter = rootView.findViewById(R.id.Ibteda);
        ibtedaStarter.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), "converted.ttf"));
        ibtedaStarter.setText("\ufdfd");
        tempView = rootView.findViewById(R.id.tempId);
        sequenceView = rootView.findViewById(R.id.sequenceId);
        sunView = rootView.findViewById(R.id.sunId);
        timeView = rootView.findViewById(R.id.timeId);
        updateView = rootView.findViewById(R.id.updateId);
        appPrefs.showWeather("MakkahWeather", tempView, sequenceView, sunView, updateView);
        rootView.findViewById(R.id.infoWId).setOnClickListener(new ImportantNoteClickListener(this));
        new ClockTimer(timeView).start();
        listView.setOnItemClickListener(new ItemTermsClickListener(this));
        // The interstitial shown before a channel plays is loaded only while ads are on.
        if (appPrefs.getBoolean(appPrefs.showAdsKey, Boolean.TRUE)) {
            // Loading runs in the background; the callbacks below only set or clear the shared
            // field.
            InterstitialAd.load(requireActivity().getApplicationContext(),
                    getResources().getString(R.string.interstitial_ad_id),
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd loadedAd) {
                            interstitialAd = loadedAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
        return rootView;
    }

    /**
     * Plays the entry at index: a "video" in YoutubePlayer, any other type in VideoPlayer, or
     * shows the network dialog when there is no network.
     */
    public void playChannel(int index) {
        // The cast means the host activity must be MainActivity.
        MainActivity activity = (MainActivity) requireActivity();
        if (activity.isNetworkAvailable()) {
            // index is a list position, so it must still be valid for entries.
            LiveLink entry = entries.get(index);
            Intent intent;
            // Only the exact type "video" opens YoutubePlayer (CityTabsTest gets "UIqH6mhDGmE");
            // any other type, such as a stream link ending in .m3u8, opens VideoPlayer.
            if (entry.type.equals("video")) {
                Toast.makeText(activity.getApplicationContext(), "Streaming " + entry.title, Toast.LENGTH_SHORT).show();
                intent = new Intent(activity.getApplicationContext(), YoutubePlayer.class);
            } else {
                intent = new Intent(activity.getApplicationContext(), VideoPlayer.class);
            }
            // Both players get the link under appPrefs.messageKey.
            intent.putExtra(appPrefs.messageKey, entry.link);
            startActivity(intent);
        } else {
            activity.showNetworkUnavailableDialog();
        }
    }
}

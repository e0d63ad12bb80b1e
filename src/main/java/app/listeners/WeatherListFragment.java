package app.listeners;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;
import zenvodex.androidapp.com.livemakkahmadina.R;

/**
 * Madina list page. It loads live links into entries, shows the cached weather notes and a ticking
 * clock, and sends item taps through the terms dialog.
 */
public class WeatherListFragment extends Fragment {

    public AppPrefs appPrefs;
    public TextView tempView, sequenceView, sunView, timeView, updateView;
    public ImageButton infoButton;
    public List<LiveLink> entries;
    public ListView listView;
    public ChannelListAdapter adapter;

    //Toolbar actions in main page.
    @Override
    @SuppressWarnings("deprecation")
    public void onCreateOptionsMenu(Menu menu , MenuInflater inflater) {
        // Each time the options menu is built, the list and weather text are reloaded as well.
        appPrefs.loadLiveLinks(entries, "Madina");
        adapter.notifyDataSetChanged();
        inflater.inflate(R.menu.menu_refresh, menu);
        appPrefs.showWeather("MadinaWeather", tempView, sequenceView,
                sunView, updateView);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        // Only the refresh item is handled and returns true. Any other item returns false, so
        // other handlers can take it.
        if (menuItemId == R.id.refresh_list_id) {
            ((MainActivity)requireActivity()).refreshData();
            // The adapter wraps this same entries list, so after reloading it must be notified or
            // the old rows stay on screen.
            appPrefs.loadLiveLinks(entries, "Madina");
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
    }

    @Override
    @SuppressWarnings("all")
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.content_main, container, false);
        // Get ListView object from xml
        listView = rootView.findViewById(R.id.listview_product);

        //Initializing variable below for weather section.
        entries = new ArrayList<LiveLink>();
        appPrefs = AppPrefs.getInstance(this.requireActivity().getApplicationContext());
        appPrefs.loadLiveLinks(entries, "Madina");
        // The adapter is built over the entries list that loadLiveLinks just filled. Later reloads
        // therefore only need notifyDataSetChanged.
        adapter = new ChannelListAdapter(this.requireActivity().getApplicationContext(), entries);
        // Assign adapter to ListView
        listView.setAdapter(adapter);
        TextView ibtedaStarter = rootView.findViewById(R.id.Ibteda);
        // converted.ttf must ship in the app's assets. It supplies the glyph for the heading text
        // set below.
        Typeface myTypeface = Typeface.createFromAsset(requireActivity().getAssets(), "converted.ttf");
        ibtedaStarter.setTypeface(myTypeface);
        ibtedaStarter.setText("﷽");
        tempView = rootView.findViewById(R.id.tempId);
        sequenceView = rootView.findViewById(R.id.sequenceId);
        sunView = rootView.findViewById(R.id.sunId);
        timeView = rootView.findViewById(R.id.timeId);
        updateView = rootView.findViewById(R.id.updateId);
        infoButton = rootView.findViewById(R.id.infoWId);

        //This is for weather notes.
        appPrefs.showWeather("MadinaWeather", tempView, sequenceView,
                sunView, updateView);

        infoButton.setOnClickListener(new WeatherNoteClickListener(this));

        //To display the updates of current time and date on everyday basis.
        new ClockTimer(timeView).start();

        //For using 'ListView' onItemClickListener selection to show Terms and condition.
        listView.setOnItemClickListener(new TermsItemClickListener(this));

        return rootView;
    }
}

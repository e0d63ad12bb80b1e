/*
 * Hosts a preference screen. Its fragment attaches click listeners to the about, disclaimer,
 * licenses and check-and-update entries and shows whether the app runs in free or supported mode.
 * The mode comes from the showAdsKey flag in AppPrefs, which Reckoning sets to false for an
 * acknowledged purchase. updateAppModeSummary turns that flag into the version entry's summary and
 * can also toast it.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.listeners.AppModePreferenceClickListener;
import app.listeners.AppPrefs;
import app.listeners.DisclaimerPreferenceClickListener;
import app.listeners.InfoPreferenceClickListener;
import app.listeners.LicensesPreferenceClickListener;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.settings, new SettingsFragment())
                    .commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Each findPreference result is null-checked because a key missing from root_preferences
     * yields null.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        public Preference appVersionPref;
        public AppPrefs appPrefs;
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            appPrefs=AppPrefs.getInstance(requireContext());
            Preference aboutPref=findPreference("about_app");
            if (aboutPref!=null) {
                aboutPref.setOnPreferenceClickListener(new InfoPreferenceClickListener(this));
            }
            Preference disclaimer=findPreference("disclaimer");
            if (disclaimer!=null) {
                disclaimer.setOnPreferenceClickListener(
                        new DisclaimerPreferenceClickListener(this));
            }
            Preference openSrcLicn=findPreference("open_src_licn");
            if (openSrcLicn!=null) {
                openSrcLicn.setOnPreferenceClickListener(
                        new LicensesPreferenceClickListener(this));
            }
            appVersionPref=findPreference("appversion");
            if (appVersionPref!=null) {
                // The version entry is disabled so it only displays text; its summary carries the
                // mode label.
                appVersionPref.setEnabled(false);
            }
            // Called with false at creation so the label is set without a toast. The method is
            // public, so a listener that holds this fragment can refresh the label later.
            updateAppModeSummary(false);
            Preference checkNUpdate= findPreference("check_n_update");
            if(checkNUpdate!=null){
                checkNUpdate.setOnPreferenceClickListener(new AppModePreferenceClickListener(this));
            }
        }
        /**
         * The flag defaults to true, so a missing value reads as the free version and only an
         * explicit false gives the premium label.
         */
        public final void updateAppModeSummary(Boolean showToast) {
            if (!appPrefs.getBoolean(appPrefs.showAdsKey, true)) {
                appVersionPref.setSummary("Premium - Financial Supported");
                if (showToast) {
                    Toast.makeText(requireContext(), "App Mode Updated : Premium - Financial Supported",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                appVersionPref.setSummary("Free Version");
                if (showToast) {
                    Toast.makeText(requireContext(),"App Mode Updated : Free Version",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

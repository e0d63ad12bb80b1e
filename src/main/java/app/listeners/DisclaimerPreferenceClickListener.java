/*
 * On a preference tap, opens the InformationContent screen with the boolean extra "disclaimer" set
 * to true. It returns true so that the preference framework treats the tap as handled.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import zenvodex.androidapp.com.livemakkahmadina.InformationContent;
import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;

public final class DisclaimerPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public DisclaimerPreferenceClickListener(SettingsActivity.SettingsFragment theSettingsFragment) {
        this.settingsFragment = theSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(settingsFragment.requireContext(), InformationContent.class);
        // InfoPreferenceClickListener starts this same screen without this extra.
        intent.putExtra("disclaimer", true);
        settingsFragment.startActivity(intent);
        return true;
    }
}

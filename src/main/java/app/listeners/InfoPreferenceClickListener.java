/*
 * On a preference tap, opens the InformationContent screen with no extras and returns true to mark
 * the tap handled. DisclaimerPreferenceClickListener opens the same screen with the disclaimer
 * extra.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import zenvodex.androidapp.com.livemakkahmadina.InformationContent;
import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;

public final class InfoPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public InfoPreferenceClickListener(SettingsActivity.SettingsFragment theSettingsFragment) {
        this.settingsFragment = theSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        settingsFragment.startActivity(
                new Intent(
                        settingsFragment.requireContext(),
                        InformationContent.class
                )
        );
        return true;
    }
}

/*
 * On a preference tap, starts the open-source licenses list activity from Google Play services'
 * OSS licenses library. It returns true so that the preference framework treats the tap as
 * handled.
 */
package app.listeners;

import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;

public final class LicensesPreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public LicensesPreferenceClickListener(SettingsActivity.SettingsFragment theSettingsFragment) {
        this.settingsFragment = theSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        settingsFragment.startActivity(
                new Intent(
                        settingsFragment.requireContext(),
                        OssLicensesMenuActivity.class
                )
        );
        return true;
    }
}

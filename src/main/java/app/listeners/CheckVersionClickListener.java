/*
 * Opens the Reckoning screen with the boolean extra "query" set to true, dismisses the app-mode
 * dialog it was built with, and has the settings fragment refresh its app mode summary.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;
import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;

public final class CheckVersionClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;
    public final AlertDialog dialog;

    public CheckVersionClickListener(
            SettingsActivity.SettingsFragment theSettingsFragment,
            AlertDialog theDialog) {
        this.settingsFragment = theSettingsFragment;
        this.dialog = theDialog;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        Intent mintent = new Intent(settingsFragment.requireContext(), Reckoning.class);
        mintent.putExtra("query", true);
        settingsFragment.startActivity(mintent);
        // The dialog passed to the constructor is dismissed, and the anInterface argument is not
        // used.
        dialog.dismiss();
        settingsFragment.updateAppModeSummary(true);
    }
}

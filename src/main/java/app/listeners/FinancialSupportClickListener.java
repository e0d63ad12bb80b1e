/*
 * Starts the Reckoning screen without extras and then dismisses the app-mode dialog it was built
 * with.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;
import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;

public final class FinancialSupportClickListener implements DialogInterface.OnClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;
    public final AlertDialog dialog;

    public FinancialSupportClickListener(
            SettingsActivity.SettingsFragment theSettingsFragment,
            AlertDialog theDialog) {
        this.settingsFragment = theSettingsFragment;
        this.dialog = theDialog;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        // CheckVersionClickListener starts the same activity but adds the query extra and
        // refreshes the summary. This path does neither.
        settingsFragment.startActivity(new Intent(settingsFragment.requireContext(), Reckoning.class));
        dialog.dismiss();
    }
}

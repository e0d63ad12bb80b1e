/*
 * Handles the positive button of the rating prompt by closing the dialog, removing the stored
 * launch count, storing true under pref_app_rate and then finishing the activity.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class AcceptRateClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AcceptRateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SharedPreferences.Editor editor = activity.appSettings.prefs.edit();
        // Each editor commits only its own edits, so the removal and the flag are applied as two
        // separate writes.
        editor.remove("pref_launch_count");
        editor.apply();
        editor = activity.appSettings.prefs.edit();
        editor.putBoolean("pref_app_rate", true);
        editor.apply();
        activity.finish();
    }
}

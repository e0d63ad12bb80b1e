/*
 * Handles the rating prompt button that opens the market page. After calling openMarketPage it
 * stores false under pref_app_rate, and unlike the accept handler it leaves the launch count and
 * the activity as they are.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class DeclineRateClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public DeclineRateClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.openMarketPage();
        SharedPreferences.Editor editor = activity.appSettings.prefs.edit();
        editor.putBoolean("pref_app_rate", false);
        editor.apply();
    }
}

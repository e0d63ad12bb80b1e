/*
 * Stores true under appSettings.termsAcceptedKey when the dialog button is pressed. Unlike
 * AgreeTermsClickListener, it starts no playback afterwards.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class EnableFlagClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public EnableFlagClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        activity.appSettings.putBoolean(activity.appSettings.termsAcceptedKey, true);
    }
}

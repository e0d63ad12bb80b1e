/*
 * When the support dialog is shown, wires its neutral button to ZakahInfoClickListener and its
 * positive button to DonationClickListener.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class DialogButtonsInitializer implements DialogInterface.OnShowListener {
    public final Reckoning activity;

    public DialogButtonsInitializer(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // Reads the buttons from activity.supportDialog, not from the dialog argument; getButton
        // returns them only once the dialog is showing, which is why this runs in onShow.
        activity.supportDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ZakahInfoClickListener(activity));
        activity.supportDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DonationClickListener(activity));
    }
}

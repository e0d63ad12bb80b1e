package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

/**
 * Attaches the support dialog's button handlers once the dialog is showing.
 */
public final class DialogButtonsInitializer implements DialogInterface.OnShowListener {
    public final Reckoning activity;

    public DialogButtonsInitializer(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        final Reckoning activity = this.activity;
        int infoListener = DialogInterface.BUTTON_NEUTRAL;
        // Buttons exist only after show(). Setting a click listener directly on the button also
        // stops the dialog from closing automatically on click.
        activity.supportDialog.getButton(infoListener).setOnClickListener(new ZakahInfoClickListener(activity));

        int donateListener = DialogInterface.BUTTON_POSITIVE;
        activity.supportDialog.getButton(donateListener).setOnClickListener(new DonationClickListener(activity));
    }
}

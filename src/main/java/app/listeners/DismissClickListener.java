/*
 * Closes the AlertDialog given at construction when a button is pressed, and ignores the
 * DialogInterface that onClick receives.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog theDialog) {
        this.dialog = theDialog;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        dialog.dismiss();
    }
}

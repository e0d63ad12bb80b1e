/*
 * Responds to a settings preference tap with one of two dialogs, chosen by whether the network is
 * reported available. When online, the dialog offers two buttons. Each button's listener is given
 * the dialog so that it can dismiss it after acting. When offline, a non-cancelable notice with a
 * single dismiss button is shown instead. In both branches the handler returns true, so the tap
 * counts as handled.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import zenvodex.androidapp.com.livemakkahmadina.R;
import zenvodex.androidapp.com.livemakkahmadina.SettingsActivity;
import androidx.appcompat.view.ContextThemeWrapper;

public final class AppModePreferenceClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsActivity.SettingsFragment settingsFragment;

    public AppModePreferenceClickListener(SettingsActivity.SettingsFragment theSettingsFragment) {
        this.settingsFragment = theSettingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Button nButton, pButton;

        // requireContext throws IllegalStateException when the fragment is not attached, so a tap
        // on a detached fragment ends here.
        if (settingsFragment.appPrefs.isNetworkAvailable(settingsFragment.requireContext())) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            new ContextThemeWrapper(
                                    settingsFragment.requireContext(),
                                    R.style.Theme_AppCompat_DayNight_DarkActionBar
                            )
                    );
            AlertDialog option = builder.create();
            option.setTitle("App Mode");
            // The dialog is created before its buttons are set, so the same instance can be handed
            // to both listeners for dismissal.
            option.setButton(DialogInterface.BUTTON_POSITIVE, "Give Financial Support", new FinancialSupportClickListener(settingsFragment, option));
            option.setButton(DialogInterface.BUTTON_NEGATIVE, "Check Current Version", new CheckVersionClickListener(settingsFragment, option));
            option.setCancelable(true);
            option.show();

            // getButton returns the buttons only after show() has built the dialog's views, so the
            // colors are set after showing. Called before show(), it would return null.
            nButton = option.getButton(DialogInterface.BUTTON_NEGATIVE);
            nButton.setTextColor(settingsFragment.getResources().getColor(R.color.white));
            pButton = option.getButton(DialogInterface.BUTTON_POSITIVE);
            pButton.setTextColor(settingsFragment.getResources().getColor(R.color.white));
        } else {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            new ContextThemeWrapper(
                                    settingsFragment.requireContext(),
                                    R.style.Widget_AppCompat_Light_ActionBar_Solid
                            )
                    );
            AlertDialog alert = builder.create();
            alert.setTitle("Mobile Network Not Available");
            alert.setMessage("Please check your internet settings and try again.");
            alert.setButton(DialogInterface.BUTTON_POSITIVE, "Okay", new DismissClickListener(alert));
            // Back and outside taps do nothing here, so the Okay button, whose listener dismisses
            // the alert, is the only way out.
            alert.setCancelable(false);
            alert.show();
            pButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pButton.setTextColor(settingsFragment.getResources().getColor(R.color.bkgColor));
        }

        return true;
    }
}

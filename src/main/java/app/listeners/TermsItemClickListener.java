/*
 * Shows a non-cancelable Terms of Service dialog on every list item tap in WeatherListFragment.
 * Unlike ItemTermsClickListener, it checks no stored acceptance flag first. The dialog's only
 * button, I AGREE, passes the tapped position to VideoStreamChoiceListener. The message is built
 * as HTML and holds two links.
 */
package app.listeners;

import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import zenvodex.androidapp.com.livemakkahmadina.R;

public final class TermsItemClickListener implements AdapterView.OnItemClickListener {

    public final WeatherListFragment fragment;

    public TermsItemClickListener(WeatherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is captured in the button listener now, and with cancel disabled, pressing
        // I AGREE is the only way to close the dialog.
        AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.Theme_AppCompat_DayNight_DarkActionBar))
                .setPositiveButton("I AGREE", new VideoStreamChoiceListener(fragment, position))
                .setTitle("Terms of Service")
                .setMessage(Html.fromHtml("This App uses Google Youtube API services and we publish Google <a href=\"https://www.youtube.com/t/terms\">Youtube's Terms of Service</a> so that you know what to expect as you use these services.\n" +
                        "By clicking 'I AGREE', you agree to these terms.\n\nYou are also agreeing to the Google Play Terms of Service to enable discovery and management of apps.\n\n"
                        + "And remember, the <a href=\"http://www.google.com/policies/privacy/\">Google Privacy Policy</a> describes how Google handles information generated as you use Google services. You can always visit your Google Account(account.google.com) to take a Privacy Checkup or to adjust your privacy controls."))
                .setCancelable(false)
                .create();
        // The message view exists only after show() has built the dialog. Before that,
        // findViewById returns null and the call on it below would fail.
        alert.show();

        //Enables the links of the 'Terms Dialog'.
        ((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}

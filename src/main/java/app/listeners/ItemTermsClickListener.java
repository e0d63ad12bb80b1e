package app.listeners;

import android.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import zenvodex.androidapp.com.livemakkahmadina.R;

/**
 * List taps are gated on terms acceptance. Until the terms are accepted a tap shows the terms
 * dialog. After that it plays the channel, through an ad when interstitialAd is set.
 */
public final class ItemTermsClickListener implements AdapterView.OnItemClickListener {

    public final ChannelsFragment fragment;

    public ItemTermsClickListener(ChannelsFragment theFragment) {
        this.fragment = theFragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position , long id) {
        // An unset flag reads as false, so it counts as not accepted.
        if (!fragment.appPrefs.getBoolean(fragment.appPrefs.termsAcceptedKey, false)) {
            // Not cancelable: the tap proceeds only through I AGREE, which stores acceptance and
            // then plays this position.
            AlertDialog alert = new AlertDialog.Builder(new ContextThemeWrapper(fragment.getActivity(), R.style.Theme_AppCompat_DayNight_DarkActionBar))
                    .setPositiveButton("I AGREE", new AgreeTermsClickListener(fragment, position))
                    .setTitle("Terms of Service")
                    .setMessage(Html.fromHtml("This App uses Google Youtube API services and we publish Google <a href=\"https://www.youtube.com/t/terms\">Youtube's Terms of Service</a> so that you know what to expect as you use these services.\n" +
                            "By clicking 'I AGREE', you agree to these terms.\n\nYou are also agreeing to the Google Play Terms of Service to enable discovery and management of apps.\n\n"
                            + "And remember, the <a href=\"http://www.google.com/policies/privacy/\">Google Privacy Policy</a> describes how Google handles information generated as you use Google services. You can always visit your Google Account(account.google.com) to take a Privacy Checkup or to adjust your privacy controls.")).setCancelable(false)
                    .create();
            // Links are enabled only after show(), because the message view is looked up from the
            // shown dialog.
            alert.show();
            ((TextView) alert.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // With an interstitial, playback of the same position is handed to ChannelPlayCallback.
            // The callback is set before show(), so it is in place for this showing.
            if (fragment.interstitialAd != null) {
                fragment.interstitialAd.setFullScreenContentCallback(
                        new ChannelPlayCallback(
                                fragment,
                                position
                        )
                );
                fragment.interstitialAd.show(fragment.requireActivity());
            } else {
                // Without an interstitial, the channel plays at once.
                fragment.playChannel(position);
            }
        }
    }
}

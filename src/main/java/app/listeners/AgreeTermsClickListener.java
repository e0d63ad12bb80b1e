/*
 * Stores true under the fragment's terms-accepted key and then plays the channel at the list
 * position captured when the listener was built.
 */
package app.listeners;

import android.content.DialogInterface;

public final class AgreeTermsClickListener implements DialogInterface.OnClickListener {

    public final ChannelsFragment fragment;
    public final int index;

    public AgreeTermsClickListener(ChannelsFragment theFragment, int theIndex) {
        this.fragment = theFragment;
        this.index = theIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        fragment.appPrefs.putBoolean(fragment.appPrefs.termsAcceptedKey, true);
        fragment.playChannel(index);
    }
}

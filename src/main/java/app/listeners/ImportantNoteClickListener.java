/*
 * A view click handler that asks the hosting MainActivity to show a fixed note about weather
 * updates from a third party.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class ImportantNoteClickListener implements View.OnClickListener {

    public final ChannelsFragment fragment;

    public ImportantNoteClickListener(ChannelsFragment theFragment) {
        this.fragment = theFragment;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is detached, and the cast
     * requires the host activity to be a MainActivity.
     */
    @Override
    public final void onClick(View view) {
        ((MainActivity)fragment.requireActivity()).showMessageDialog(
                "Important Note",
                "Please be informed that we rely on third party service provider for receiving weather " +
                "updates and are updated at regular intervals. Please check with local weather stations " +
                "for more accurate and current details."
        );
    }
}

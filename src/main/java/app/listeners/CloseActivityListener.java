/*
 * Click handler that finishes the Reckoning activity it was built with, whichever view was tapped.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class CloseActivityListener implements View.OnClickListener {
    public final Reckoning activity;

    public CloseActivityListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click handler that calls showSupportDialog on the Reckoning activity it holds, ignoring which
 * view was clicked.
 */
package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class ReckoningClickListener implements View.OnClickListener {
    public final Reckoning activity;

    public ReckoningClickListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showSupportDialog();
    }
}

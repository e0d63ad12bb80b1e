/*
 * A Runnable that sets the activity's exitPending flag back to false when it runs, holding the
 * activity until then.
 */
package app.listeners;

import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class ClearFlagRunnable implements Runnable {

    public final MainActivity activity;

    public ClearFlagRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        activity.exitPending = false;
    }
}

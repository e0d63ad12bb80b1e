/*
 * Runnable that leaves InCommence. If an interstitial ad was stored, it shows it and lets
 * NavigateToMainCallback open MainActivity afterwards; otherwise it starts MainActivity and
 * finishes at once.
 */
package app.listeners;

import android.content.Intent;

import zenvodex.androidapp.com.livemakkahmadina.InCommence;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public final class MainLauncherTask implements Runnable {
    public final InCommence activity;

    public MainLauncherTask(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.interstitialAd != null) {
            activity.interstitialAd.setFullScreenContentCallback(new NavigateToMainCallback(activity));
            activity.interstitialAd.show(activity);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishing after startActivity removes InCommence, so going back from MainActivity
            // does not return to it.
            activity.finish();
        }
    }
}

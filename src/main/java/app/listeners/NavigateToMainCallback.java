/*
 * Full-screen callback for the interstitial shown by MainLauncherTask. Whether the ad fails to
 * show or is dismissed, it opens MainActivity and finishes InCommence, so the user reaches
 * MainActivity either way.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import zenvodex.androidapp.com.livemakkahmadina.InCommence;
import zenvodex.androidapp.com.livemakkahmadina.MainActivity;

public class NavigateToMainCallback extends FullScreenContentCallback {

    public final InCommence activity;

    public NavigateToMainCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing the field once the ad is shown means a later MainLauncherTask run takes the
        // no-ad branch instead of reusing this ad.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent1 = new Intent(activity, MainActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Intent intent1 = new Intent(activity, MainActivity.class);
        activity.startActivity(intent1);
        activity.finish();
    }
}

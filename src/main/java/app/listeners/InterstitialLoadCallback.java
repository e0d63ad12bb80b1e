package app.listeners;

import ads.AdLoadFailure;
import interstitial.FullscreenAd;
import interstitial.FullscreenAdLoadCallback;
import zenvodex.androidapp.com.livemakkahmadina.InCommence;

/**
 * Keeps the activity's interstitialAd field in step with the latest load outcome.
 */
public class InterstitialLoadCallback extends FullscreenAdLoadCallback {

    public final InCommence activity;

    public InterstitialLoadCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        FullscreenAd interstitialAd = (FullscreenAd) loadedAd;
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onLoadFailed(AdLoadFailure loadAdError) {
        // Clearing the field on failure makes MainLauncherTask go straight to MainActivity.
        activity.interstitialAd = null;
    }
}

/*
 * Stores the result of an interstitial ad load on the InCommence activity: the loaded ad on
 * success and null on failure. MainLauncherTask later checks that field to decide whether to show
 * an ad.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import zenvodex.androidapp.com.livemakkahmadina.InCommence;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InCommence activity;

    public InterstitialLoadCallback(InCommence activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}

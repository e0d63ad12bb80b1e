// Stand-in for the mobile ads SDK's interstitial load callback.
package interstitial;

import ads.AdLoadFailure;

public abstract class FullscreenAdLoadCallback {

    public void onLoaded(Object ad) {
    }

    public void onLoadFailed(AdLoadFailure failure) {
    }
}

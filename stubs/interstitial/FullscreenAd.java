// Stand-in for the mobile ads SDK's interstitial ad: loads a blank ad at once; show() draws
// nothing and reports shown, then dismissed.
package interstitial;

import android.app.Activity;
import android.content.Context;

import ads.AdScreenCallback;
import com.google.android.gms.ads.AdRequest;

public class FullscreenAd {

    private AdScreenCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request,
            FullscreenAdLoadCallback callback) {
        callback.onLoaded(new FullscreenAd());
    }

    public void setContentCallback(AdScreenCallback callback) {
        this.contentCallback = callback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onShown();
            contentCallback.onDismissed();
        }
    }
}

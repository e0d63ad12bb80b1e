// Stand-in for the mobile ads SDK's full-screen content callback.
package ads;

public abstract class AdScreenCallback {

    public void onShown() {
    }

    public void onShowFailed(AdFailure failure) {
    }

    public void onDismissed() {
    }
}

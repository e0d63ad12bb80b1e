package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ad callback that plays the tapped channel once the ad is dismissed or fails to show.
 */
public class ChannelPlayCallback extends FullScreenContentCallback {
    public final ChannelsFragment fragment;
    public final int position;

    public ChannelPlayCallback(ChannelsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /**
     * Clearing the ad means that later taps skip straight to playChannel.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // The ad is used only once.
        fragment.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show still plays the channel, so the tap is never lost.
        fragment.playChannel(position);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        fragment.playChannel(position);
    }
}

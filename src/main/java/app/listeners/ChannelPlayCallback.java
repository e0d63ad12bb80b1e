package app.listeners;

import ads.AdFailure;
import ads.AdScreenCallback;

/**
 * Ad callback that plays the tapped channel once the ad is dismissed or fails to show.
 */
public class ChannelPlayCallback extends AdScreenCallback {
    public final ChannelsFragment fragment;
    public final int position;

    public ChannelPlayCallback(ChannelsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onShown() {
        // The ad is used only once.
        fragment.adHelper = null;
    }

    @Override
    public void onShowFailed(AdFailure adError) {
        fragment.playChannel(position);
    }

    @Override
    public void onDismissed() {
        fragment.playChannel(position);
    }
}

/*
 * A Runnable that sets the player's backPressedOnce flag back to false when it runs, keeping a
 * reference to the player until then.
 */
package app.listeners;

import zenvodex.androidapp.com.livemakkahmadina.YoutubePlayer;

public final class ClearPlayingFlagRunnable implements Runnable {

    public final YoutubePlayer player;

    public ClearPlayingFlagRunnable(YoutubePlayer youtubePlayer) {
        this.player = youtubePlayer;
    }

    @Override
    public final void run() {
        player.backPressedOnce = false;
    }
}

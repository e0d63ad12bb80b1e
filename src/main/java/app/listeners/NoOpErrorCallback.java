package app.listeners;

import callbacks.Status;
import callbacks.StatusListener;

/**
 * Shared listener that ignores every status. Use INSTANCE instead of new copies.
 */
public final class NoOpErrorCallback implements StatusListener {

    public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

    @Override
    public final void onStatus(Status status) {
    }
}

/*
 * An ads initialization listener whose single shared instance ignores the InitializationStatus
 * delivered when initialization completes.
 */
package app.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpErrorCallback implements OnInitializationCompleteListener {

    public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}

// Stand-in for Play Billing's internal product-query timeout: reports SERVICE_TIMEOUT.
package billing;

import app.listeners.PurchaseFlowListener;

public final class SkuDetailsTimeoutTask implements Runnable {
    private final PurchaseFlowListener listener;

    /** kind is passed by the caller and not used. */
    public SkuDetailsTimeoutTask(PurchaseFlowListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.launchBillingFlow(PaymentResults.SERVICE_TIMEOUT, null);
    }
}

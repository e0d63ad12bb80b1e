// Stand-in for Play Billing's BillingClientImpl: connects at once, lists the products asked for,
// answers every purchase unpaid and owns nothing (only a test may add to `owned`).
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billing.PaymentResult;
import billing.PaymentResults;

public class BillingClientImpl extends BillingClient {
    /** For tests only: the purchases the stand-in answers as owned. Nothing in the app adds to it. */
    public static final List<Purchase> owned = new ArrayList<>();

    /** Library version sent with a purchase request. */
    public final String b = "stand-in";
    /** Handler on the main looper. */
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Context e;
    // Feature flags read by PurchaseFlowListener: h subscriptions, j extra params, k pending purchases,
    // m offer tokens, n package-name requests, o multi-item, p product details supported;
    // q pending purchases enabled, r alternative billing on.
    public final boolean h = true;
    public final boolean j = true;
    public final boolean k = true;
    public final boolean m = true;
    public final boolean n = true;
    public final boolean o = true;
    public final boolean p = true;
    public final boolean q;
    public final boolean r = false;

    private final PurchasesUpdatedListener listener;
    private final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener, boolean pendingPurchases) {
        this.e = context;
        this.listener = listener;
        this.q = pendingPurchases;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Connects at once and reports OK on the caller's thread, unlike Play Billing, which binds
        // to the Play Store service and reports later.
        ready = true;
        stateListener.onBillingSetupFinished(PaymentResults.OK);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!ready) {
            responseListener.onQueryPurchasesResponse(PaymentResults.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        List<Purchase> purchases;
        synchronized (owned) {
            purchases = new ArrayList<>(owned);
        }
        responseListener.onQueryPurchasesResponse(PaymentResults.OK, purchases);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = PaymentResults.ITEM_NOT_OWNED;
        synchronized (owned) {
            for (int i = 0; i < owned.size(); i++) {
                if (owned.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                    owned.set(i, new Purchase(owned.get(i)));
                    result = PaymentResults.OK;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(ready ? result : PaymentResults.SERVICE_DISCONNECTED);
    }

    /**
     * Runs task on a background thread; if it has not finished after timeoutMs, cancels it and runs
     * onTimeout (when given) on handler. Returns null when not connected.
     */
    public Future<?> f(Callable<?> task, long timeoutMs, final Runnable onTimeout, Handler handler) {
        if (!ready) {
            return null;
        }
        final Future<?> future = executor.submit(task);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** The handler results are delivered on. */
    public Handler b() {
        return c;
    }

    /** The current connection result. */
    public PaymentResult d() {
        return ready ? PaymentResults.OK : PaymentResults.SERVICE_DISCONNECTED;
    }

    /** Reports a purchase result to the app's PurchasesUpdatedListener. */
    public void c(BillingResult result) {
        listener.onPurchasesUpdated(result, null);
    }
}

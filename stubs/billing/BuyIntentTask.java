// Stand-in for Play Billing's internal buy-intent request: the store stand-in takes no payments,
// so every purchase is answered unpaid (BILLING_UNAVAILABLE).
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable<Bundle> {

    public BuyIntentTask(BillingClientImpl client, String sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return unpaid();
    }

    static Bundle unpaid() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BillingResponseCode.BILLING_UNAVAILABLE);
        bundle.putString("DEBUG_MESSAGE", "The store stand-in takes no payments.");
        return bundle;
    }
}

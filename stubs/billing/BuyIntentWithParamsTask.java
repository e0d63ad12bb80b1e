// Stand-in for Play Billing's internal buy-intent request with extra params: answered unpaid,
// like BuyIntentTask.
package billing;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;

import java.util.concurrent.Callable;

public final class BuyIntentWithParamsTask implements Callable<Bundle> {

    public BuyIntentWithParamsTask(BillingClientImpl client, int apiVersion, String sku, String skuType,
            BillingFlowParams params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        return BuyIntentTask.unpaid();
    }
}

// Stand-in for Play Billing's internal product query: lists every product asked for and hands the
// list to the PurchaseFlowListener on the main looper.
package billing;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.listeners.PurchaseFlowListener;

/**
 * Makes product details locally instead of asking the store. Each requested id becomes a product
 * whose title and price are both its text after the last dot, and the result is always reported as
 * OK.
 */
public final class SkuDetailsQueryTask implements Callable<Void> {
    private final BillingClientImpl client;
    private final String skuType;
    private final List<SkuRequestItem> items;
    private final PurchaseFlowListener listener;

    public SkuDetailsQueryTask(BillingClientImpl client, String skuType, List<SkuRequestItem> items,
            PurchaseFlowListener listener) {
        this.client = client;
        this.skuType = skuType;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<SkuDetails> details = new ArrayList<>();
        for (SkuRequestItem item : items) {
            String name = item.sku.substring(item.sku.lastIndexOf('.') + 1);
            JSONObject json = new JSONObject()
                    .put("productId", item.sku)
                    .put("type", skuType)
                    .put("title", name)
                    .put("price", name)
                    .put("packageName", client.e.getPackageName());
            details.add(new SkuDetails(json));
        }
        client.c.post(() -> listener.launchBillingFlow(PaymentResults.OK, details));
        return null;
    }
}

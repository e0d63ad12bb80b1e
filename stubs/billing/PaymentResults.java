// Stand-in for Play Billing's internal table of fixed results.
package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class PaymentResults {
    public static final PaymentResult OK = make(BillingResponseCode.OK, "");
    public static final PaymentResult SERVICE_DISCONNECTED =
            make(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the billing service.");
    public static final PaymentResult SERVICE_TIMEOUT =
            make(BillingResponseCode.SERVICE_TIMEOUT, "The billing service did not answer in time.");
    public static final PaymentResult SKU_TYPE_EMPTY =
            make(BillingResponseCode.DEVELOPER_ERROR, "The SKU type is empty.");
    public static final PaymentResult ITEM_NOT_OWNED =
            make(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has that token.");
    public static final PaymentResult SUBSCRIPTIONS_UNSUPPORTED = unsupported("subscriptions");
    public static final PaymentResult EXTRA_PARAMS_UNSUPPORTED = unsupported("extra params");
    public static final PaymentResult MULTI_ITEM_UNSUPPORTED = unsupported("multi-item purchases");
    public static final PaymentResult PRODUCT_DETAILS_UNSUPPORTED = unsupported("product details");
    public static final PaymentResult ALTERNATIVE_BILLING_UNSUPPORTED = unsupported("alternative billing");
    public static final PaymentResult OFFER_TOKEN_UNSUPPORTED = unsupported("offer tokens");

    private PaymentResults() {
    }

    private static PaymentResult unsupported(String feature) {
        return make(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Not supported: " + feature + ".");
    }

    private static PaymentResult make(int code, String message) {
        PaymentResult result = new PaymentResult();
        result.responseCode = code;
        result.debugMessage = message;
        return result;
    }
}

// Stand-in for Play Billing's internal result class; the same result as BillingResult.
package billing;

import com.android.billingclient.api.BillingResult;

public class PaymentResult extends BillingResult {
}

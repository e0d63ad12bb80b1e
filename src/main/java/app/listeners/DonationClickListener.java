/*
 * Handles the donate button. When the network is up and the billing client is ready, it builds ten
 * in-app product ids from the package name and picks the one matching the amount picker. It then
 * passes a details query for all ten to the billing client, with a 30-second timeout task. If the
 * query cannot be started, the resulting PaymentResult goes to PurchaseFlowListener with no
 * details list. When offline or not ready, a payment failure alert is shown instead.
 */
package app.listeners;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import billing.PaymentResult;
import billing.PaymentResults;
import billing.SkuDetailsQueryTask;
import billing.SkuDetailsTimeoutTask;
import billing.SkuRequestItem;
import billingutil.BillingUtils;
import zenvodex.androidapp.com.livemakkahmadina.R;
import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class DonationClickListener implements View.OnClickListener {
    public final Reckoning activity;


    public DonationClickListener(Reckoning activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Reckoning activity = this.activity;
        if (activity.appPrefs.isNetworkAvailable(activity.getApplicationContext()) && activity.billingClient.isReady()) {
            // List order matters: picker value n maps to element n-1, so value 1 picks ".2dollar"
            // and value 4 picks ".11dollar"; a value outside 1 to 10 makes get throw
            // IndexOutOfBoundsException.
            List productIdList = Arrays.asList(activity.appPrefs.packageName + ".2dollar",
                    activity.appPrefs.packageName + ".3dollar",
                    activity.appPrefs.packageName + ".5dollar",
                    activity.appPrefs.packageName + ".11dollar",
                    activity.appPrefs.packageName + ".25dollar",
                    activity.appPrefs.packageName + ".50dollar",
                    activity.appPrefs.packageName + ".100dollar",
                    activity.appPrefs.packageName + ".200dollar",
                    activity.appPrefs.packageName + ".300dollar",
                    activity.appPrefs.packageName + ".400dollar");

            PurchaseFlowListener purchaseFlowListener = new PurchaseFlowListener(activity, (String) productIdList.get(activity.amountPicker.getValue() - 1));

            ArrayList<String> arrayList = new ArrayList<>(productIdList);
            final String productType = "inapp";

            PaymentResult result;
            final BillingClientImpl billingClient = (BillingClientImpl) activity.billingClient;
            // Checked again on the cast client; if it is no longer ready, the flow reports
            // SERVICE_DISCONNECTED through launchBillingFlow.
            if (!billingClient.isReady()) {
                result = PaymentResults.SERVICE_DISCONNECTED;
            } else {
                if (TextUtils.isEmpty(productType)) {
                    BillingUtils.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    result = PaymentResults.SKU_TYPE_EMPTY;
                } else {
                    ArrayList arrayList2 = new ArrayList();
                    int size = arrayList.size();
                    // Each id becomes a SkuRequestItem in list order; an empty id aborts the whole
                    // click with IllegalArgumentException rather than being skipped.
                    for (int i = 0; i < size; i++) {
                        String str = arrayList.get(i);
                        if (!TextUtils.isEmpty(str)) {
                            arrayList2.add(new SkuRequestItem(str));
                        } else {
                            throw new IllegalArgumentException("SKU must be set.");
                        }
                    }

                    final PurchaseFlowListener purchaseFlowListener1 = purchaseFlowListener;
                    // The query task and the 30000 ms timeout task both hold purchaseFlowListener.
                    // A non-null return from f ends the click here, while null takes the result
                    // from d() and falls through.
                    if (billingClient.f(new SkuDetailsQueryTask(billingClient, productType, arrayList2, purchaseFlowListener1), 30000L, new SkuDetailsTimeoutTask(purchaseFlowListener1, 0), billingClient.b()) != null) {
                        return;
                    } else {
                        result = billingClient.d();
                    }
                }
            }

            // With a null details list, launchBillingFlow shows its own connection alert.
            purchaseFlowListener.launchBillingFlow(result, null);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.alert_style))
                    .setTitle("Payment Failure")
                    .setMessage("Failed to connect payments, please try again later.")
                    .setPositiveButton("Ok", null).setCancelable(false).show();
            // getButton only returns the button after show(), so the colour is set on the dialog
            // that show() returned.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.pink_color));
        }
    }
}

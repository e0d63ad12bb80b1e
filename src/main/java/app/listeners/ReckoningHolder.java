package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

/**
 * Receives the owned purchases and stores them in the Reckoning screen, where queryPurchases reads
 * them.
 */
public final class ReckoningHolder implements PurchasesResponseListener {
   public final Reckoning reckoning;

   public ReckoningHolder(Reckoning reckoning) {
      this.reckoning = reckoning;
   }

   @Override
   public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
      reckoning.purchases = purchases;
   }
}

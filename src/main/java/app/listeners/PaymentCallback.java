/*
 * Handles the billing library's reply to a purchase acknowledgement made on the Reckoning screen.
 */
package app.listeners;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class PaymentCallback implements AcknowledgePurchaseResponseListener {
   public final Reckoning reckoning;

   @Override
   public final void onAcknowledgePurchaseResponse(final BillingResult paymentResult) {
      // Response code 0 is the billing library's OK; then the show-ads flag is stored as false and
      // a restart is requested. Any other code does nothing.
      if(paymentResult.getResponseCode() == 0) {
	  	AppPrefs appPrefs =  this.reckoning.appPrefs;
         appPrefs.putBoolean(appPrefs.showAdsKey, false);
		  this.reckoning. appPrefs.showAlert( this.reckoning, "Payment Confirmation", "Thank you for your support given to us. Kindly restart the App to remove Ads.");
      }

   }

   public PaymentCallback(Reckoning reckoning) {
      this.reckoning = reckoning;
   }
}

package app.listeners;

import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class PaymentCallback {
   public final Reckoning reckoning;

   public final void onPaymentResult(final d2.c_2 paymentResult) {
      // Only result code 0 stores the ads flag as false, and other codes change nothing. The
      // dialog asks for a restart to remove the ads.
      if(paymentResult.a == 0) {
	  	AppPrefs appPrefs =  this.reckoning.appPrefs;
         appPrefs.putBoolean(appPrefs.showAdsKey, false);
		  this.reckoning. appPrefs.showAlert( this.reckoning, "Payment Confirmation", "Thank you for your support given to us. Kindly restart the App to remove Ads.");
      }

   }

   public PaymentCallback(Reckoning reckoning) {
      this.reckoning = reckoning;
   }
}

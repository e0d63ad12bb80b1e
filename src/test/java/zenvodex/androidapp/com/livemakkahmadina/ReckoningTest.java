/*
 * Drives the Reckoning support screen against the billing stubs, where the store takes no payments
 * and BillingClientImpl.owned holds the purchases a query returns. start() opens the screen
 * plainly or with the "query" extra, and shown() looks for text in any open dialog. The tests
 * cover the support dialog and its offline and store-failure paths, the message for each purchase
 * result code, and how owned, acknowledged and pending purchases change the stored ads flag.
 * AppPrefs is rebuilt and the owned list emptied around each test, so no state carries over
 * between tests.
 */
package zenvodex.androidapp.com.livemakkahmadina;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ReckoningTest {
    @Before public void setUp() {
        AppPrefs.instance = null;
        // owned is static, so a purchase added in one test would otherwise be seen by the next
        // test's query.
        BillingClientImpl.owned.clear();
    }

    @After public void tearDown() {
        BillingClientImpl.owned.clear();
    }

    static Reckoning start(boolean query) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reckoning.class);
        if (query) intent.putExtra("query", true);
        return Robolectric.buildActivity(Reckoning.class, intent).setup().get();
    }

    /**
     * Scans every dialog Robolectric recorded, skips those already dismissed, and matches on the
     * joined text of the dialog's whole view tree, so a partial message such as "Order ID: o3"
     * also matches.
     */
    static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && SettingsTest.texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /**
     * Reads with a default of true, so a key that was never written counts as ads on.
     */
    static boolean showAds(Reckoning r) {
        return r.appPrefs.getBoolean(r.appPrefs.showAdsKey, true);
    }

    @Test public void supportScreen() throws Exception {
        Reckoning r = start(false);
        String note = r.thanksNote.getText().toString();
        assertTrue(note, note.contains("Thank you for using Live Makkah Madina.") && !note.contains("PP"));
        assertTrue(r.supportDialog.isShowing());

        // The neutral button opens the Zakah guide, which is built here from the captured intent.
        r.supportDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        InformationContent guide = Robolectric.buildActivity(InformationContent.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        assertEquals("Zakah Guidance", guide.getSupportActionBar().getTitle());
        assertTrue(SettingsTest.texts(guide.findViewById(R.id.informationID)).contains("Zakah is due"));

        ConnectivityManager cm = (ConnectivityManager) r.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the real network can be put back after the offline case.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no active network, the positive button fails at once with a dialog instead of
        // starting a purchase.
        r.supportDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown("Payment Failure"));

        shadowOf(cm).setActiveNetworkInfo(network);
        r.supportDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the product query answers from a background thread through the main looper
        long deadline = System.currentTimeMillis() + 10000;
        // The stub buy intent answers BILLING_UNAVAILABLE, which is code 3, so this message is the
        // expected end. The loop waits up to ten seconds, running the main looper between sleeps.
        while (!shown("Payment failed with error: 3") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(shown("Payment failed with error: 3"));
        assertFalse(r.supportDialog.isShowing());

        r.dismissButton.performClick();
        assertTrue(r.isFinishing());
    }

    @Test public void purchaseResultMessages() {
        Reckoning r = start(false);
        // Each code maps to its own message except ERROR, code 6, which falls to the generic text
        // with the number appended.
        Object[][] cases = {
                {BillingResponseCode.USER_CANCELED, "Payment session is cancelled."},
                {BillingResponseCode.SERVICE_UNAVAILABLE, "Service unavailable, your internet"},
                {BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected. Please try again."},
                {BillingResponseCode.ITEM_ALREADY_OWNED, "You have already donated that amount."},
                {BillingResponseCode.SERVICE_TIMEOUT, "Payment session is time out"},
                {BillingResponseCode.ERROR, "Payment failed with error: 6"},
        };
        for (Object[] c : cases) {
            BillingResult result = new BillingResult();
            result.responseCode = (Integer) c[0];
            r.onPurchasesUpdated(result, null);
            assertTrue((String) c[1], shown((String) c[1]));
        }
        assertFalse(r.supportDialog.isShowing());
        // None of these failures turns ads off.
        assertTrue(showAds(r));
    }

    @Test public void ownedPurchasesFoundByQuery() {
        // purchaseState 1 is Play Billing's PURCHASED; the 2 used further down is PENDING.
        Purchase unacknowledged = new Purchase(
                "{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t1\",\"orderId\":\"o1\"}", "");
        BillingClientImpl.owned.add(unacknowledged);
        Reckoning r = start(true);
        // With the query extra the support dialog is never created; the screen only checks what is
        // owned.
        assertNull(r.supportDialog);
        // The query path acknowledged the owned purchase in place, so the same object now reports
        // acknowledged.
        assertTrue(BillingClientImpl.owned.get(0).isAcknowledged());
        assertTrue(shown("Payment Confirmation"));
        assertFalse(showAds(r));

        // Ads are switched back on so that the next start has to turn them off again for the
        // assertion to mean anything.
        r.appPrefs.putBoolean(r.appPrefs.showAdsKey, true);
        BillingClientImpl.owned.clear();
        BillingClientImpl.owned.add(new Purchase(
                "{\"purchaseState\":1,\"acknowledged\":true,\"purchaseToken\":\"t2\",\"orderId\":\"o2\"}", ""));
        assertFalse(showAds(start(true)));

        r.appPrefs.putBoolean(r.appPrefs.showAdsKey, true);
        BillingClientImpl.owned.clear();
        BillingClientImpl.owned.add(new Purchase(
                "{\"purchaseState\":2,\"acknowledged\":false,\"purchaseToken\":\"t3\",\"orderId\":\"o3\"}", ""));
        // A pending purchase leaves ads on and shows its order id instead.
        assertTrue(showAds(start(true)));
        assertTrue(shown("Pending Confirmation"));
        assertTrue(shown("Order ID: o3"));
    }
}

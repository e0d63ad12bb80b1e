/*
 * Turns a list of product details into a purchase launch for one chosen product id.
 * launchBillingFlow picks the matching details entry, fills a BillingFlowParams and runs the
 * client's capability checks. On the extras path it packs the request into a Bundle, then runs a
 * buy-intent task with a five-second wait. A zero response code starts ProxyBillingActivity with
 * the returned BUY_INTENT; a non-zero code, a failed check, a timeout or a disconnect is reported
 * to the billing client through c(). A null details list only shows an alert.
 */
package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import billing.BuyIntentTask;
import billing.BuyIntentWithParamsTask;
import billing.PaymentResult;
import billing.PaymentResults;
import billingutil.ArrayReadOnlyList;
import billingutil.BillingUtils;
import billingutil.ReadOnlyIterator;
import billingutil.ReadOnlyList;
import zenvodex.androidapp.com.livemakkahmadina.Reckoning;

public final class PurchaseFlowListener {
    /**
     * Product id chosen by DonationClickListener from the amount picker; it is matched against
     * each details entry's a().
     */
    public final String skuId;
    public final Reckoning activity;

    public PurchaseFlowListener(Reckoning activity, String skuId) {
        this.activity = activity;
        this.skuId = skuId;
    }

    /**
     * Control leaves through labelled blocks. A failed check or a timeout breaks out of
     * resultReady with its own result, while an unexpected exception or a client that is not ready
     * ends at SERVICE_DISCONNECTED; both reach c(result) at the end. A successful launch or a
     * non-zero response returns early.
     */
    public final void launchBillingFlow(PaymentResult initializationResult, List skuDetailsList) {
        if (skuDetailsList != null) {
            // Index of the entry whose a() equals skuId; the last match wins. With no match index
            // 2 is used, so ten entries and no match select the third one, while fewer than three
            // entries and no match make get throw IndexOutOfBoundsException.
            int pos = 2;
            for (int i = 0; i < skuDetailsList.size(); i++) {
                if (skuId.equals(((SkuDetails) skuDetailsList.get(i)).a()))
                    pos = i;
            }

            SkuDetails skuDetails = (SkuDetails) skuDetailsList.get(pos);
            List<SkuDetails> skuDetailsList1 = new ArrayList<>();
            // Only the chosen entry is purchased, so this list holds one element; of the checks
            // below, only the null check can fail, when the chosen entry is null.
            skuDetailsList1.add(skuDetails);
            if (skuDetailsList1.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (skuDetailsList1.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            if (skuDetailsList1.size() > 1) {
                SkuDetails first = skuDetailsList1.get(0);
                String firstType = first.b();
                int size = skuDetailsList1.size();
                for (int i = 0; i < size; i++) {
                    SkuDetails other = skuDetailsList1.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs") && !firstType.equals(other.b())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String firstPackage = first.c();
                int size1 = skuDetailsList1.size();
                for (int i = 0; i < size1; i++) {
                    SkuDetails other = skuDetailsList1.get(i);
                    if (!firstType.equals("play_pass_subs") && !other.b().equals("play_pass_subs")
                            && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }
            // Params are filled field by field. Only a and g depend on the input: a is true when
            // the chosen entry's c() is non-empty, g is a copy of the one-element list, and f is
            // the EMPTY list.
            BillingFlowParams params = new BillingFlowParams();
            params.a = !skuDetailsList1.get(0).c().isEmpty();
            params.b = null;
            params.d = null;
            params.c = null;
            params.e = 0;
            params.g = new ArrayList<>(skuDetailsList1);
            params.h = false;
            params.f = ArrayReadOnlyList.EMPTY;
            // The activity's billingClient is cast to BillingClientImpl to reach its flags and
            // helpers; any other implementation would throw ClassCastException here.
            BillingClientImpl billingClient = (BillingClientImpl) activity.billingClient;
            PaymentResult result;
            resultReady: {
                disconnected: {
                    if (billingClient.isReady()) {
                        ArrayList<SkuDetails> selectedSkus = new ArrayList<>();
                        selectedSkus.addAll(params.g);
                        ReadOnlyList productParams = params.f;
                        Iterator iterator = selectedSkus.iterator();
                        // firstSku cannot be null here, because g holds the one entry that already
                        // passed the null check; firstProduct stays null when f has no elements.
                        SkuDetails firstSku = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                        ReadOnlyIterator productIterator = (ReadOnlyIterator) productParams.iterator();
                        com.android.billingclient.api.c_2 firstProduct = (com.android.billingclient.api.c_2) (productIterator.hasNext()
                                ? productIterator.next() : null);
                        // sku and skuType come from the single selected entry and are passed to
                        // whichever buy-intent task is built below.
                        String sku = firstSku.a();
                        String skuType = firstSku.b();
                        // Capability checks run in this order and the first failure wins; each
                        // logs a warning and breaks to resultReady with a specific PaymentResult.
                        // For example, params.b, d and e are unset and h is false, so the second
                        // check fails only when params.a is true and j is false, giving
                        // EXTRA_PARAMS_UNSUPPORTED.
                        if (skuType.equals("subs") && !billingClient.h) {
                            BillingUtils.warn("BillingClient", "Current client doesn't support subscriptions.");
                            result = PaymentResults.SUBSCRIPTIONS_UNSUPPORTED;
                            break resultReady;
                        }
                        if ((params.h || params.b != null || params.d != null || params.e != 0 || params.a) && !billingClient.j) {
                            BillingUtils.warn("BillingClient", "Current client doesn't support extra params for buy intent.");
                            result = PaymentResults.EXTRA_PARAMS_UNSUPPORTED;
                            break resultReady;
                        }
                        if (selectedSkus.size() > 1 && !billingClient.o) {
                            BillingUtils.warn("BillingClient", "Current client doesn't support multi-item purchases.");
                            result = PaymentResults.MULTI_ITEM_UNSUPPORTED;
                            break resultReady;
                        }
                        if (!productParams.isEmpty() && !billingClient.p) {
                            BillingUtils.warn("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            result = PaymentResults.PRODUCT_DETAILS_UNSUPPORTED;
                            break resultReady;
                        }
                        boolean alternativeBilling = billingClient.r;
                        if (alternativeBilling && !billingClient.j) {
                            BillingUtils.warn("BillingClient", "Current client doesn't support alternative billing.");
                            result = PaymentResults.ALTERNATIVE_BILLING_UNSUPPORTED;
                            break resultReady;
                        }
                        Handler handler;
                        Callable buyIntentTask;
                        // With j set, the request goes through the Bundle-based task with extra
                        // parameters; otherwise BuyIntentTask gets only the sku and type.
                        if (billingClient.j) {
                            boolean pendingPurchasesSupported = billingClient.k;
                            boolean pendingPurchasesEnabled = billingClient.q;
                            String libraryVersion = billingClient.b;
                            Bundle bundle = new Bundle();
                            // The bundle starts with the client's b value under
                            // playBillingLibraryVersion. The optional keys below are added only
                            // when their source is set, so unset params leave no key at all.
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = params.e;
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(params.b)) {
                                bundle.putString("accountId", params.b);
                            }
                            if (!TextUtils.isEmpty(params.d)) {
                                bundle.putString("obfuscatedProfileId", params.d);
                            }
                            if (params.h) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                            }
                            if (!TextUtils.isEmpty(params.c)) {
                                bundle.putString("oldSkuPurchaseToken", params.c);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending purchases are requested only when both client flags k and q
                            // are set.
                            if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }
                            if (alternativeBilling) {
                                bundle.putBoolean("enableAlternativeBilling", true);
                            }
                            ArrayList<String> additionalSkus;
                            ArrayList<String> additionalSkuTypes;
                            // One entry per selected product is appended to each per-item list,
                            // even when empty, so positions line up across lists. A list is put in
                            // the bundle only if at least one item had a non-empty value. For
                            // example, one product with offer_type 0 and no offer id adds neither
                            // SKU_OFFER_TYPE_LIST nor SKU_OFFER_ID_LIST.
                            if (!selectedSkus.isEmpty()) {
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                ArrayList<String> offerIds = new ArrayList<>();
                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                boolean hasOfferIdToken = false;
                                boolean hasOfferId = false;
                                int hasOfferType = 0;
                                boolean hasSerializedDocId = false;
                                for (SkuDetails selected : selectedSkus) {
                                    if (!selected.b.optString("skuDetailsToken").isEmpty()) {
                                        skuDetailsTokens.add(selected.b.optString("skuDetailsToken"));
                                    }
                                    // Falls back to the snake_case key when offerIdToken is
                                    // missing or empty.
                                    String offerIdToken = selected.b.optString("offerIdToken");
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = selected.b.optString("offer_id_token");
                                    }
                                    String offerId = selected.b.optString("offer_id");
                                    int offerType = selected.b.optInt("offer_type");
                                    String serializedDocId = selected.b.optString("serializedDocid");
                                    offerIdTokens.add(offerIdToken);
                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                    offerIds.add(offerId);
                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                    offerTypes.add(Integer.valueOf(offerType));
                                    // hasOfferType acts as a boolean: any non-zero offer_type sets
                                    // it to 1, and it stays 1.
                                    hasOfferType |= offerType != 0 ? 1 : 0;
                                    hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                    serializedDocIds.add(serializedDocId);
                                }
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (hasOfferIdToken) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                }
                                if (hasOfferId) {
                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                }
                                if (hasOfferType != 0) {
                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                }
                                if (hasSerializedDocId) {
                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                }
                                // The first product is passed to the task separately as sku, so
                                // only products from index 1 onward become additionalSkus; with
                                // one selected product this block is skipped.
                                if (selectedSkus.size() > 1) {
                                    additionalSkus = new ArrayList<>(selectedSkus.size() - 1);
                                    additionalSkuTypes = new ArrayList<>(selectedSkus.size() - 1);
                                    for (int i = 1; i < selectedSkus.size(); i++) {
                                        additionalSkus.add(selectedSkus.get(i).a());
                                        additionalSkuTypes.add(selectedSkus.get(i).b());
                                    }
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            } else {
                                additionalSkus = new ArrayList<>(productParams.size() - 1);
                                additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                if (productParams.size() > 0) {
                                    com.android.billingclient.api.c_2 productParam = (com.android.billingclient.api.c_2) productParams.get(0);
                                    throw null;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                if (!skuDetailsTokens.isEmpty()) {
                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                }
                            }
                            // An offer token list is accepted only when client flag m is set;
                            // otherwise the launch stops with OFFER_TOKEN_UNSUPPORTED.
                            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.m) {
                                result = PaymentResults.OFFER_TOKEN_UNSUPPORTED;
                                break resultReady;
                            }
                            int hasPackageName;
                            // hasPackageName records whether skuPackageName was added; it later
                            // feeds the API version choice.
                            if (!TextUtils.isEmpty(firstSku.c())) {
                                bundle.putString("skuPackageName", firstSku.c());
                                hasPackageName = 1;
                            } else {
                                if (firstProduct != null) {
                                    throw null;
                                }
                                hasPackageName = 0;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // The activity's launching intent may carry a PROXY_PACKAGE extra.
                            // When present, its name and installed versionName go into the bundle,
                            // with the text package not found if the package manager cannot
                            // resolve it. A null intent only logs a warning, and the launch
                            // continues.
                            Intent intent = activity.getIntent();
                            if (intent == null) {
                                BillingUtils.warn("BillingClient", "Activity's intent is null.");
                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            billingClient.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException e1) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // Billing API version used for the buy intent request
                            int apiVersion;
                            // Checked from the most specific case down. With f empty as built
                            // here, the choice rests on n plus a package name, then k, then h; for
                            // example, n false and k true gives 9.
                            if (billingClient.p && !productParams.isEmpty()) {
                                apiVersion = 17;
                            } else if (billingClient.n && hasPackageName != 0) {
                                apiVersion = 15;
                            } else if (billingClient.k) {
                                apiVersion = 9;
                            } else {
                                apiVersion = params.h ? 7 : 6;
                            }
                            BuyIntentWithParamsTask task = new BuyIntentWithParamsTask(billingClient, apiVersion, sku, skuType, params, bundle);
                            handler = billingClient.c;
                            buyIntentTask = task;
                        } else {
                            BuyIntentTask task = new BuyIntentTask(billingClient, sku, skuType);
                            handler = billingClient.c;
                            buyIntentTask = task;
                        }
                        // The task runs on handler c via f with a 5000 ms limit, and get waits the
                        // same 5000 ms. A TimeoutException or CancellationException yields
                        // SERVICE_TIMEOUT, while any other exception, including a null Future from
                        // f, breaks to disconnected and yields SERVICE_DISCONNECTED.
                        Future future = billingClient.f(buyIntentTask, 5000L, null, handler);
                        try {
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = BillingUtils.getResponseCode(response, "BillingClient");
                            String debugMessage = BillingUtils.getDebugMessage(response, "BillingClient");
                            // A non-zero response code is reported through c() with that code and
                            // the bundle's debug message. It then returns, so c() is not called a
                            // second time with a generic result.
                            if (responseCode != 0) {
                                BillingUtils.warn("BillingClient",
                                        "Unable to buy item, Error response code: " + responseCode);
                                PaymentResult failure = new PaymentResult();
                                failure.responseCode = responseCode;
                                failure.debugMessage = debugMessage;
                                billingClient.c(failure);
                                return;
                            }
                            // On success the BUY_INTENT PendingIntent is forwarded to
                            // ProxyBillingActivity, started from the activity; nothing is reported
                            // through c() on this path.
                            Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                            proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(proxyIntent);
                        } catch (TimeoutException | CancellationException e) {
                            BillingUtils.warnWithError("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                            result = PaymentResults.SERVICE_TIMEOUT;
                            break resultReady;
                        } catch (Exception e) {
                            BillingUtils.warnWithError("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                            break disconnected;
                        }
                        return;
                    }
                }
                // Reached when the client is not ready, or when an unexpected exception broke out
                // of disconnected.
                result = PaymentResults.SERVICE_DISCONNECTED;
            }
            billingClient.c(result);
        } else {
            // Without a details list no purchase is attempted; DonationClickListener passes null
            // whenever the details query could not be started.
            activity.appPrefs.showAlert(activity, null, "Unable to connect Google Payments, kindly try again.");
        }
    }
}

// Stand-in for Play Billing's Purchase, read from a JSON string. Only a test makes one.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final int purchaseState;
    private final String purchaseToken;
    private final String orderId;
    private final boolean acknowledged;

    public Purchase(String json, String signature) {
        // Bad JSON throws IllegalArgumentException here, unlike Play Billing, which throws
        // JSONException.
        try {
            JSONObject o = new JSONObject(json);
            purchaseState = o.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
            acknowledged = o.optBoolean("acknowledged");
            purchaseToken = o.optString("purchaseToken");
            orderId = o.optString("orderId");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The same purchase as the store answers it once acknowledged; the app's copy stays as it was. */
    Purchase(Purchase purchase) {
        purchaseState = purchase.purchaseState;
        acknowledged = true;
        purchaseToken = purchase.purchaseToken;
        orderId = purchase.orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}

// Stand-in for Play Billing's SkuDetails: one queried product, kept as its JSON object.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    public final JSONObject b;

    public SkuDetails(JSONObject json) {
        this.b = json;
    }

    /** The product id. */
    public String a() {
        return b.optString("productId");
    }

    /** The product type, e.g. "inapp". */
    public String b() {
        return b.optString("type");
    }

    /** The package name of the app that sells it. */
    public String c() {
        return b.optString("packageName");
    }
}

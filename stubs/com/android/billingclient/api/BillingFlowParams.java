// Stand-in for Play Billing's BillingFlowParams: the purchase request PurchaseFlowListener fills in.
package com.android.billingclient.api;

import java.util.ArrayList;

import billingutil.ReadOnlyList;

public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ReadOnlyList f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}

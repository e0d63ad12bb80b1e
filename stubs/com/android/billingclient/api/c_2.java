// Stand-in for Play Billing's product params of a purchase request; the app never makes one.
package com.android.billingclient.api;

public class c_2 {
}

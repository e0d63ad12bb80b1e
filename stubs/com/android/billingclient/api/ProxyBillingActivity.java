// Stand-in for Play Billing's ProxyBillingActivity; never started, as every purchase is answered unpaid.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}

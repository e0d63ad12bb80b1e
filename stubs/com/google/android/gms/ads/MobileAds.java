// Stand-in for the mobile ads SDK's MobileAds start-up: reports a status to the listener at once.
package com.google.android.gms.ads;

import android.content.Context;

import callbacks.Status;
import callbacks.StatusListener;

public class MobileAds {

    public static void initialize(Context context, StatusListener listener) {
        listener.onStatus(new Status());
    }
}

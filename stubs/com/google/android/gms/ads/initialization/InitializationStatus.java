// Stand-in for the mobile ads SDK's initialization status; carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}

// Stand-in for Play Billing's internal helpers: reads a service answer and logs warnings.
package billingutil;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class BillingUtils {
    private BillingUtils() {
    }

    /** RESPONSE_CODE of the answer; ERROR when it has none. */
    public static int getResponseCode(Bundle bundle, String tag) {
        if (bundle == null || !bundle.containsKey("RESPONSE_CODE")) {
            warn(tag, "The answer has no response code.");
            return BillingResponseCode.ERROR;
        }
        return bundle.getInt("RESPONSE_CODE");
    }

    public static String getDebugMessage(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warnWithError(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}

/*
 * A Volley error listener that ignores errors, with static helpers for naming request codes and
 * unwrapping a binder from a Parcel.
 */
package app.listeners;

import android.os.IBinder;
import android.os.Parcel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class WorkResultCallback implements Response.ErrorListener {
	 public static final WorkResultCallback instance = new WorkResultCallback();

	 /**
	  * Codes other than 1 and 2 yield the text "null", not a null reference.
	  */
	 public static String requestTypeName(final int code) {
		switch (code) {
			case 1:
				return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
			case 2:
				return "DROP_WORK_REQUEST";
			default:
				return "null";
		}
	}

	@Override
	public void onErrorResponse(final VolleyError error) {
	}

	public static IObjectWrapper fromParcel(Parcel out) {
		IBinder reply = out.readStrongBinder();
		IObjectWrapper service = IObjectWrapper.Stub.asInterface(reply);
		// The parcel is recycled here, so callers must not read from it afterwards.
		out.recycle();
		return service;
	}

}

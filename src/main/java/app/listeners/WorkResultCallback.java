package app.listeners;

import android.os.IBinder;
import android.os.Parcel;

import zenvodex.androidapp.com.livemakkahmadina.InCommence;

public final class WorkResultCallback implements e2.q_2.a_2 {
	 public static final WorkResultCallback instance = new WorkResultCallback();

	 /**
	  * Codes other than 1 and 2 give the four-letter string "null", not a null reference.
	  */
	 public static String requestTypeName(final int progress) {
		switch (progress) {
			case 1:
				return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
			case 2:
				return "DROP_WORK_REQUEST";
			default:
				return "null";
		}
	}

	@Override
	public void a(final e2.u_2 error) {
		int progress = InCommence.ZERO;
	}

	/**
	 * Recycles the parcel after reading the binder, so the caller must not touch it afterwards.
	 */
	public static m3.a_2 fromParcel(Parcel out) {
		IBinder reply = out.readStrongBinder();
		m3.a_2 service = m3.a_2.a_3.Y(reply);
		out.recycle();
		return service;
	}

}

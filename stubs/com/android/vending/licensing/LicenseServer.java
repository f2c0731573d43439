// Stand-in for the store's licence server: this machine has no store account, so it refuses every check (NOT_LICENSED, unsigned).
package com.android.vending.licensing;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * A local binder for the licensing intent. Each check is answered NOT_LICENSED with no signed data,
 * posted to the main thread as a service's reply arrives after the call returns.
 */
public final class LicenseServer extends Binder implements ILicensingService {

	// The store's code for a user who holds no licence
	private static final int NOT_LICENSED = 1;

	public LicenseServer() {
		attachInterface(this, ILicensingService.class.getName());
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public void a(int nonce, String packageName, final ILicenseResultListener listener) {
		// Replies on the main thread here; the store's service calls the listener on a binder
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.verifyLicense(NOT_LICENSED, null, null);
			}
		});
	}
}

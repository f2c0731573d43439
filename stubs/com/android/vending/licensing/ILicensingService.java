// Stand-in for the store's licensing service interface: one call asks for a licence check of a package.
package com.android.vending.licensing;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The store's licensing service. A check names the request's nonce and package; the answer comes
 * back through the listener.
 */
public interface ILicensingService extends IInterface {

	void a(int nonce, String packageName, ILicenseResultListener listener) throws RemoteException;
}

/*
 * Turns a binder into the ILicensingService it carries. queryLocalInterface finds the interface
 * only when the binder's object lives in this process; otherwise this returns null.
 */
package unnamed;

import android.os.IBinder;

import com.android.vending.licensing.ILicensingService;

/**
 * Gives the store's licensing service over the binder the bind connected to: the service the
 * binder carries locally, or null when there is none.
 */
final class LicensingServiceFactory {

	private LicensingServiceFactory() {
	}

	static ILicensingService fromBinder(IBinder binder) {
		if (binder == null) {
			return null;
		}
		return (ILicensingService) binder.queryLocalInterface(ILicensingService.class.getName());
	}
}

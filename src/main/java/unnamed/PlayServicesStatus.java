/*
 * Looks the package up by name only, so any installed version reports 0 and an absent one reports
 * 1.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

// Whether Google Play services can be used on this device.
final class PlayServicesStatus {

	/**
	 * @return 0 when Google Play services' package is installed, 1 when it is missing
	 */
	static int getStatus(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}

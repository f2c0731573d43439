/*
 * Static queries about connectivity, airplane mode, data limits and ad blocking. Each one is
 * wrapped in its own try, so any failure, including a null iXActivity.m_Activity, gives false
 * instead of throwing. The connectivity checks share activeNetwork. The ad-blocking checks look at
 * installed packages and at /etc/hosts, each on its own.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.jalmelia.ix.iXActivity;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Network and device state, read through iXActivity.m_Activity. Each answer is false when it
 * cannot be read (before onCreate or after shutdown).
 */
public final class NetworkUtils {

	// Ad-blocking apps, by package name
	private static final String[] AD_BLOCKERS = {
		"org.adaway", "de.ub0r.android.adBlock", "com.bigtincan.android.adfree", "org.czy.adfree",
		"com.adblockplus.android"
	};

	// Ad servers an ad-blocking hosts file points elsewhere
	private static final String[] AD_HOSTS = {
		"doubleclick.net", "admob.com", "adcolony.com", "millennialmedia.com", "brightroll.com"
	};

	/**
	 * This method has no guard of its own; its callers catch whatever it throws.
	 */
	private static NetworkInfo activeNetwork() {
		ConnectivityManager cm = (ConnectivityManager) iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * @return whether a network is connected
	 */
	public static boolean isConnected() {
		try {
			NetworkInfo info = activeNetwork();
			// A network that is still connecting counts as not connected here, yet isOffline also
			// gives false for it, so the two methods are not opposites.
			return (info != null) && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return whether no network is connected or connecting
	 */
	public static boolean isOffline() {
		try {
			NetworkInfo info = activeNetwork();
			// Having no active network at all counts as offline.
			return (info == null) || !info.isConnectedOrConnecting();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return whether airplane mode is on
	 */
	public static boolean isAirplaneModeOn() {
		try {
			// From API 17 the setting lives in Settings.Global; older releases keep it in
			// Settings.System.
			if (Build.VERSION.SDK_INT >= 17)
				return Settings.Global.getInt(iXActivity.m_Activity.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
			return Settings.System.getInt(iXActivity.m_Activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return whether the active network charges for data (API 16+)
	 */
	public static boolean isMeteredNetwork() {
		try {
			if (Build.VERSION.SDK_INT < 16)
				return false;
			ConnectivityManager cm = (ConnectivityManager) iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.isActiveNetworkMetered();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return whether the app may use data in the background
	 */
	public static boolean isBackgroundDataEnabled() {
		try {
			ConnectivityManager cm = (ConnectivityManager) iXActivity.m_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT >= 24)
				return cm.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
			return cm.getBackgroundDataSetting();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * @return whether a known ad-blocking app is installed
	 */
	public static boolean hasAdBlocker() {
		try {
			PackageManager pm = iXActivity.m_Activity.getPackageManager();
			for (String name : AD_BLOCKERS) {
				try {
					// getPackageInfo throws NameNotFoundException for a package that is not
					// installed, so reaching the return means this one is installed.
					pm.getPackageInfo(name, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * @return whether the hosts file sends an ad server to the loopback address
	 */
	public static boolean isAdBlockerDetected() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/etc/hosts"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				// Only lines that map at least one name to a 127. address or to ::1 count. A
				// comment line starts with '#', so it is skipped here.
				if ((parts.length < 2) || !(parts[0].startsWith("127.") || parts[0].equals("::1")))
					continue;
				// A host matches either exactly or as a subdomain: ads.doubleclick.net matches
				// through ".doubleclick.net", while notdoubleclick.net does not.
				for (int i = 1; i < parts.length; ++i)
					for (String host : AD_HOSTS)
						if (parts[i].equals(host) || parts[i].endsWith("." + host))
							return true;
			}
		} catch (Exception e) {
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		return false;
	}
}

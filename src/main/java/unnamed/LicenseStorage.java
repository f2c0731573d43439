/*
 * For each request, stores a validity end time and the signed reply text in the "License"
 * preferences file. processResult writes or clears them. allowRetry, getData and getSignature each
 * first compare the current time with that end time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.Arrays;

/**
 * Keeps the last licence result in preferences, under a key made from the request's values. A
 * LICENSED reply allows access for a day from the reply's time; NOT_LICENSED ends it; RETRY and
 * OVER_QUOTA leave what was there.
 */
public final class LicenseStorage {

	// How long a LICENSED reply allows access, from the reply's timestamp
	private static final long VALIDITY = 24L * 60L * 60L * 1000L;

	private final Context context;
	private final SharedPreferences preferences;
	private final String key;

	public LicenseStorage(Context context, LicenseRequest request) {
		this.context = context;
		preferences = context.getSharedPreferences("License", Context.MODE_PRIVATE);
		// The key mixes the salt's contents with the joined strings. For example, a salt hash of 1
		// and a string hash of 2 give 1*31+2 = 33, stored under "21.until" and "21.data".
		key = Integer.toHexString(Arrays.hashCode(request.salt) * 31
				+ (request.packageName + "|" + request.deviceId + "|" + request.userId).hashCode());
	}

	final void processResult(PolicyReason reason, LicenseResponse response) {
		if (reason == PolicyReason.LICENSED) {
			// The end is the reply's own timestamp plus a day, so a timestamp of 1000 gives
			// 86,401,000.
			preferences.edit().putLong(key + ".until", response.timestamp + VALIDITY)
					.putString(key + ".data", response.rawData).commit();
		} else if (reason == PolicyReason.NOT_LICENSED) {
			preferences.edit().remove(key + ".until").remove(key + ".data").commit();
		}
	}

	// True while a LICENSED result's validity lasts
	final boolean allowRetry() {
		// When no end is stored, the default of 0 is in the past, so a key that was never licensed
		// gives false.
		return System.currentTimeMillis() < preferences.getLong(key + ".until", 0L);
	}

	// The end of the licence's validity as text, or null without a valid licence
	final String getData() {
		if (!allowRetry()) {
			return null;
		}
		return DateUtils.formatDateTime(context, preferences.getLong(key + ".until", 0L), 151);
	}

	// The signed reply that gave the valid licence, or null without one
	final String getSignature() {
		if (!allowRetry()) {
			return null;
		}
		return preferences.getString(key + ".data", null);
	}
}

/*
 * Links one licence request to its result. handleResponse first records the verdict in
 * LicenseStorage, then asks the storage whether access is now allowed, and calls the AdListener to
 * match. A RETRY reply therefore still reports ready while an earlier LICENSED result is in force.
 */
package unnamed;

/**
 * One licence check: what the reply must match (nonce, package, version) and where its outcome
 * goes. Results are recorded in the storage, which decides whether access is allowed.
 */
final class LicenseInfo {
	private final LicenseStorage storage;
	final AdListener callback;
	final int nonce;
	final String packageName;
	final String versionCode;

	LicenseInfo(LicenseStorage storage, LicensePolicy policy, AdListener callback, int nonce,
			String packageName, String versionCode) {
		this.storage = storage;
		this.callback = callback;
		this.nonce = nonce;
		this.packageName = packageName;
		this.versionCode = versionCode;
	}

	/**
	 * Records the server's verdict (signedData is the reply's rawData) and tells the callback:
	 * onReady when access is allowed, otherwise onResult(retry, over quota).
	 */
	final void handleResponse(PolicyReason reason, LicenseResponse response, String signedData) {
		storage.processResult(reason, response);
		if (storage.allowRetry()) {
			callback.onReady();
		} else {
			// Example: a RETRY with no valid stored licence gives onResult(true, false).
			callback.onResult(reason == PolicyReason.RETRY, reason == PolicyReason.OVER_QUOTA);
		}
	}

	// A reply that fails verification: not licensed, and nothing is recorded
	final void handleInvalidResponse() {
		callback.onResult(false, false);
	}

	/**
	 * Application errors skip the storage and go straight to the listener.
	 */
	final void handleApplicationError(AdOptions error) {
		callback.setListener(error);
	}
}

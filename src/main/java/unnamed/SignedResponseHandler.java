/*
 * Pairs one licensing request with a time-out posted on the checker's handler. The service's
 * callback is re-posted to that same handler, so the reply and the time-out run on one thread, one
 * after the other.
 */
package unnamed;

import com.android.vending.licensing.ILicenseResultListener;

/**
 * Listens for the licensing service's reply to one request. The reply is checked on the checker's
 * thread (LicenseResponseVerifier); a reply that has not come within the time-out counts as a retry.
 */
final class SignedResponseHandler implements ILicenseResultListener {

	// How long the service has to answer, in milliseconds
	private static final long TIMEOUT = 10000L;

	final LicenseChecker owner;
	final LicenseInfo response;
	private final Runnable timeout;

	SignedResponseHandler(LicenseChecker owner, LicenseInfo response) {
		this.owner = owner;
		this.response = response;
		timeout = new DeferredRunnable(this, owner);
		owner.handler.postDelayed(timeout, TIMEOUT);
	}

	// Removes the handler's pending time-out
	static void cancelTimeout(SignedResponseHandler handler) {
		// Without this call the DeferredRunnable posted in the constructor still runs once TIMEOUT
		// has passed.
		handler.owner.handler.removeCallbacks(handler.timeout);
	}

	@Override
	public final void verifyLicense(int responseCode, String signedData, String signature) {
		owner.handler.post(new LicenseResponseVerifier(this, responseCode, signedData, signature));
	}
}

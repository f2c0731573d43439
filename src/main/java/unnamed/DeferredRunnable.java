/*
 * Deferred work that hands the outer handler's stored response first to its owner's handleRetry
 * and then, with that same owner, to LicenseChecker.access$2200, in that order.
 */
package unnamed;

final class DeferredRunnable implements Runnable
{
	final SignedResponseHandler outer;
	final LicenseChecker target;

	DeferredRunnable(SignedResponseHandler signedResponseHandler, LicenseChecker licenseCheckersecond)
	{
		this.outer = signedResponseHandler;
		this.target = licenseCheckersecond;
	}

	@Override
	public final void run()
	{
		this.outer.owner.handleRetry(this.outer.response);
		LicenseChecker.access$2200(this.outer.owner, this.outer.response);
	}
}

package unnamed;

import com.jalmelia.ix.iXActivity;

/**
 * Runs the licence check again through the game's checker, with the callback it holds, while a
 * checker is still there.
 */
final class EmptyRunnable implements Runnable {

	final LicenseCallback owner;

	EmptyRunnable(LicenseCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LicenseChecker checker = iXActivity.getLicenseChecker();
		if (checker != null) checker.checkLicense(owner);
	}
}

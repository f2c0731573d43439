package unnamed;

/**
 * run() is empty. It keeps the callback referenced until the posted delay ends.
 */
final class EmptyRunnable implements Runnable {

	final LicenseCallback owner;

	EmptyRunnable(LicenseCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() { }
}

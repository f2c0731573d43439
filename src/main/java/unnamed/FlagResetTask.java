/*
 * Runnable that, when run, clears the running flag of the AnimationController it was built with.
 */
package unnamed;

final class FlagResetTask implements Runnable {

	// Instance properties
	final AnimationController owner;

	// Methods
	@Override
	public final void run() {
		owner.running = false;
	}

	// Construction
	FlagResetTask(AnimationController owner) {
		super();
		this.owner = owner;
	}

}

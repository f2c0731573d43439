/*
 * Delayed task posted by VolumeMuter.scheduleUnmute that restores the saved music volume when it
 * runs.
 */
package unnamed;

final class UnmuteRunnable implements Runnable {
	
	final VolumeMuter owner;

	UnmuteRunnable(VolumeMuter owner) {
		this.owner = owner;
	}

	// Restores the saved volume
	@Override
	public final void run() { VolumeMuter.unmute(); }
}

/*
 * Holds a single package-visible flag, false until something sets it.
 */
package unnamed;

final class AnimationController {

	// Instance properties
	/**
	 * Set while an animation runs; FlagResetTask clears it.
	 */
	boolean running;

}

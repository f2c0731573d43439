package com.jalmelia.ix;

import android.content.Intent;

/**
 * The online (sign-in) service's hooks into the game activity's life cycle. The game makes no
 * online service, so iXActivity keeps its onlineService null and calls none of these.
 */
public final class iXOnline {

	// Whether the game activity is paused
	static boolean paused = false;

	// The last result handed over (codes 9000..9100), 0 until one comes
	static int lastRequestCode = 0;
	static int lastResultCode = 0;

	/**
	 * Called when the game activity pauses
	 */
	public static void pause() {
		paused = true;
	}

	/**
	 * Called when the game activity resumes
	 */
	public static void resume() {
		paused = false;
	}

	/**
	 * Takes a result meant for the online service (request codes 9000 through 9100)
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
	}
}

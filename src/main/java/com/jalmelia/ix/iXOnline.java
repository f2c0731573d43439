package com.jalmelia.ix;

import android.content.Intent;

/**
 * The online (sign-in) service's hooks into the game activity's life cycle. The game makes no
 * online service, so iXActivity keeps its onlineService null and calls none of these.
 */
public final class iXOnline {

	/**
	 * Called when the game activity pauses; empty: no service
	 */
	public static void pause() {
	}

	/**
	 * Called when the game activity resumes; empty: no service
	 */
	public static void resume() {
	}

	/**
	 * Takes a result meant for the online service (request codes 9000 through 9100); empty: no service
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

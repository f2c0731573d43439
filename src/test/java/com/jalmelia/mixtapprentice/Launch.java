package com.jalmelia.mixtapprentice;

import static org.robolectric.Shadows.shadowOf;

import com.jalmelia.ix.iXActivity;

import testsupport.Game;

/** Starts the game afresh for a test of the screens it opens. */
public final class Launch {

	private Launch() {
	}

	/**
	 * Launches the game and waits until the refused licence has opened the licensing screen (it
	 * does so from the checker's thread), so that what is started next is the test's own.
	 */
	public static iXActivity game() throws InterruptedException {
		iXActivity.m_Activity = null; // a fresh start, not a later instance of the one before
		iXActivity game = Game.launch().get();
		for (int i = 0; i < 100 && shadowOf(game).peekNextStartedActivityForResult() == null; i++)
			Game.run(50);
		shadowOf(game).clearNextStartedActivities();
		return game;
	}
}

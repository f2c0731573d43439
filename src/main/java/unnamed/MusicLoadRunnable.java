/*
 * Holds one asset name and passes it to iXActivity.playMusic when run, so the loading happens on
 * whichever thread runs it.
 */
package unnamed;

import com.jalmelia.ix.iXActivity;

/**
 * Loads and starts the named music asset; MusicPlay runs it on a loader thread.
 */
public final class MusicLoadRunnable implements Runnable {

	final String name;

	public MusicLoadRunnable(String name) {
		this.name = name;
	}

	@Override
	public final void run() { iXActivity.playMusic(name); }
}

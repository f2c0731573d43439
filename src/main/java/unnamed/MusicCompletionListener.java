/*
 * Runs when a player reaches its end. If iXActivity says the music loops, it rewinds and restarts
 * the player. Otherwise it releases the player and tells iXActivity, unless the music cache is on.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jalmelia.ix.iXActivity;

/**
 * Handles the end of a music track. A track that should loop starts again (needed where player
 * looping is off for the package); otherwise the finished player is released unless the music
 * cache keeps it.
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (iXActivity.isMusicLooping()) {
			mp.seekTo(0);
			mp.start();
		} else if (!iXActivity.isMusicCacheEnabled()) {
			mp.release();
			iXActivity.releaseMusicPlayer();
		}
	}
}

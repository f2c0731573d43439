/*
 * Runs once the player has prepared: it sets looping through iXActivity, applies the current music
 * volume to both channels, and only then starts playback.
 */
package unnamed;

import android.media.MediaPlayer;

import com.jalmelia.ix.iXActivity;

/**
 * Starts the prepared music with the current looping and volume.
 */
public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// Looping goes through MusicSetLooping, which leaves the player's own looping off where the
		// package does not allow it; MusicCompletionListener restarts the track there.
		iXActivity.MusicSetLooping(iXActivity.isMusicLooping() ? -1 : 0);
		float volume = iXActivity.getMusicVolume();
		mp.setVolume(volume, volume);
		mp.start();
	}
}

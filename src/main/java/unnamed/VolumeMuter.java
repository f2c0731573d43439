/*
 * Mutes the music stream while the preferences, the ringer mode or the headset state call for it,
 * and keeps the previous volume so that unmute can restore it. All state is static and shared. The
 * constructor sets the audioManager that every static method reads, so it must run before any of
 * them. The constructor also registers a HeadsetPlugReceiver for headset plug broadcasts.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

import com.jalmelia.ix.iXActivity;

public final class VolumeMuter {
	
	private static AudioManager audioManager = null;
	static boolean headsetPlugged = false;
	static boolean muted = false;
	private static boolean skipNextUnmute = false;
	private static boolean ignoreRingerMode = false;
	/**
	 * Music volume read just before muting; it is restored only if the stream is still at 0.
	 */
	private static int savedVolume = 0;
	private BroadcastReceiver headsetReceiver = new HeadsetPlugReceiver(this);
	
	public VolumeMuter() {
		audioManager = (AudioManager) iXActivity.m_Activity.getSystemService(Context.AUDIO_SERVICE);
		
		// An exception while checking or muting at start-up is swallowed, and registration still
		// goes ahead.
		try { if (shouldMute()) mute(); } catch (Exception ex) { }
		
		iXActivity.m_Activity.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
	}
	
	public static void restoreVolume() {
		try { if (muted) unmute(); } catch (Exception ex) { }
	}
	
	public static void muteIfNeeded() {
		try { if (!muted && shouldMute()) mute(); } catch (Exception ex) { }
	}
	
	/**
	 * Only turns off the ringer-mode rule for later shouldMute calls; it mutes nothing itself.
	 */
	public static void forceMute() { ignoreRingerMode = true; }
	
	public static boolean shouldMute() {
		// ignoreRingerMode turns off the ringer rule and never mutes by itself. headsetPlugged turns off
		// the headphone rule.
		return ((!PreferenceStore.isAudioAllowInSilent() && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL && !ignoreRingerMode) || (PreferenceStore.isAudioMuted()) || (!headsetPlugged && PreferenceStore.isAudioMuteOnNoHeadphones()));
	}
	
	public static void skipNext() { skipNextUnmute = true; }
	
	/**
	 * Changes state only when the current muted flag disagrees with shouldMute, so repeated calls
	 * are harmless.
	 */
	static void syncMuteState() {
		if (muted) {
			if (!shouldMute()) {
				unmute();
			}
		} else {
			if (shouldMute()) {
				mute();
			}
		}
	}
		
	static void mute() {
		if (!muted) {
			// Skipped when already muted, so a second mute never overwrites savedVolume with 0.
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);			
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			muted = true;
		}
	}
	
	static void unmute() {
		if (muted) {
			muted = false;
			// The volume is restored only if it is still 0, which keeps a level the user chose
			// while muted; saved 7 and current 3 stays at 3.
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			}
		}
	}
	
	public final void scheduleUnmute() {
		try {
			// skipNextUnmute blocks one delayed unmute of 1000 ms and is cleared on every call,
			// whether anything was posted or not.
			if (muted && !skipNextUnmute) {
				new Handler().postDelayed(new UnmuteRunnable(this), 1000L);
			}
		} catch (Exception ex) { }
		
		skipNextUnmute = false;
	}
}

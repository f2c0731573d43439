/*
 * Drives iXActivity's static audio calls under Robolectric. Every MediaPlayer is collected as it
 * is made, so a test can inspect the player behind the current track. The AudioManager's music
 * stream volume shows what VolumeMuter did. Each test starts from a launched activity with the
 * player released, looping off and the volume restored.
 */
package com.jalmelia.ix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.media.*;
import android.view.KeyEvent;

import com.jalmelia.ads.mX;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Game;
import unnamed.VolumeMuter;

/** Jobs: music from an asset, sound samples, volume muting. */
@RunWith(RobolectricTestRunner.class)
public class GameAudioTest {

	private ActivityController<iXActivity> game;
	private iXActivity a;
	private AudioManager audio;
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void launch() throws Exception {
		game = Host.start();
		a = game.get();
		audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		// The last entry in players is always the one made by the most recent MusicPlay.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// These settings are static and carry over between tests, so each test resets them.
		iXActivity.releaseMusicPlayer();
		iXActivity.MusicSetLooping(0);
		VolumeMuter.restoreVolume();
	}

	private int volume() {
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Sends the headset-plug broadcast, then idles the game so it is handled before the caller
	 * checks the volume.
	 */
	private void plug(int state) {
		a.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
		Game.idle();
	}

	private MediaPlayer play(String name) throws InterruptedException {
		iXActivity.MusicPlay(name);
		// Playback starts asynchronously, so this polls up to 40 steps of Game.run(50) before the
		// assertion fails.
		for (int i = 0; i < 40 && iXActivity.MusicIsPlaying() == 0; ++i)
			Game.run(50);
		assertEquals(1, iXActivity.MusicIsPlaying());
		return players.get(players.size() - 1);
	}

	@Test
	public void musicPlaysFromAnAssetAndPausesResumesAndStops() throws Exception {
		iXActivity.MusicSetVol(128);
		MediaPlayer player = play("music.ogg");
		// A volume of 128 out of 255 reaches the player as 128/255, about 0.502.
		assertEquals(128 / 255f, shadowOf(player).getLeftVolume(), 1e-6);
		assertEquals("music.ogg", iXActivity.getCurrentMusicName());
		iXActivity.MusicSetVol(255);
		assertEquals(1f, shadowOf(player).getRightVolume(), 1e-6);
		iXActivity.MusicPause();
		assertEquals(0, iXActivity.MusicIsPlaying());
		iXActivity.MusicResume();
		assertEquals(1, iXActivity.MusicIsPlaying());
		iXActivity.MusicStop();
		assertEquals(0, iXActivity.MusicIsPlaying());
	}

	@Test
	public void aLoopingTrackStartsAgainAndAFinishedOneIsReleased() throws Exception {
		iXActivity.MusicSetLooping(-1);
		MediaPlayer player = play("music.ogg");
		// The package keeps player looping off: the completion listener loops
		assertFalse(player.isLooping());
		// Running 1.5 s lets the track complete, and the completion listener starts it again.
		Game.run(1500);
		assertEquals(1, iXActivity.MusicIsPlaying());

		// With looping off, the next completion releases the player, which its END state confirms.
		iXActivity.MusicSetLooping(0);
		Game.run(1100);
		assertEquals(0, iXActivity.MusicIsPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		// The next track gets a new player
		assertNotSame(player, play("music.ogg"));
	}

	@Test
	public void soundSamplesUploadToTheirChannels() {
		ShadowLog.clear();
		// 441 samples at 22050 Hz is 20 ms of mono sound, stored in bank 2.
		iXActivity.SoundUploadSample(2, new short[441], 441);
		iXActivity.SoundPlaySample(2, 0, 441, 1, 22050, 1f);
		iXActivity.SoundPlaySample(4, 0, 441, 1, 22050, 1f);
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("iX");
		// Only the play on bank 4, which was never uploaded, is logged as invalid.
		assertEquals(1, log.size());
		assertEquals("SoundPlaySample Invalid SoundBank 4", log.get(0).msg);
		// The host's AudioTrack takes no static data: no play, no stop here
		assertEquals(0, iXActivity.SoundIsSamplePlaying(2));
	}

	/** Streaming tracks, which the host can play, stand in the channels. */
	@Test
	public void theChannelStatusHasABitPerPlayingChannel() {
		AudioTrack[] bank = ReflectionHelpers.getStaticField(iXActivity.class, "soundBank");
		for (int channel : new int[] { 0, 3, 5 }) {
			bank[channel] = new AudioTrack(AudioManager.STREAM_MUSIC, 22050, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, 4410, AudioTrack.MODE_STREAM);
			if (channel != 5)
				bank[channel].play();
		}
		// Channels 0 and 3 play and channel 5 is only made, so the status is bit 0 plus bit 3: 1 +
		// 8 = 9.
		assertEquals(9, iXActivity.SoundGetChannelStatus());
		iXActivity.SoundPauseSample(3);
		// Pausing channel 3 clears bit 3, leaving 1.
		assertEquals(1, iXActivity.SoundGetChannelStatus());
		iXActivity.SoundResumeSample(3);
		iXActivity.SoundStopSample(0);
		// After channel 3 resumes and channel 0 stops, only bit 3 remains: 8.
		assertEquals(8, iXActivity.SoundGetChannelStatus());
	}

	@Test
	public void volumeIsMutedByTheRulesAndAHeadsetPlugChecksAgain() {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		Host.prefs().edit().putBoolean("AudioMuteOnNoHeadphones", true).commit();
		// Pausing and resuming applies the mute rules; with no headset, AudioMuteOnNoHeadphones
		// mutes.
		game.pause().resume();
		assertEquals(0, volume());
		plug(1);
		// Plugging a headset in restores the saved 7, and unplugging mutes again.
		assertEquals(7, volume());
		plug(0);
		assertEquals(0, volume());
	}

	@Test
	public void theRingerTheMuteSettingAndAVolumeKeyDecide() {
		Host.prefs().edit().putBoolean("AudioMuteOnNoHeadphones", false).commit();
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		// A silent ringer mutes unless AudioAllowInSilent is set, and AudioMute mutes regardless.
		assertTrue(VolumeMuter.shouldMute());
		Host.prefs().edit().putBoolean("AudioAllowInSilent", true).commit();
		assertFalse(VolumeMuter.shouldMute());
		Host.prefs().edit().putBoolean("AudioAllowInSilent", false).putBoolean("AudioMute", true).commit();
		assertTrue(VolumeMuter.shouldMute());
		Host.prefs().edit().putBoolean("AudioMute", false).commit();
		// The ringer is still silent here, so only the volume-up press keeps shouldMute false.
		// AudioMute set after the press still mutes.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(VolumeMuter.shouldMute());
		Host.prefs().edit().putBoolean("AudioMute", true).commit();
		assertTrue(VolumeMuter.shouldMute());
	}

	@Test
	public void pauseUnmutesASecondLaterUnlessTheAdsAskedNotTo() throws Exception {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		Host.prefs().edit().putBoolean("AudioMute", true).commit();
		game.pause().resume();
		assertEquals(0, volume());
		game.pause();
		Game.idle();
		// Right after the pause the volume is still muted; the saved 5 returns only after
		// Game.run(1000).
		assertEquals(0, volume());
		Game.run(1000);
		assertEquals(5, volume());

		game.resume();
		assertEquals(0, volume());
		// RequestDontUnMute stops the delayed restore on the next pause, so the volume stays 0
		// even after 2 s.
		mX.RequestDontUnMute();
		game.pause();
		Game.run(2000);
		assertEquals(0, volume());
	}
}

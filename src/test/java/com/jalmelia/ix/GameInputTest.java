/*
 * Checks what the activity sends to the engine for touches, keys, text input, sensor and
 * orientation readings. It also checks how pause, resume and quit handle music, sensors and the
 * volume. Host records each engine call as a line NAME(args). engine() returns the lines since the
 * last mark(), and the constants hold the names to compare.
 */
package com.jalmelia.ix;

import static com.jalmelia.ix.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.*;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import testsupport.Game;

/** Jobs: input to the engine, and the activity's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameInputTest {

	/**
	 * Names the engine log records for the touch, key and turn calls, compared as they stand.
	 */
	private static final String DOWN = "__iX$__8Qxxy6EZ07SxFCN2b$_ZRrw__", MOVE = "__iX$__NMDduKG$_b7u1LUJMAuq14g__",
			UP = "__iX$__qnoK77PIXixMeAAztdVE6Q__", KEY_DOWN = "__iX$__6FzGtBl4ksnXDR$JJB0Q$_w__",
			KEY_UP = "__iX$__78Pa5IQf6MMM0$_1sOrI7pQ__", TURN = "__iX$__TBBgKdwPC9C4cwQCvMcV9fHqhBtBS280";

	private ActivityController<iXActivity> game;
	private iXActivity a;

	@Before
	public void launch() throws Exception {
		game = Host.start();
		a = game.get();
		iXActivity.setTextInput(false);
		iXActivity.releaseMusicPlayer();
		// lastTouchTime is static; resetting it keeps a touch from an earlier test from swallowing
		// a back press.
		iXActivity.lastTouchTime = 0;
	}

	/**
	 * The time becomes the event time, which reaches the engine as the last argument.
	 */
	private void touch(int action, float x, float y, long time) {
		a.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	private void key(boolean down, int code, int meta, int scan) {
		// Builds a key event with the given meta state and scan code, then calls the handler
		// directly.
		KeyEvent e = new KeyEvent(0, 0, down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, code, 0, meta, 0, scan);
		if (down)
			a.onKeyDown(code, e);
		else
			a.onKeyUp(code, e);
	}

	@Test
	public void touchesReachTheEngineWithTheTopOffsetTakenOff() {
		// With topOffset 40, y 100 reaches the engine as 60 and y 110 as 70.
		ReflectionHelpers.setStaticField(iXActivity.class, "topOffset", 40);
		touch(MotionEvent.ACTION_DOWN, 10, 100, 5);
		touch(MotionEvent.ACTION_MOVE, 12, 110, 6);
		// A y inside the offset does not go below 0. The move to y 20 is not sent at all, the up
		// at 30 and the down at 10 arrive with y 0, and touchInTopOffset is set.
		touch(MotionEvent.ACTION_MOVE, 12, 20, 7);
		touch(MotionEvent.ACTION_UP, 12, 30, 8);
		touch(MotionEvent.ACTION_DOWN, 5, 10, 9);
		assertEquals(DOWN + "(10, 60, 0, 5)\n" + MOVE + "(12, 70, 0, 6)\n"
				+ UP + "(12, 0, 0, 8)\n" + DOWN + "(5, 0, 0, 9)\n", engine());
		assertTrue(iXActivity.touchInTopOffset);

		mark();
		// With topOffset still 40, the second finger's y of 200 reaches the engine as 160, with
		// its id 7 rather than its index 1.
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[1].x = 50;
		at[1].y = 200;
		// the second finger (id 7) comes down: its index is in the action
		a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, new int[] { 0, 7 }, at, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(DOWN + "(50, 160, 7, 10)\n", engine());
	}

	@Test
	public void aBatchedMoveOfTheFingerLeftDownSendsItsHistoryThenWhereItIs() {
		ReflectionHelpers.setStaticField(iXActivity.class, "topOffset", 0);
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords() };
		at[0].x = 30;
		at[0].y = 140;
		// the first finger is up: the one still down has id 1 at index 0
		MotionEvent move = MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 1, new int[] { 1 }, at, 0, 1, 1, 0, 0, 0, 0);
		at[0].x = 32;
		at[0].y = 150;
		// Each addBatch pushes the earlier sample into history, so the engine gets y 140, 150 and
		// 160 in time order, all with id 1.
		move.addBatch(21, at, 0);
		at[0].x = 34;
		at[0].y = 160;
		move.addBatch(22, at, 0);
		a.dispatchTouchEvent(move);
		assertEquals(MOVE + "(30, 140, 1, 20)\n" + MOVE + "(32, 150, 1, 21)\n" + MOVE + "(34, 160, 1, 22)\n", engine());
	}

	@Test
	public void keysGoToTheEngineAndBackWithScanCode305As101() {
		// KEYCODE_A is 29 and is passed on unchanged.
		key(true, KeyEvent.KEYCODE_A, 0, 0);
		key(false, KeyEvent.KEYCODE_A, 0, 0);
		assertEquals(KEY_DOWN + "(29)\n" + KEY_UP + "(29)\n", engine());
		mark();
		// Scan code 305 makes the back key reach the engine as 101 rather than its own code 4.
		key(true, KeyEvent.KEYCODE_BACK, 0, 305);
		key(false, KeyEvent.KEYCODE_BACK, 0, 305);
		assertEquals(KEY_DOWN + "(101)\n" + KEY_UP + "(101)\n", engine());
		// A back press within 400 ms of a touch is dropped
		touch(MotionEvent.ACTION_UP, 1, 1, 1);
		// The touch just before puts this back press inside the 400 ms window.
		mark();
		key(true, KeyEvent.KEYCODE_BACK, 0, 0);
		assertEquals("", engine());
	}

	@Test
	public void textInputSendsCharacters() {
		iXActivity.setTextInput(true);
		key(true, KeyEvent.KEYCODE_Q, 0, 0);
		// In text input a key down sends nothing; the character goes on key up.
		assertEquals("", engine());
		key(false, KeyEvent.KEYCODE_Q, 0, 0);
		key(false, KeyEvent.KEYCODE_Q, KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON, 0);
		key(false, KeyEvent.KEYCODE_DEL, 0, 0);
		key(false, KeyEvent.KEYCODE_BACK, 0, 0);
		key(false, KeyEvent.KEYCODE_SPACE, 0, 0);
		// This host's key map labels enter '\n', which goes as it is
		key(false, KeyEvent.KEYCODE_ENTER, 0, 0);
		// Strips the KEY_UP lines and one other recorded name, leaving only the argument lists of
		// the character calls.
		String chars = engine().replaceAll("__iX\\$__78Pa5IQf6MMM0\\$_1sOrI7pQ__\\(\\d+\\)\n", "").replace("__iX$__ESYQXFk02I5NGj8TeYR1CQ__", "");
		// q gives 113, shifted Q 81, DEL and BACK both 8, space 32 and enter 10.
		assertEquals("(113)\n(81)\n(8)\n(8)\n(32)\n(10)\n", chars);
	}

	@Test
	public void sensorAndOrientationChangesReachTheEngine() {
		a.onSensorChanged(SensorEventBuilder.newBuilder().setValues(new float[] { 1.5f, -2, 9.75f })
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
		// The accelerometer's three values reach the engine as given, followed by 0.
		assertEngineGot("__iX$__utl$_QTIOrqs2b8HzNbGhQeN$AzOtLfjW(1.5, -2, 9.75, 0)");

		iXActivity.OrientationEvents(1);
		OrientationEventListener listener = iXActivity.getOrientationListener();
		mark();
		// Four readings give three calls: one reading matched the previous direction and rotation,
		// so it was dropped.
		listener.onOrientationChanged(100);
		listener.onOrientationChanged(110);
		listener.onOrientationChanged(180);
		listener.onOrientationChanged(350);
		assertEquals(TURN + "(8, 0, 0)\n" + TURN + "(9, 0, 0)\n"
				+ TURN + "(1, 0, 0)\n", engine());

		// With auto-rotate off in the system settings nothing is passed on
		Settings.System.putInt(a.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
		// The listener checks isAutoRotateOff on every reading, so the next reading is dropped.
		iXActivity.OrientationEvents(1);
		mark();
		listener.onOrientationChanged(100);
		assertEquals("", engine());
	}

	@Test
	public void pauseStopsAudioAndSensorsAndResumeRestartsThemOnce() throws Exception {
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// The shadow shows the activity itself registered as the sensor listener.
		iXActivity.AccelerometerStart(16);
		assertTrue(shadowOf(sensors).hasListener(a));
		iXActivity.MusicPlay("music.ogg");
		for (int i = 0; i < 40 && iXActivity.MusicIsPlaying() == 0; ++i)
			Game.run(50);
		assertEquals(1, iXActivity.MusicIsPlaying());

		mark();
		// Pausing stops the music, unregisters the sensor listener and sends the engine one call
		// with 1.
		game.pause();
		assertEquals(0, iXActivity.MusicIsPlaying());
		assertFalse(shadowOf(sensors).hasListener(a));
		assertEngineGot("__iX$__GcWthxRrPbXBaMr4ENxWPg__(1)");

		mark();
		game.resume();
		a.onWindowFocusChanged(true);
		// After resume and the focus gain the engine gets exactly one call with no arguments, and
		// both the music and the sensor listener are back.
		assertEquals("__iX$__KTDm2HvOXKgLrOXDRt3HsA__()\n", engine());
		assertEquals(1, iXActivity.MusicIsPlaying());
		assertTrue(shadowOf(sensors).hasListener(a));
	}

	@Test
	public void quitFinishesAndDestroyRestoresTheVolume() {
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		Host.prefs().edit().putBoolean("AudioMute", true).commit();
		game.pause().resume();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// RequestQuit finishes the activity once the game idles; destroy then restores the saved
		// volume 6, and IsAlive reads 0.
		iXActivity.RequestQuit();
		Game.idle();
		assertTrue(a.isFinishing());
		game.pause().stop().destroy();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0, iXActivity.IsAlive());
	}
}

/*
 * Checks the EGL calls iXActivity makes through DeviceEGL. Its trace lists each call, with what
 * the call made after " = ". One test follows a context and its window surfaces through init,
 * swap, a surface change and terminate. The other gives DeviceEGL chosen config lists to see which
 * config InitEGL picks.
 */
package com.jalmelia.ix;

import static java.util.Arrays.asList;
import static javax.microedition.khronos.egl.EGL10.*;
import static org.junit.Assert.*;

import android.graphics.PixelFormat;
import android.view.*;

import java.util.*;

import javax.microedition.khronos.egl.DeviceEGL;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job: rendering through the device's EGL (the stand-in driver). */
@RunWith(RobolectricTestRunner.class)
public class GameRenderingTest {

	private iXActivity a;

	@Before
	public void launch() throws Exception {
		a = Host.start().get();
		// Clears the launch's own calls, so each test starts from an empty trace.
		DeviceEGL.trace.clear();
	}

	/** The trace so far, which is then cleared. */
	private static List<String> calls() {
		List<String> calls = new ArrayList<String>(DeviceEGL.trace);
		DeviceEGL.trace.clear();
		return calls;
	}

	/** The name the driver gave what the call made. */
	private static String made(String call) {
		// Returns the text after " = " on the first matching line, so a call made twice yields its
		// earlier result.
		for (String line : DeviceEGL.trace)
			if (line.startsWith(call))
				return line.substring(line.indexOf(" = ") + 3);
		throw new AssertionError(call + " not in " + DeviceEGL.trace);
	}

	@Test
	public void initSwapAndTerminateDriveTheDevicesEgl() {
		iXActivity.InitEGL();
		String c = made("eglCreateContext(config 2)");
		SurfaceHolder holder = ((SurfaceView) iXActivity.getContentView()).getHolder();
		a.surfaceCreated(holder);
		// Drops the init and surface calls; the window surface is made only on the first swap, as
		// the next assertion shows.
		calls();

		iXActivity.SwapBuffers();
		String s1 = made("eglCreateWindowSurface(config 2)");
		assertEquals(asList("eglCreateWindowSurface(config 2) = " + s1, "eglMakeCurrent(" + s1 + ", " + s1 + ", " + c + ")",
				"eglSwapBuffers(" + s1 + ")"), calls());
		// A second swap reuses the current surface.
		iXActivity.SwapBuffers();
		assertEquals(asList("eglSwapBuffers(" + s1 + ")"), calls());

		// A size change makes the next swap unbind, destroy the old surface and create a new one
		// before swapping.
		a.surfaceChanged(holder, PixelFormat.RGBX_8888, 320, 480);
		iXActivity.SwapBuffers();
		String s2 = made("eglCreateWindowSurface(config 2)");
		assertEquals(asList("eglMakeCurrent(no surface, no surface, no context)", "eglDestroySurface(" + s1 + ")",
				"eglCreateWindowSurface(config 2) = " + s2, "eglMakeCurrent(" + s2 + ", " + s2 + ", " + c + ")",
				"eglSwapBuffers(" + s2 + ")"), calls());

		iXActivity.TerminateEGL();
		assertEquals(asList("eglMakeCurrent(no surface, no surface, " + c + ")", "eglDestroySurface(" + s2 + ")",
				"eglMakeCurrent(no surface, no surface, no context)", "eglDestroyContext(" + c + ")", "eglTerminate"), calls());
		// A second terminate makes no calls.
		iXActivity.TerminateEGL();
		assertEquals(asList(), calls());
	}

	/**
	 * Builds one config as EGL attribute and value pairs: id, colour, alpha, depth, stencil, no
	 * caveat, and attribute 0x30E2 last.
	 */
	private static int[] config(int id, int r, int g, int b, int alpha, int depth, int stencil, int nvd) {
		return new int[] { EGL_CONFIG_ID, id, EGL_RED_SIZE, r, EGL_GREEN_SIZE, g, EGL_BLUE_SIZE, b,
				EGL_ALPHA_SIZE, alpha, EGL_DEPTH_SIZE, depth, EGL_STENCIL_SIZE, stencil,
				EGL_CONFIG_CAVEAT, EGL_NONE, 0x30E2, nvd };
	}

	/** The config InitEGL picks from these. */
	private static String chosen(int[]... configs) {
		DeviceEGL.configs.clear();
		DeviceEGL.configs.addAll(asList(configs));
		DeviceEGL.trace.clear();
		iXActivity.InitEGL();
		// The second traced call names the chosen config inside its parentheses.
		String line = DeviceEGL.trace.get(1);
		return line.substring(line.indexOf('(') + 1, line.indexOf(')'));
	}

	@Test
	public void theConfigIsChosenByDepthColourStencilAlphaAndThe30E2Penalty() {
		// Saves the device's configs and use8888 so the finally block can restore them for later
		// tests.
		List<int[]> device = new ArrayList<int[]>(DeviceEGL.configs);
		boolean use8888 = ReflectionHelpers.getStaticField(iXActivity.class, "use8888");
		ReflectionHelpers.setStaticField(iXActivity.class, "use8888", true);
		try {
			int[] shallow = config(1, 8, 8, 8, 8, 16, 0, 1);
			int[] penalised = config(2, 8, 8, 8, 8, 24, 0, 0);
			int[] rgb565 = config(3, 5, 6, 5, 0, 24, 0, 1);
			int[] noAlpha = config(4, 8, 8, 8, 0, 24, 8, 1);
			int[] stencil = config(5, 8, 8, 8, 8, 24, 8, 1);
			assertEquals("config 5", chosen(shallow, penalised, rgb565, noAlpha, stencil));
			// a tie goes to the earlier config
			assertEquals("config 4", chosen(shallow, penalised, noAlpha, rgb565));
			// Swapping the order of rgb565 and noAlpha swaps the choice, so those two score the
			// same.
			assertEquals("config 3", chosen(shallow, penalised, rgb565, noAlpha));
			// Against only a config with depth 16, the depth 24 config wins despite its 0x30E2
			// value of 0.
			assertEquals("config 2", chosen(shallow, penalised));
			// the deepest buffer any config offers sets the filter
			assertEquals("config 6", chosen(shallow, stencil, config(6, 8, 8, 8, 8, 32, 8, 0)));
		} finally {
			ReflectionHelpers.setStaticField(iXActivity.class, "use8888", use8888);
			DeviceEGL.configs.clear();
			DeviceEGL.configs.addAll(device);
		}
	}
}

/*
 * Holds static surface state: an initialised flag, two int settings starting at zero, and null
 * Real3D, SurfaceController and SurfaceHolder references; the class declares no methods.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.lge.real3d.Real3D;

import jp.co.sharp.android.stereo3dlcd.SurfaceController;

public final class SurfaceState{
	private static boolean initialised = false;
	private static int displayMode = 0;
	private static int displayIndex = 0;
	private static Real3D real3D = null;
	private static SurfaceController surfaceController = null;
	private static SurfaceHolder surfaceHolder = null;
}

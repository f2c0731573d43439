// Stand-in for Sharp's stereo 3D LCD SDK class that SurfaceState holds (type only).
package jp.co.sharp.android.stereo3dlcd;

public final class SurfaceController {
}

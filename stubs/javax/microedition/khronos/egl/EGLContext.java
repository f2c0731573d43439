// Stand-in for the device's EGL entry class (the GPU driver's, which needs native code): getEGL() gives the stand-in driver DeviceEGL, a context gives its GL. On a device the platform's own class is used.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    /**
     * DeviceEGL here; Android's is its native EGL.
     */
    private static final EGL EGL_INSTANCE = new DeviceEGL();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}

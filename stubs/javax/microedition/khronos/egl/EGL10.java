// Stand-in for the device's EGL 1.0 interface (the platform's sets up its constants through native code): the calls and values the game uses, with the platform's numbers.
package javax.microedition.khronos.egl;

/**
 * Declares only part of Android's EGL10: eglCopyBuffers, eglCreatePbufferSurface, eglGetConfigs,
 * eglQuerySurface, eglWaitGL and many constants are not declared here.
 */
public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    /**
     * A DeviceEGL context here, where Android's EGL_NO_CONTEXT wraps a zero native handle.
     */
    EGLContext EGL_NO_CONTEXT = new DeviceEGL.Context();
    EGLSurface EGL_NO_SURFACE = new DeviceEGL.Surface();

    int EGL_SUCCESS = 0x3000;
    int EGL_NOT_INITIALIZED = 0x3001;
    int EGL_BAD_ATTRIBUTE = 0x3004;
    int EGL_BAD_CONFIG = 0x3005;
    int EGL_BAD_CONTEXT = 0x3006;
    int EGL_BAD_NATIVE_WINDOW = 0x300B;
    int EGL_BAD_PARAMETER = 0x300C;
    int EGL_BAD_SURFACE = 0x300D;
    int EGL_ALPHA_SIZE = 0x3021;
    int EGL_BLUE_SIZE = 0x3022;
    int EGL_GREEN_SIZE = 0x3023;
    int EGL_RED_SIZE = 0x3024;
    int EGL_DEPTH_SIZE = 0x3025;
    int EGL_STENCIL_SIZE = 0x3026;
    int EGL_CONFIG_CAVEAT = 0x3027;
    int EGL_CONFIG_ID = 0x3028;
    int EGL_NATIVE_RENDERABLE = 0x302D;
    int EGL_NATIVE_VISUAL_ID = 0x302E;
    int EGL_NONE = 0x3038;
    int EGL_RENDERABLE_TYPE = 0x3040;
    int EGL_SLOW_CONFIG = 0x3050;
    int EGL_VENDOR = 0x3053;
    int EGL_VERSION = 0x3054;
    int EGL_EXTENSIONS = 0x3055;

    boolean eglChooseConfig(EGLDisplay display, int[] attrib_list, EGLConfig[] configs, int config_size, int[] num_config);

    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share_context, int[] attrib_list);

    EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object native_window, int[] attrib_list);

    boolean eglDestroyContext(EGLDisplay display, EGLContext context);

    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    EGLDisplay eglGetDisplay(Object native_display);

    int eglGetError();

    boolean eglInitialize(EGLDisplay display, int[] major_minor);

    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);

    String eglQueryString(EGLDisplay display, int name);

    boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);

    boolean eglTerminate(EGLDisplay display);
}

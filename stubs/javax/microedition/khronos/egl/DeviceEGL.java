// Stand-in for the device's EGL driver: one display offering the configs listed in `configs`, contexts and window surfaces as plain objects; each call that changes something is recorded in `trace`.
package javax.microedition.khronos.egl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.DeviceGL;
import javax.microedition.khronos.opengles.GL;

public final class DeviceEGL implements EGL10 {
    /** The configs the display offers (read at eglInitialize): attribute/value pairs as in an EGL attribute list. */
    public static final List<int[]> configs = new ArrayList<int[]>(Arrays.asList(
            new int[] { EGL_CONFIG_ID, 1, EGL_RED_SIZE, 5, EGL_GREEN_SIZE, 6, EGL_BLUE_SIZE, 5, EGL_ALPHA_SIZE, 0,
                    EGL_DEPTH_SIZE, 16, EGL_STENCIL_SIZE, 0, EGL_CONFIG_CAVEAT, EGL_NONE, EGL_NATIVE_RENDERABLE, 1,
                    EGL_NATIVE_VISUAL_ID, 4, EGL_RENDERABLE_TYPE, 5, 0x30E2, 0 },
            new int[] { EGL_CONFIG_ID, 2, EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8,
                    EGL_DEPTH_SIZE, 24, EGL_STENCIL_SIZE, 8, EGL_CONFIG_CAVEAT, EGL_NONE, EGL_NATIVE_RENDERABLE, 1,
                    EGL_NATIVE_VISUAL_ID, 1, EGL_RENDERABLE_TYPE, 5, 0x30E2, 1 },
            new int[] { EGL_CONFIG_ID, 3, EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 0,
                    EGL_DEPTH_SIZE, 24, EGL_STENCIL_SIZE, 0, EGL_CONFIG_CAVEAT, EGL_NONE, EGL_NATIVE_RENDERABLE, 1,
                    EGL_NATIVE_VISUAL_ID, 2, EGL_RENDERABLE_TYPE, 5, 0x30E2, 1 },
            new int[] { EGL_CONFIG_ID, 4, EGL_RED_SIZE, 8, EGL_GREEN_SIZE, 8, EGL_BLUE_SIZE, 8, EGL_ALPHA_SIZE, 8,
                    EGL_DEPTH_SIZE, 24, EGL_STENCIL_SIZE, 0, EGL_CONFIG_CAVEAT, EGL_SLOW_CONFIG, EGL_NATIVE_RENDERABLE, 0,
                    EGL_NATIVE_VISUAL_ID, 0, EGL_RENDERABLE_TYPE, 1, 0x30E2, 1 }));

    /** The driver's record of its calls, e.g. "eglDestroySurface(surface 1)". */
    public static final List<String> trace = new ArrayList<String>();

    private final Display display = new Display();
    private Config[] displayConfigs = new Config[0];
    /**
     * There is one error slot for the whole object, where EGL keeps the last error per thread.
     */
    private int error = EGL_SUCCESS;
    private int contextCount = 0;
    private int surfaceCount = 0;

    @Override
    public EGLDisplay eglGetDisplay(Object native_display) {
        return display;
    }

    @Override
    public boolean eglInitialize(EGLDisplay d, int[] major_minor) {
        if (d != display) {
            return fail(EGL_BAD_PARAMETER);
        }
        displayConfigs = new Config[configs.size()];
        for (int i = 0; i < displayConfigs.length; ++i) {
            displayConfigs[i] = new Config(configs.get(i));
        }
        display.initialized = true;
        if (major_minor != null && major_minor.length >= 2) {
            major_minor[0] = 1;
            major_minor[1] = 4;
        }
        trace.add("eglInitialize");
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay d, int name) {
        switch (name) {
        case EGL_VENDOR:
            return "Stand-in EGL";
        case EGL_VERSION:
            return "1.4 Stand-in EGL";
        case EGL_EXTENSIONS:
            return "";
        default:
            fail(EGL_BAD_PARAMETER);
            return null;
        }
    }

    /** Sizes match when at least the asked size, the renderable type when it holds the asked bits, other attributes when equal. */
    @Override
    public boolean eglChooseConfig(EGLDisplay d, int[] attrib_list, EGLConfig[] out, int config_size, int[] num_config) {
        if (!display.initialized) {
            return fail(EGL_NOT_INITIALIZED);
        }
        // Matches keep the list's order, where EGL sorts them by caveat, colour depth and more.
        // EGL_DONT_CARE and EGL's default attribute values are not applied here, so a null list
        // matches every config.
        List<Config> found = new ArrayList<Config>();
        for (Config config : displayConfigs) {
            boolean match = true;
            for (int i = 0; attrib_list != null && i + 1 < attrib_list.length && attrib_list[i] != EGL_NONE; i += 2) {
                int want = attrib_list[i + 1];
                int have = config.get(attrib_list[i]);
                if (attrib_list[i] >= EGL_ALPHA_SIZE && attrib_list[i] <= EGL_STENCIL_SIZE) {
                    match &= have >= want;
                } else if (attrib_list[i] == EGL_RENDERABLE_TYPE) {
                    match &= (have & want) == want;
                } else {
                    match &= have == want;
                }
            }
            if (match) {
                found.add(config);
            }
        }
        int n = found.size();
        if (out != null) {
            n = Math.min(n, config_size);
            for (int i = 0; i < n; ++i) {
                out[i] = found.get(i);
            }
        }
        num_config[0] = n;
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay d, EGLConfig config, int attribute, int[] value) {
        // An attribute missing from the config's list fails with EGL_BAD_ATTRIBUTE, where a real
        // config answers every valid attribute.
        if (!(config instanceof Config) || !((Config) config).has(attribute)) {
            return fail(config instanceof Config ? EGL_BAD_ATTRIBUTE : EGL_BAD_CONFIG);
        }
        value[0] = ((Config) config).get(attribute);
        return true;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay d, EGLConfig config, EGLContext share_context, int[] attrib_list) {
        if (!display.initialized || !(config instanceof Config)) {
            fail(display.initialized ? EGL_BAD_CONFIG : EGL_NOT_INITIALIZED);
            return EGL_NO_CONTEXT;
        }
        // The share context and the attribute list, such as the client version, are ignored here.
        Context context = new Context();
        context.name = "context " + (++contextCount);
        trace.add("eglCreateContext(" + config + ") = " + context);
        return context;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig config, Object native_window, int[] attrib_list) {
        // Any non-null object serves as the window and the display is not checked, where Android's
        // EGL accepts only its surface types.
        if (native_window == null || !(config instanceof Config)) {
            fail(native_window == null ? EGL_BAD_NATIVE_WINDOW : EGL_BAD_CONFIG);
            return EGL_NO_SURFACE;
        }
        Surface surface = new Surface();
        surface.name = "surface " + (++surfaceCount);
        trace.add("eglCreateWindowSurface(" + config + ") = " + surface);
        return surface;
    }

    /** Binds a live context (with a live surface or none), or unbinds with EGL_NO_CONTEXT. */
    @Override
    public boolean eglMakeCurrent(EGLDisplay d, EGLSurface draw, EGLSurface read, EGLContext context) {
        trace.add("eglMakeCurrent(" + draw + ", " + read + ", " + context + ")");
        // No current context is tracked. EGL_NO_CONTEXT passes even when surfaces are named, where
        // EGL gives EGL_BAD_MATCH unless both surfaces are EGL_NO_SURFACE.
        if (context != EGL_NO_CONTEXT && !(context instanceof Context && !((Context) context).destroyed)) {
            return fail(EGL_BAD_CONTEXT);
        }
        if ((draw != EGL_NO_SURFACE && !(draw instanceof Surface && !((Surface) draw).destroyed))
                || (read != EGL_NO_SURFACE && !(read instanceof Surface && !((Surface) read).destroyed))) {
            return fail(EGL_BAD_SURFACE);
        }
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay d, EGLSurface surface) {
        if (!(surface instanceof Surface) || ((Surface) surface).destroyed || surface == EGL_NO_SURFACE) {
            return fail(EGL_BAD_SURFACE);
        }
        trace.add("eglSwapBuffers(" + surface + ")");
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay d, EGLSurface surface) {
        if (!(surface instanceof Surface) || ((Surface) surface).destroyed || surface == EGL_NO_SURFACE) {
            return fail(EGL_BAD_SURFACE);
        }
        ((Surface) surface).destroyed = true;
        trace.add("eglDestroySurface(" + surface + ")");
        return true;
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay d, EGLContext context) {
        if (!(context instanceof Context) || ((Context) context).destroyed || context == EGL_NO_CONTEXT) {
            return fail(EGL_BAD_CONTEXT);
        }
        ((Context) context).destroyed = true;
        trace.add("eglDestroyContext(" + context + ")");
        return true;
    }

    @Override
    public boolean eglTerminate(EGLDisplay d) {
        // Contexts and surfaces stay live after terminate, so they can still be made current,
        // where EGL releases them with the display.
        display.initialized = false;
        trace.add("eglTerminate");
        return true;
    }

    /** The last error, which the call clears. */
    @Override
    public int eglGetError() {
        int e = error;
        error = EGL_SUCCESS;
        return e;
    }

    private boolean fail(int code) {
        error = code;
        return false;
    }

    static final class Display extends EGLDisplay {
        boolean initialized = false;
    }

    static final class Config extends EGLConfig {
        private final int[] attributes;

        Config(int[] attributes) {
            this.attributes = attributes;
        }

        boolean has(int attribute) {
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                if (attributes[i] == attribute) {
                    return true;
                }
            }
            return false;
        }

        int get(int attribute) {
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                if (attributes[i] == attribute) {
                    return attributes[i + 1];
                }
            }
            return 0;
        }

        @Override
        public String toString() {
            return "config " + get(EGL_CONFIG_ID);
        }
    }

    static final class Context extends EGLContext {
        final GL gl = new DeviceGL();
        String name = "no context";
        boolean destroyed = false;

        @Override
        public GL getGL() {
            return gl;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Surface extends EGLSurface {
        String name = "no surface";
        boolean destroyed = false;

        @Override
        public String toString() {
            return name;
        }
    }
}

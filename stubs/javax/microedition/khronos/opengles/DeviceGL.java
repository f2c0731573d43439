// Stand-in for the device's OpenGL ES driver: answers glGetString with names that say it is the stand-in.
package javax.microedition.khronos.opengles;

public final class DeviceGL implements GL10 {
    @Override
    public String glGetString(int name) {
        // Fixed strings here; a device's driver reports its own.
        switch (name) {
        case GL_VENDOR:
            return "Stand-in GL";
        case GL_RENDERER:
            return "Stand-in renderer (no GPU)";
        case GL_VERSION:
            return "OpenGL ES-CM 1.1 stand-in";
        case GL_EXTENSIONS:
            return "";
        default:
            return null;
        }
    }
}

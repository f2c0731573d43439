// Stand-in for the device's OpenGL ES 1.0 interface: the one call the game makes from Java (glGetString), with the platform's numbers.
package javax.microedition.khronos.opengles;

/**
 * Android's GL10 declares many more.
 */
public interface GL10 extends GL {
    int GL_VENDOR = 0x1F00;
    int GL_RENDERER = 0x1F01;
    int GL_VERSION = 0x1F02;
    int GL_EXTENSIONS = 0x1F03;

    String glGetString(int name);
}

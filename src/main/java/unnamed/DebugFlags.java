/*
 * Exposes one static on/off flag, which starts out false.
 */
package unnamed;

public final class DebugFlags {
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return DebugFlags.enabled;
    }
}

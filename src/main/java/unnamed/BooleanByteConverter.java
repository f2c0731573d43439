/*
 * Packs a nullable Boolean into one byte and back, with true as 1 and false as 0.
 */
package unnamed;

public final class BooleanByteConverter {
    // null is stored as -1
    public static byte toByte(Boolean value) {
        if (value != null) {
            return value ? (byte) 1 : (byte) 0;
        }
        return (byte) -1;
    }

    public static Boolean toBoolean(byte value) {
        switch (value) {
            case 0:
                return Boolean.FALSE;
            case 1:
                return Boolean.TRUE;
            // Every byte other than 0 or 1, not just -1, reads back as null.
            default:
                return null;
        }
    }
}

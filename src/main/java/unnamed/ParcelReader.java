/*
 * Static helpers that decode one field at a time. The caller reads a field's header int and hands
 * it to the matching reader. That reader first works out the size through readSize, so a long-form
 * size int is always consumed before the value. Fixed-size readers require the exact size,
 * variable-size readers jump to the field's end afterwards, and skipField lets unknown ids pass.
 */
package unnamed;

import android.os.Parcel;

/**
 * Reads the field format ParcelWriter writes. Each reader takes the field's header, already read
 * by the caller, and leaves the parcel at the end of the field.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * The field's size in bytes: the header's high 16 bits, or the int that follows when they are
     * 0xFFFF.
     */
    private static int readSize(Parcel parcel, int header) {
        // Short-form example: header 0x00080005 gives size 8 for id 5. When the top 16 bits are
        // all ones, the size is the next int instead.
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >>> 16;
        }
        return parcel.readInt();
    }

    /**
     * Reads an object header (id 20293) and returns the position where the object ends.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // The size is read before the id is checked, so on a bad header the message reports the
        // position after both ints.
        if ((header & 0xFFFF) != 20293) {
            throw new OverreadException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // end is an absolute position. A negative size, or one that runs past the data, is refused
        // before anything inside is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new OverreadException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Refuses a field whose size is not the expected one.
     */
    public static void checkFieldSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new OverreadException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    /**
     * Moves past a field this reader does not know.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * An empty field gives null.
     */
    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        // Jumping to start + size, rather than relying on where readString stopped, keeps the next
        // header lined up with what the writer measured.
        parcel.setDataPosition(start + size);
        return value;
    }

    /**
     * An empty field gives null.
     */
    public static String[] readStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static int readInt(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    public static double readDouble(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readDouble();
    }
}

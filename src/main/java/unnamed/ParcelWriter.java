/*
 * Static helpers that append id-tagged fields to a Parcel. Fixed-size values get a header with
 * their size written up front. Strings, string arrays and objects get a long-form header with a
 * placeholder size, which is patched once the content is written. Callers must therefore pair
 * beginObject with endObject on the same parcel.
 */
package unnamed;

import android.os.Parcel;

/**
 * Writes the field format ParcelReader reads. Every field starts with an int header: the field id
 * in the low 16 bits and its size in bytes in the high 16 bits; a size of 0xFFFF there means the
 * real size follows as a second int. An object is a field with id 20293 holding the others.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Writes a header of id and size; sizes that do not fit 16 bits take the long form.
     */
    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        // Example: id 5 with size 8 gives the single int 0x00080005, while size 70000 gives
        // 0xFFFF0005 followed by 70000. The id is ORed in without a mask, so it has to fit in 16
        // bits.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /**
     * Starts a field whose size is not known yet; returns the position endField fills in from.
     */
    private static int beginField(Parcel parcel, int id) {
        // Always uses the long form, since the size is not known yet; the zero is a placeholder
        // that endField overwrites.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Writes the size of the field begun at start into its header.
     */
    private static void endField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // start - 4 is the placeholder. For a field begun at 100, the header sits at 100, the
        // placeholder at 104 and the content starts at 108. With end at 120, 120 - 108 = 12 is
        // written at 104 before returning to 120.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /**
     * Starts an object; returns the position to hand to endObject once its fields are written.
     */
    public static int beginObject(Parcel parcel, int id) {
        return beginField(parcel, id);
    }

    /**
     * Fills in the size of the object begun at start.
     */
    public static void endObject(Parcel parcel, int start) {
        endField(parcel, start);
    }

    /**
     * A null string is written as an empty field when writeNull is set, otherwise left out.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // ParcelReader.readString turns a zero-size header back into null.
                writeFieldHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        endField(parcel, start);
    }

    /**
     * A null array is left out.
     */
    public static void writeStringArray(Parcel parcel, int id, String[] value) {
        if (value == null) {
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(value);
        endField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeFieldHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeFieldHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeFieldHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeDouble(Parcel parcel, int id, double value) {
        writeFieldHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }
}

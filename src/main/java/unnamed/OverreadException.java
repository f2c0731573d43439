/*
 * An unchecked error raised by ParcelReader. The constructor appends the parcel's current position
 * and total size to the message, for example "... Parcel: pos=8 size=4".
 */
package unnamed;

import android.os.Parcel;

/**
 * Thrown when a parcel in the field format is malformed: a bad object header, a field of the wrong
 * size, or an object read past its declared end. The message names the parcel's position and size.
 */
public final class OverreadException extends RuntimeException {
    public OverreadException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}

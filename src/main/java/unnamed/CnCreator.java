/*
 * Writes a cn into a Parcel as tagged fields and rebuilds one from such a Parcel. Each field
 * carries an id, 1 to 7 plus 1000 for the version, so the reader matches values by id rather than
 * by position. It skips ids it does not know and leaves any absent field at its zero or null
 * default.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cn;

public final class CnCreator implements Parcelable.Creator {
    public static void writeToParcel(cn value, Parcel parcel) {
        // The returned position marks the object start and must be handed to endObject once all
        // fields are written.
        int pos = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value.f(), false);
        ParcelWriter.writeInt(parcel, 1000, value.a());
        ParcelWriter.writeLong(parcel, 2, value.g());
        short shortValue = value.b();
        // The short is written by hand as a 4-byte int field, which is why the reader checks a
        // size of 4 and casts back to short.
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(shortValue);
        ParcelWriter.writeDouble(parcel, 4, value.c());
        ParcelWriter.writeDouble(parcel, 5, value.d());
        ParcelWriter.writeFloat(parcel, 6, value.e());
        ParcelWriter.writeInt(parcel, 7, value.h());
        ParcelWriter.endObject(parcel, pos);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        short type = 0;
        long expiry = 0;
        int flags = 0;
        float radius = 0.0F;
        int version = 0;
        double first = 0.0D;
        double second = 0.0D;
        // Reads headers until the end offset, and if an id repeats, the later value overwrites the
        // earlier one.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch(65535 & header) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    expiry = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    ParcelReader.checkFieldSize(parcel, header, 4);
                    type = (short)parcel.readInt();
                    break;
                case 4:
                    first = ParcelReader.readDouble(parcel, header);
                    break;
                case 5:
                    second = ParcelReader.readDouble(parcel, header);
                    break;
                case 6:
                    radius = ParcelReader.readFloat(parcel, header);
                    break;
                case 7:
                    flags = ParcelReader.readInt(parcel, header);
                    break;
                case 1000:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }

        // The loop only exits at or past end, so a different position here means a field claimed
        // more bytes than the object holds.
        if(parcel.dataPosition() != end) {
            throw new OverreadException("Overread allowed size end=" + end, parcel);
        } else {
            // Constructor order differs from field-id order: version, name, flags, type, then the
            // two doubles, radius and expiry.
            return new cn(version, name, flags, type, first, second, radius, expiry);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new cn[size];
    }
}

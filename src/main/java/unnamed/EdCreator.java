/*
 * Serializes an ed as tagged Parcel fields and reads one back: a name, three string arrays, three
 * more strings and a version under id 1000. Reading walks field headers up to the object's end
 * offset and dispatches on the id in each header. Writer and reader must therefore agree on ids
 * but not on order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ed;

public final class EdCreator implements Parcelable.Creator {
    public static void writeToParcel(ed value, Parcel parcel) {
        // endObject needs the start position from beginObject to close the object.
        int pos = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value.b(), false);
        ParcelWriter.writeInt(parcel, 1000, value.a());
        // Ids 2 to 4 hold string arrays, and the constructor takes them in the same order.
        ParcelWriter.writeStringArray(parcel, 2, value.c());
        ParcelWriter.writeStringArray(parcel, 3, value.d());
        ParcelWriter.writeStringArray(parcel, 4, value.e());
        ParcelWriter.writeString(parcel, 5, value.f(), false);
        ParcelWriter.writeString(parcel, 6, value.g(), false);
        ParcelWriter.writeString(parcel, 7, value.h(), false);
        ParcelWriter.endObject(parcel, pos);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        String[] firstArray = null;
        String[] secondArray = null;
        String[] thirdArray = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        int version = 0;
        // Fields missing from the Parcel stay null, or 0 for the version, and a repeated id keeps
        // its last value.
        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch(65535 & header) {
                case 1:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    firstArray = ParcelReader.readStringArray(parcel, header);
                    break;
                case 3:
                    secondArray = ParcelReader.readStringArray(parcel, header);
                    break;
                case 4:
                    thirdArray = ParcelReader.readStringArray(parcel, header);
                    break;
                case 5:
                    firstString = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    secondString = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    thirdString = ParcelReader.readString(parcel, header);
                    break;
                case 1000:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so data from a writer with extra fields still
                    // reads.
                    ParcelReader.skipField(parcel, header);
            }
        }

        // The loop only stops at or past end, so any mismatch here means the last field overran
        // the object.
        if(parcel.dataPosition() != end) {
            throw new OverreadException("Overread allowed size end=" + end, parcel);
        } else {
            return new ed(version, name, firstArray, secondArray, thirdArray, firstString, secondString, thirdString);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new ed[size];
    }
}

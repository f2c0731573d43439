package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.cn;

public final class CnCreator implements Parcelable.Creator {
    /**
     * Field ids must match createFromParcel: 1 string, 2 long, 3 short, 4 and 5 doubles, 6 float,
     * 7 int, 1000 int.
     */
    public static void writeToParcel(cn value, Parcel parcel) {
        int pos = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, value.f(), false);
        ParcelWriter.writeInt(parcel, 1000, value.a());
        ParcelWriter.writeLong(parcel, 2, value.g());
        // The short has no helper, so a header with id 3 and size 4 is written, then the value is
        // widened to a full int.
        short shortValue = value.b();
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
        // The returned end position bounds the field loop below.
        int valueBuf = ParcelReader.validateObjectHeader(parcel);
        String scheme = null;
        short authority = 0;
        long path = 0;
        int floatBuf = 0;
        float stringBuf = 0.0F;
        int origin = 0;
        double tag = 0.0D;
        double secondDouble = 0.0D;
        // Fields are read by id, so their order does not matter; unknown ids are skipped and
        // absent fields keep null or 0.
        while(parcel.dataPosition() < valueBuf) {
            int oldPos = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch(65535 & oldPos) {
                case 1:
                    scheme = ParcelReader.readString(parcel, oldPos);
                    break;
                case 2:
                    path = ParcelReader.readLong(parcel, oldPos);
                    break;
                case 3:
                    ParcelReader.checkFieldSize(parcel, oldPos, 4);
                    // Keeps only the low 16 bits, matching the short written by writeToParcel.
                    authority = (short)parcel.readInt();
                    break;
                case 4:
                    tag = ParcelReader.readDouble(parcel, oldPos);
                    break;
                case 5:
                    secondDouble = ParcelReader.readDouble(parcel, oldPos);
                    break;
                case 6:
                    stringBuf = ParcelReader.readFloat(parcel, oldPos);
                    break;
                case 7:
                    floatBuf = ParcelReader.readInt(parcel, oldPos);
                    break;
                case 1000:
                    origin = ParcelReader.readInt(parcel, oldPos);
                    break;
                default:
                    ParcelReader.skipField(parcel, oldPos);
            }
        }

        // Ending past the declared end means a field overran its size, so the object is rejected
        // rather than built from partial data.
        if(parcel.dataPosition() != valueBuf) {
            throw new OverreadException("Overread allowed size end=" + valueBuf, parcel);
        } else {
            // Argument order differs from field id order; keep both in step when adding a field.
            return new cn(origin, scheme, floatBuf, authority, tag, secondDouble, stringBuf, path);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new cn[size];
    }
}

// Stand-in for the Play services maps tile: its size and image bytes, sent across a binder by TileProviderStub.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Tile implements Parcelable {
    /** Reads a tile written by writeToParcel. */
    public static final Reader a = new Reader();

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeByteArray(data);
    }

    public static final class Reader {
        public Tile parse(Parcel parcel) {
            int width = parcel.readInt();
            int height = parcel.readInt();
            return new Tile(width, height, parcel.createByteArray());
        }
    }
}

/*
 * Service side of the tile interface: it turns incoming transactions into getTile calls and writes
 * the results back. asInterface picks the local object or a TileProviderProxy for a given binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderStub extends Binder implements TileProviderDelegate {

    public static TileProviderDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        // In the same process the local object is used directly, without any Parcel work.
        if (iInterface instanceof TileProviderDelegate) {
            return (TileProviderDelegate) iInterface;
        }
        return new TileProviderProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case FIRST_CALL_TRANSACTION: {
                // Rejects a call whose interface token does not match.
                data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                // Reads in the same order the proxy writes: x, y, then zoom.
                int x = data.readInt();
                int y = data.readInt();
                int zoom = data.readInt();
                Tile tile = getTile(x, y, zoom);
                reply.writeNoException();
                // A 1 or 0 flag before the tile lets the proxy tell a tile from null.
                if (tile != null) {
                    reply.writeInt(1);
                    tile.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            // Replies with the interface descriptor
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                return true;
            }
        }
        // Other codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}

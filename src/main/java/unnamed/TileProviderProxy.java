/*
 * Client side of the tile interface: it packs x, y and zoom into a Parcel, sends it over the
 * binder and unpacks the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

final class TileProviderProxy implements TileProviderDelegate {
    private IBinder remote;

    TileProviderProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the string the stub checks with enforceInterface.
            data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            data.writeInt(x);
            data.writeInt(y);
            data.writeInt(zoom);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
            // A leading 0 means the remote returned no tile.
            return reply.readInt() != 0 ? Tile.a.parse(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

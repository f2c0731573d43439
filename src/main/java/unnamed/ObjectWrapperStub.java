/*
 * Service-side base for IObjectWrapper. asInterface turns an IBinder into an IObjectWrapper, and
 * onTransact answers only the descriptor query.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ObjectWrapperStub extends Binder implements IObjectWrapper {

    public static IObjectWrapper asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        // In the same process the local object is returned as is, and otherwise calls go through a
        // proxy.
        if (iInterface instanceof IObjectWrapper) {
            return (IObjectWrapper) iInterface;
        }
        return new ObjectWrapperProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch(code) {
            // Replies with the interface descriptor
            case INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                return true;
            default:
                // Every other code falls back to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        }
    }
}

/*
 * Client-side IObjectWrapper over a remote binder, whose only behavior is returning that IBinder.
 */
package unnamed;

import android.os.IBinder;

final class ObjectWrapperProxy implements IObjectWrapper {
    private IBinder remote;

    ObjectWrapperProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}

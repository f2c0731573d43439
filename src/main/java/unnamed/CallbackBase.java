/*
 * Extending Binder and returning itself from asBinder lets a ServiceCallbacks object be passed
 * wherever its IBinder is needed, with no separate stub.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * Base of the ServiceCallbacks implementations: the callbacks object is its own binder.
 */
public abstract class CallbackBase extends Binder implements ServiceCallbacks {

    @Override
    public IBinder asBinder() {
        return this;
    }
}

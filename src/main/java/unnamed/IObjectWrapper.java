package unnamed;

import android.os.IInterface;

/**
 * A wrapped object passed across a binder; ObjectWrapperStub and ObjectWrapperProxy are its two
 * sides.
 */
public interface IObjectWrapper extends IInterface {
}

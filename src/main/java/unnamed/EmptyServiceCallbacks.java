/*
 * Gives a callbacks base class in which every callback does nothing, so a subclass only writes the
 * ones it cares about. Only notifyExtras and notifyFile are left non-final. Every other callback
 * is final and stays a no-op in all subclasses.
 */
package unnamed;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.en;
import com.google.android.gms.internal.fh;
import com.google.android.gms.internal.fj;
import com.google.android.gms.internal.l;

import java.util.List;

public abstract class EmptyServiceCallbacks extends CallbackBase {

    /**
     * Not final, so a subclass may override it to receive the two bundles.
     */
    @Override
    public void notifyExtras(int status, Bundle pairs, Bundle extras) {

    }

    @Override
    public void notifyFile(int status, Bundle extras, ParcelFileDescriptor fileDescriptor) {

    }

    /**
     * This and all callbacks below are final, so subclasses cannot receive these results.
     */
    @Override
    public final void notifyPayloadAx(int status, Bundle extras, ax payload) {

    }

    @Override
    public final void notifyPayloadFh(int status, Bundle extras, fh payload) {

    }

    @Override
    public final void notifyPayloadFj(int status, Bundle extras, fj payload) {

    }

    @Override
    public final void notifyList(int value, Bundle bundle, List fileDescriptors) {

    }

    @Override
    public final void notifyLists(int status, Bundle bundle, String name, List arrayList, List arrayList1, List arrayList2) {

    }

    @Override
    public final void notifyDetail(int status, Bundle extras) {

    }

    @Override
    public final void notifyDetailExtras(int status, Bundle extras, Bundle pairs) {

    }

    /**
     * The label callbacks carry no status int, unlike most of the others.
     */
    @Override
    public final void notifyLabel(l label, String name) {

    }

    @Override
    public final void notifyDetailLabel(l label, String name) {

    }

    @Override
    public final void notifyStatus(int value, Bundle bundle) {

    }

    @Override
    public final void notifyLabelPair(l label, String name, String interestCategoryId) {

    }

    @Override
    public final void notifyMessage(String message) {

    }

    @Override
    public final void notifyText(int code, Bundle extras, String itemId) {

    }

    @Override
    public final void notifyTextWithData(int status, Bundle extras, String itemId, en person) {

    }
}

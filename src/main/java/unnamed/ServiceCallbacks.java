/*
 * Binder interface for results sent back to a caller, with one method per kind of result. Every
 * method returns void and can throw RemoteException. Twelve of the sixteen begin with an int and a
 * Bundle, while the label and message callbacks carry no int.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.en;
import com.google.android.gms.internal.fh;
import com.google.android.gms.internal.fj;
import com.google.android.gms.internal.l;

import java.util.List;

public interface ServiceCallbacks extends IInterface {
    void notifyExtras(int status, Bundle pairs, Bundle extras) throws RemoteException;

    void notifyFile(int status, Bundle extras, ParcelFileDescriptor fileDescriptor) throws RemoteException;

    void notifyPayloadAx(int status, Bundle extras, ax payload) throws RemoteException;

    void notifyPayloadFh(int status, Bundle extras, fh payload) throws RemoteException;

    void notifyPayloadFj(int status, Bundle extras, fj payload) throws RemoteException;

    /**
     * The List is raw, so the element type is not fixed here.
     */
    void notifyList(int value, Bundle bundle, List fileDescriptors) throws RemoteException;

    void notifyLists(int status, Bundle bundle, String name, List arrayList, List arrayList1, List arrayList2) throws RemoteException;

    void notifyDetail(int status, Bundle extras) throws RemoteException;

    void notifyDetailExtras(int status, Bundle extras, Bundle pairs) throws RemoteException;

    /**
     * Three callbacks take an l as first argument instead of a status.
     */
    void notifyLabel(l label, String name) throws RemoteException;

    void notifyDetailLabel(l label, String name) throws RemoteException;

    void notifyStatus(int value, Bundle bundle) throws RemoteException;

    void notifyLabelPair(l label, String name, String interestCategoryId) throws RemoteException;

    /**
     * Carries only a string, with no status or Bundle.
     */
    void notifyMessage(String message) throws RemoteException;

    void notifyText(int code, Bundle extras, String itemId) throws RemoteException;

    /**
     * The only callback taking an en, which is also the type ActivityService.loadWithOptions
     * accepts.
     */
    void notifyTextWithData(int status, Bundle extras, String itemId, en person) throws RemoteException;
}

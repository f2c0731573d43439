/*
 * Declares a Binder interface, since it extends IInterface, for a remote service whose calls load,
 * change or remove named items and pages. Every call can throw RemoteException, so each caller
 * must handle a failed or dead connection. Most calls take a ServiceCallbacks first. All calls but
 * getName return void, so any result they produce can only come back later through that callbacks
 * object.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ax;
import com.google.android.gms.internal.en;
import com.google.android.gms.internal.fh;

import java.util.List;

public interface ActivityService extends IInterface {
    /**
     * The only call here that returns a value directly instead of through callbacks.
     */
    String getName() throws RemoteException;

    /**
     * Takes the callbacks object alone, with no request data beside it.
     */
    void registerCallbacks(ServiceCallbacks callbacks) throws RemoteException;

    /**
     * Four ints and a tag string travel with the callbacks, and the interface itself puts no range
     * on start, count or page.
     */
    void loadPageWindow(ServiceCallbacks callbacks, int start, int count, int page, String tag) throws RemoteException;

    void loadPageByName(ServiceCallbacks callbacks, int page, String name) throws RemoteException;

    void loadUriPage(ServiceCallbacks callbacks, int page, String name, Uri uri, String tag) throws RemoteException;

    void loadUriPageWithTitle(ServiceCallbacks callbacks, int page, String name, Uri uri, String tag, String title) throws RemoteException;

    void loadNamedPage(ServiceCallbacks callbacks, String name, int page, String tag) throws RemoteException;

    void loadUriBundle(ServiceCallbacks callbacks, Uri uri, Bundle bundle) throws RemoteException;

    void loadFeedItem(ServiceCallbacks callbacks, fh item) throws RemoteException;

    /**
     * The List parameters here and below are raw, so the interface fixes no element type for them.
     */
    void loadItems(ServiceCallbacks callbacks, List items) throws RemoteException;

    void loadByName(ServiceCallbacks callbacks, String name) throws RemoteException;

    void loadList(ServiceCallbacks callbacks, String name, List items) throws RemoteException;

    void loadListBundle(ServiceCallbacks callbacks, String name, List items, Bundle bundle) throws RemoteException;

    void loadLists(ServiceCallbacks callbacks, String name, List items, List items2, List items3) throws RemoteException;

    void loadListFlag(ServiceCallbacks callbacks, String name, List items, boolean flag) throws RemoteException;

    void loadPair(ServiceCallbacks callbacks, String name, String value) throws RemoteException;

    void loadPairIndexed(ServiceCallbacks callbacks, String name, String value, int index, String tag) throws RemoteException;

    void loadFlag(ServiceCallbacks callbacks, String name, boolean flag) throws RemoteException;

    void loadFlagNamed(ServiceCallbacks callbacks, String name, boolean flag, String tag) throws RemoteException;

    void loadWithOptions(ServiceCallbacks callbacks, String name, en options) throws RemoteException;

    void setFlags(ServiceCallbacks callbacks, boolean first, boolean second) throws RemoteException;

    /**
     * This call and the three after it take no callbacks, so they have no channel on which to
     * report a result.
     */
    void setOptions(ax options) throws RemoteException;

    void setName(String name) throws RemoteException;

    void setNamePair(String name, String em) throws RemoteException;

    void disconnect() throws RemoteException;

    void unregisterCallbacks(ServiceCallbacks callbacks) throws RemoteException;

    void removeItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void ping(ServiceCallbacks callbacks) throws RemoteException;

    void removeByName(ServiceCallbacks callbacks, String name) throws RemoteException;

    void syncItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void hideItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void showItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void refreshItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void archiveItem(ServiceCallbacks callbacks, String name) throws RemoteException;

    void deleteItem(ServiceCallbacks callbacks, String name) throws RemoteException;
}

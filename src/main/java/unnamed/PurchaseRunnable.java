/*
 * Runs on the UI thread and passes the listener's activity, item id and item name to
 * iXPreferencesActivity.startPurchase.
 */
package unnamed;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

final class PurchaseRunnable implements Runnable {
    final PurchaseClickListener parent;

    PurchaseRunnable(PurchaseClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        iXPreferencesActivity.startPurchase(parent.activity, parent.itemId,
                parent.itemName);
    }
}

/*
 * Starts a purchase of one item when its preference is clicked. It posts a PurchaseRunnable
 * carrying the item id and name to the activity's UI thread and reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.jalmelia.mixtapprentice.iXPreferencesActivity;

public final class PurchaseClickListener implements Preference.OnPreferenceClickListener {
    final iXPreferencesActivity activity;
    final int itemId;
    final String itemName;

    public PurchaseClickListener(iXPreferencesActivity activity, int itemId,
            String itemName) {
        this.activity = activity;
        this.itemId = itemId;
        this.itemName = itemName;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        activity.runOnUiThread(new PurchaseRunnable(this));
        return true;
    }
}

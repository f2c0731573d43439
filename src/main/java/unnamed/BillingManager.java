/*
 * startPurchase remembers the item in a static field and opens the store's buy screen.
 * onActivityResult later reads that field to name the item in IAPNotify, then clears it. Only one
 * purchase can be pending at a time: a second startPurchase before the answer overwrites
 * pendingItem.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.PurchaseActivity;
import com.jalmelia.ads.mX;
import com.jalmelia.ix.iXActivity;

/**
 * Hands a purchase to the store's billing and passes the store's answer (request code 6123) on to
 * the engine. The one item sold removes the ads.
 */
public final class BillingManager {

	// The IAPNotify types for the store's answer
	static final int IAP_PURCHASED = 1;
	static final int IAP_NOT_PURCHASED = 2;

	// The item whose purchase is under way
	private static String pendingItem = null;

	/**
	 * Opens the store's purchase screen for the item; its answer comes back to the activity's
	 * onActivityResult with request code 6123.
	 */
	public static void startPurchase(Activity activity, int itemId, String itemName) {
		pendingItem = itemName;
		activity.startActivityForResult(PurchaseActivity.getBuyIntent(activity, itemName), 6123);
	}

	/**
	 * Takes the store's answer: a paid item makes the game ad-free. Either way the engine is
	 * told through IAPNotify, which clears IAPIP.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 6123)
			return;

		// Counts as paid only when the result is OK, data is present and EXTRA_PAID is true. For
		// example, RESULT_CANCELED leads to IAPNotify(2, item).
		boolean paid = (resultCode == Activity.RESULT_OK) && (data != null)
				&& data.getBooleanExtra(PurchaseActivity.EXTRA_PAID, false);
		if (paid)
			mX.NotifyAdFree();

		iXActivity.IAPNotify(paid ? IAP_PURCHASED : IAP_NOT_PURCHASED, pendingItem);
		pendingItem = null;
	}
}

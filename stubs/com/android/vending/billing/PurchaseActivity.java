// Stand-in for the store's in-app billing purchase screen: answers every purchase unpaid; only a test's own call (setPaid) makes it answer paid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Started for a result with the item asked for; finishes at once with the store's answer: the
 * item and whether it was paid for.
 */
public final class PurchaseActivity extends Activity {

	public static final String EXTRA_ITEM = "item";
	public static final String EXTRA_PAID = "paid";

	// Items the store counts as paid for
	private static final Set<String> paidItems = new HashSet<String>();

	/**
	 * Makes the store answer paid for the item (tests only).
	 */
	public static void setPaid(String item) {
		paidItems.add(item);
	}

	/**
	 * The intent that opens the purchase screen for the item.
	 */
	public static Intent getBuyIntent(Context context, String item) {
		return new Intent(context, PurchaseActivity.class).putExtra(EXTRA_ITEM, item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String item = getIntent().getStringExtra(EXTRA_ITEM);
		boolean paid = paidItems.contains(item);
		setResult(paid ? RESULT_OK : RESULT_CANCELED,
				new Intent().putExtra(EXTRA_ITEM, item).putExtra(EXTRA_PAID, paid));
		finish();
	}
}

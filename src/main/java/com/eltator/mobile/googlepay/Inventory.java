/*
 * Collects purchases by product id during an inventory query.
 */
package com.eltator.mobile.googlepay;

import java.util.HashMap;
import java.util.Map;

/** The purchases the user owns and has not consumed, by product. */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		// Keyed by product id, so a second purchase of the same product replaces the first, and
		// getPurchase returns null for a product not owned.
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}

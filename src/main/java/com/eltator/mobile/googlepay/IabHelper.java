/*
 * Wraps InAppBillingService calls in listener form. Setup, inventory and consume answer their
 * listener before returning, while a purchase starts an activity and finishes later in
 * handleActivityResult. launchPurchaseFlow stores the request code and listener that
 * handleActivityResult then matches and clears, so the two must be called as a pair on the same
 * helper.
 */
package com.eltator.mobile.googlepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.orderSyn.Budan;
import com.eltator.mobile.orderSyn.ResultOrder;

import org.json.JSONException;

/**
 * Drives Google Play's billing service for GooglePay. The store's answer to a purchase comes back
 * as an activity result through handleActivityResult; a completed purchase ends the pay
 * (PAY_END) and goes into Budan's queue for the server to confirm.
 */
public class IabHelper {
	/**
	 * IabResult.isSuccess compares against this code, and every other value counts as a failure.
	 */
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * The negative codes are the helper's own, reported when the store's answer cannot be used.
	 */
	public static final int IABHELPER_BAD_RESPONSE = -1002;
	public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
	/**
	 * Holds the application context, so the helper does not keep the calling activity.
	 */
	private final Context mContext;
	private boolean mDebugLog;
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/**
	 * key is the app's store key, not used here: when Budan syncs a purchase, the server confirms
	 * it only if the store signed its data and that data names the order and its product.
	 */
	public IabHelper(Context context, String key) {
		mContext = context.getApplicationContext();
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	/**
	 * Answers synchronously with the store's support code, and a 0 makes the result a success.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		int response = InAppBillingService.isBillingSupported(mContext.getPackageName());
		logDebug("billing supported: " + response);
		listener.onIabSetupFinished(new IabResult(response, "Setup finished."));
	}

	/**
	 * Despite its name, this runs on the calling thread and calls the listener before returning.
	 * Each owned entry is a pair of purchase JSON and signature, and one unreadable entry fails
	 * the whole query with a null inventory.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		try {
			for (String[] owned : InAppBillingService.getPurchases(mContext.getPackageName())) {
				inventory.addPurchase(new Purchase(owned[0], owned[1]));
			}
		} catch (JSONException e) {
			listener.onQueryInventoryFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
			return;
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refreshed."), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		// The store's response becomes the result unchanged, so 0 means consumed.
		int response = InAppBillingService.consumePurchase(mContext.getPackageName(), purchase.getToken());
		listener.onConsumeFinished(purchase, new IabResult(response, "Consumed " + purchase.getSku()));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String payload) {
		// Only one purchase is tracked at a time; a second launch replaces the first one's code
		// and listener.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		logDebug("launching purchase of " + sku);
		activity.startActivityForResult(InAppBillingService.getBuyIntent(activity, sku, payload), requestCode);
	}

	/** Returns false when the result is not the purchase's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, or results that arrive when no purchase is pending, are
		// left for the caller to handle.
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// The listener is cleared before anything else, so each launch gets one answer and a
		// repeated result returns false.
		mPurchaseListener = null;
		String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		if (resultCode != Activity.RESULT_OK || json == null) {
			// A missing intent, or an intent without a response code, is reported as -1006.
			int response = data == null ? IABHELPER_UNKNOWN_PURCHASE_RESPONSE
					: data.getIntExtra(RESPONSE_CODE, IABHELPER_UNKNOWN_PURCHASE_RESPONSE);
			// A 0 here would read as success though no purchase data arrived, so it becomes -1002.
			// For example, RESULT_OK with RESPONSE_CODE 0 but no purchase JSON reports -1002.
			listener.onIabPurchaseFinished(new IabResult(response == 0 ? IABHELPER_BAD_RESPONSE : response,
					"Purchase not completed."), null);
			return true;
		}
		Purchase purchase;
		try {
			// JSON that does not parse, or that lacks productId or purchaseToken, lands in the
			// catch. A missing signature only leaves the signature null.
			purchase = new Purchase(json, data.getStringExtra(RESPONSE_INAPP_SIGNATURE));
		} catch (JSONException e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data."), null);
			return true;
		}
		// Only a parsed purchase reaches this point. The pay is marked ended, then the order,
		// keyed by the purchase's developer payload, is queued and syncing started, all before the
		// game's listener hears of success.
		TwPlatform.PAY_STUTE = TwPlatform.PAY_END;
		Budan.getInstance().addListOrder(new ResultOrder(purchase.getDeveloperPayload(),
				purchase.getOriginalJson(), purchase.getSignature()));
		Budan.getInstance().startSynOrder();
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	private void logDebug(String msg) {
		// Debug messages are dropped unless enableDebugLogging(true) was called.
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}
}

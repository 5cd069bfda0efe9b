/*
 * Parses the store's purchase JSON once and keeps the raw text and signature unchanged. The raw
 * text is what IabHelper queues as the order's signed data.
 */
package com.eltator.mobile.googlepay;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the store signed it. */
public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	private final String mSku;
	private final String mDeveloperPayload;
	private final String mToken;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		mOriginalJson = jsonPurchaseInfo;
		mSignature = signature;
		// productId and purchaseToken are required and throw JSONException when absent;
		// developerPayload is optional and does not fail the parse.
		mSku = json.getString("productId");
		mDeveloperPayload = json.optString("developerPayload");
		mToken = json.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}

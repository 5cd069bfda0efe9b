package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import standin.AnswerActivity;

/**
 * STAND-IN for Google Play's in-app billing service, which this project cannot have. It answers
 * every purchase unpaid (the user cancelled); only a test's own setPaid(true) makes purchases
 * complete. A completed purchase is owned until it is consumed.
 */
public class InAppBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;
	private static final byte[] KEY = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
	private static boolean paid;
	/** Owned purchases by token: {purchase data, signature}. */
	private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

	public static synchronized void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static int isBillingSupported(String packageName) {
		return RESULT_OK;
	}

	public static synchronized List<String[]> getPurchases(String packageName) {
		return new ArrayList<String[]>(owned.values());
	}

	/** The store's purchase screen for the product, with its answer. */
	public static synchronized Intent getBuyIntent(Context context, String sku, String payload) {
		Intent intent = new Intent(context, AnswerActivity.class);
		if (!paid) {
			intent.putExtra(AnswerActivity.RESULT, Activity.RESULT_CANCELED);
			intent.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
			return intent;
		}
		String token = UUID.randomUUID().toString();
		String data;
		try {
			data = new JSONObject().put("orderId", "GPA." + token.substring(0, 8))
					.put("packageName", context.getPackageName()).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", payload).put("purchaseToken", token).toString();
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		String signature = sign(data);
		owned.put(token, new String[] { data, signature });
		intent.putExtra(AnswerActivity.RESULT, Activity.RESULT_OK);
		intent.putExtra("RESPONSE_CODE", RESULT_OK);
		intent.putExtra("INAPP_PURCHASE_DATA", data);
		intent.putExtra("INAPP_DATA_SIGNATURE", signature);
		return intent;
	}

	public static synchronized int consumePurchase(String packageName, String token) {
		return owned.remove(token) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/** Whether the store signed the data: the check the SDK's server makes of a purchase. */
	public static boolean isSigned(String data, String signature) {
		return data != null && sign(data).equals(signature);
	}

	/** Signs with the store's own key, which nobody else has. */
	private static String sign(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
			return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

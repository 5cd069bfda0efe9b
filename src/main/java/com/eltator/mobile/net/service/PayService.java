/*
 * Sends a finished purchase's order, signed data and signature to a server URL the caller gives,
 * along with a checksum.
 */
package com.eltator.mobile.net.service;

import com.eltator.mobile.net.utilss.MD5;

/** The purchase check at the server. */
public class PayService {
	private static PayService instance;

	public static synchronized PayService getInstance() {
		if (instance == null) {
			instance = new PayService();
		}
		return instance;
	}

	/** Blocking: asks the server to confirm the order's purchase; the reply's body, or null. */
	public String getGoogleResult(String appId, String appKey, String order, String signedData,
			String signature, String url) {
		// sign is the MD5 of appId, order and appKey joined with no separator, so "a", "o" and "k"
		// hash "aok". The key itself is not among the sent pairs.
		return SystemService.call(url, "appid", appId, "order", order, "signed_data", signedData,
				"signature", signature, "sign", MD5.getMD5String(appId + order + appKey));
	}
}

/*
 * Reads openid and access_token from the Facebook login JSON and sends them to the server as an
 * "fb" third-party login.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;

import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.net.status.TwBaseInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's check of a Facebook login. */
public class TWVerify {
	/** Blocking: the server's reply for the login that loginJson describes, or null. */
	public static FacebookUserInfo auth(Activity activity, String loginJson) {
		try {
			JSONObject login = new JSONObject(loginJson);
			FacebookUserInfo info = TwLoginControl.getInstance().thirdLogin("fb",
					login.optString("openid"), login.optString("access_token"));
			if (info != null && info.getRet() == 1) {
				// Only a successful reply becomes the shared session, which SystemService.call
				// then sends as sessionid.
				TwBaseInfo.gSessionObj = info;
			}
			return info;
		} catch (JSONException e) {
			// Login JSON that cannot be parsed gives null, the same as no reply.
			return null;
		}
	}
}

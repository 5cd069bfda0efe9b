/*
 * Static fields shared across the SDK with no locking. SystemService.call reads gAppId and
 * gSessionObj on every request.
 */
package com.eltator.mobile.net.status;

import android.content.Context;

import com.eltator.mobile.haiwai.FacebookUserInfo;

/** What the whole SDK shares: the app, its settings and the session of the logged-in user. */
public class TwBaseInfo {
	public static Context gContext;
	public static String gAppId;
	public static String gAppKey;
	public static int screenOrientation;
	/** The server's reply to the last login; null when nobody is logged in. */
	public static FacebookUserInfo gSessionObj;
}

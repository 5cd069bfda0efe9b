/*
 * A plain holder passed to TwControlCenter.inital, which copies ctx, appId and appKey into
 * TwBaseInfo. The activity stays here, and loginSuccess reads it back to show the float view over
 * it.
 */
package com.eltator.mobile.base;

import android.app.Activity;
import android.content.Context;

/** The game's activity and its app id and key, as twInitSDK read them. */
public class TwAppInfo {
	private Activity activity;
	private Context ctx;
	private String appId;
	private String appKey;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}

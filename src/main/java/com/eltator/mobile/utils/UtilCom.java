/*
 * Static shortcuts to the control center's app info, and to resource ids looked up through
 * TwBaseInfo.gContext.
 */
package com.eltator.mobile.utils;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.net.status.TwBaseInfo;

public class UtilCom {

	/** The app info twInitSDK gave the control center; null before it. */
	public static TwAppInfo getInfo() {
		return TwControlCenter.getInstance().getAppInfo();
	}

	/** A resource id of this package by its type and name. */
	public static int getIdByName(String type, String name) {
		// Swaps the arguments into getStaticId's name-then-type order. gContext must be set before
		// the call, and the result is 0 when no such resource exists.
		return AppInfoUtils.getStaticId(TwBaseInfo.gContext, name, type);
	}
}

/*
 * A lazily created singleton whose one action reports a device activation twice: to the server
 * through SystemService with the device parameters, and as Adjust's activate event.
 */
package com.eltator.mobile;

import android.app.Activity;

import com.eltator.mobile.haiwai.AdjustControl;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.statistics.util.Util;

public class EltatorManage {
	private static EltatorManage instance;

	/**
	 * Synchronized, so concurrent first calls still create a single instance.
	 */
	public static synchronized EltatorManage getInstance() {
		if (instance == null) {
			instance = new EltatorManage();
		}
		return instance;
	}

	/** Reports the game's start on this device to the server and to Adjust. */
	public void activateGame(Activity activity) {
		SystemService.getInstance().request(null, 0, 0, null, "do", "activate", "device",
				Util.getDeviceParams(activity));
		AdjustControl.getInstance().onTrackActivateEvent();
	}
}

/*
 * A started service that pre-initialises the X5 web core when it is not initialised yet, then
 * stops itself; binding to it gives null.
 */
package com.eltator.mobile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

/** Loads the X5 web core ahead of the SDK's web pages, then stops. */
public class AdvanceLoadX5Service extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!QbSdk.isTbsCoreInited()) {
			QbSdk.preInit(getApplicationContext(), null);
		}
		// stopSelf(startId) stops the service only if no later start has arrived, and
		// START_NOT_STICKY keeps the system from restarting it after a kill.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

package com.tencent.smtt.sdk;

import android.content.Context;

/** STAND-IN for the Tencent X5 web core (a renderer this project cannot have). */
public class QbSdk {
	private static boolean coreInited;

	public interface PreInitCallback {
		void onCoreInitFinished();

		void onViewInitFinished(boolean isX5Core);
	}

	public static synchronized boolean isTbsCoreInited() {
		return coreInited;
	}

	/** Loads the core; the callback, if any, is told when it is ready. */
	public static void preInit(Context context, PreInitCallback callback) {
		synchronized (QbSdk.class) {
			coreInited = true;
		}
		if (callback != null) {
			callback.onCoreInitFinished();
			callback.onViewInitFinished(true);
		}
	}
}

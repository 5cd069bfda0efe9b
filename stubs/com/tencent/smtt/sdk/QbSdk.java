package com.tencent.smtt.sdk;

import android.content.Context;

/** STAND-IN for the Tencent X5 web core (a renderer this project cannot have). */
public class QbSdk {
	private static boolean coreInited;

	public interface PreInitCallback {
	}

	public static synchronized boolean isTbsCoreInited() {
		return coreInited;
	}

	/** Loads the core. */
	public static synchronized void preInit(Context context, PreInitCallback callback) {
		coreInited = true;
	}
}

/*
 * Holds the callback types for leaving the personal center and for numbered states, and the static
 * Handler that register results are sent to.
 */
package com.eltator.mobile;

import android.os.Handler;

public class EltaTorCallBackListener {
	/** Told when the user leaves the personal center. */
	public interface OnExitPlatformListener {
		void onExitPlatform();
	}

	public interface OnCallbackListener {
		void callback(int state);
	}

	/** Receives the register state (0 done, -260 failed) as the message's what. */
	public static Handler mRegisterListener;
}

/*
 * Groups the SDK's callback interfaces for the game notice closing and for a personal-center
 * logout finishing.
 */
package com.eltator.mobile;

public class TwListeners {
	/** Told when the game notice closes. */
	public interface OnPopupMissListener {
		void onPopupMiss();
	}

	/** Told when a logout from the personal center has finished. */
	public interface OnLogoutFinishListener {
		void onLogoutFinish();
	}
}

/*
 * Carries the account from the forgotten-password view to the new-password view; it cannot change
 * once made.
 */
package com.eltator.mobile.widget;

/** What one view of TwChangeCenterView hands the next. */
public class TwTransferInfo {
	private final String account;

	public TwTransferInfo(String account) {
		this.account = account;
	}

	public String getAccount() {
		return account;
	}
}

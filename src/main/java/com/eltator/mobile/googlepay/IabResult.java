/*
 * Carries a code and a message from IabHelper back to its listeners. toString gives both, for
 * example "IabResult: Success (response: 0)".
 */
package com.eltator.mobile.googlepay;

/** The outcome of a billing operation: 0 is success, anything else a failure. */
public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}

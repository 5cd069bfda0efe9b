/*
 * Holds what the server needs to confirm a purchase: the order id, the store's signed JSON and its
 * signature. No setters exist, so the values stay as constructed.
 */
package com.eltator.mobile.orderSyn;

/** A completed Google Play purchase waiting for the server to confirm its order. */
public class ResultOrder {
	private String order;
	private String signedData;
	private String signature;

	public ResultOrder(String order, String signedData, String signature) {
		this.order = order;
		this.signedData = signedData;
		this.signature = signature;
	}

	public String getOrder() {
		return order;
	}

	public String getSignedData() {
		return signedData;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash use the order id alone, so two records for the same order compare
		// equal whatever their data; order must not be null.
		return o instanceof ResultOrder && order.equals(((ResultOrder) o).order);
	}

	@Override
	public int hashCode() {
		return order.hashCode();
	}
}

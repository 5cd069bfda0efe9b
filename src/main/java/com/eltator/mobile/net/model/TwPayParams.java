/*
 * The game fills this, and TwCallBack.doPay sends each value as text under product_id,
 * product_name, price and extra. doPay then passes the same object on to the pay-way dialog.
 */
package com.eltator.mobile.net.model;

/** What the game pays for: the Google Play product and what the order request sends with it. */
public class TwPayParams {
	private String pruductId;
	private String productName;
	/**
	 * The price is a string and is sent unchanged; nothing here parses or checks it.
	 */
	private String price;
	private String extra;

	public String getPruductId() {
		return pruductId;
	}

	public void setPruductId(String pruductId) {
		this.pruductId = pruductId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** The game's own order reference, handed back with the order. */
	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}

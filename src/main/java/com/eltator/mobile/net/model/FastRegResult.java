/*
 * Holds the user name and password fields as named in the server's reply.
 */
package com.eltator.mobile.net.model;

/** A random account the server offers for quick registration. */
public class FastRegResult {
	private String uname;
	private String pwd;

	public String getUname() {
		return uname;
	}

	public String getPwd() {
		return pwd;
	}
}

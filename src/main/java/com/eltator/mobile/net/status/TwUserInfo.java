/*
 * An eagerly created singleton, so every caller sees and changes the same object. The person
 * center reads the user name and uid from it for the gift request.
 */
package com.eltator.mobile.net.status;

/** The logged-in user; the uid is null when nobody is. */
public class TwUserInfo {
	private static final TwUserInfo instance = new TwUserInfo();
	private String uid;
	private String userName;
	private String token;
	private String thirdUid;
	private String type;

	public static TwUserInfo getInstance() {
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getThirdUid() {
		return thirdUid;
	}

	public void setThirdUid(String thirdUid) {
		this.thirdUid = thirdUid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}

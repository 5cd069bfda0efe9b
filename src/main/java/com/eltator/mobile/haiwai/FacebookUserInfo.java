/*
 * The class has no setters, so whatever fills it works on the field names themselves, and renaming
 * a field breaks its key. Some getters expose fields under other names, such as getSdkUserID for
 * third_uid.
 */
package com.eltator.mobile.haiwai;

/**
 * The server's reply to a login (account, Facebook or Google); its fields are the reply's keys.
 * ret is 1 on success, msg the reason otherwise.
 */
public class FacebookUserInfo {
	private int ret;
	private String msg;
	private String uid;
	private String uname;
	private String token;
	private String sessionid;
	private String third_uid;
	private String type;

	/**
	 * TWVerify and GooglePlayControl treat only ret 1 as a successful login.
	 */
	public int getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}

	public String getUserID() {
		return uid;
	}

	public String getUsername() {
		return uname;
	}

	public String getToken() {
		return token;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getSdkUserID() {
		return third_uid;
	}

	public String getType() {
		return type;
	}
}

/*
 * Wraps the passport endpoints: each method sends one blocking SystemService.call and turns the
 * body into a result. Logins and the random account give Gson objects; register and password reset
 * give the int ret. A null body means no reply: the login methods pass it on as null, and ret maps
 * it to -99. init should run first so requests carry the device parameters.
 */
package com.eltator.mobile;

import android.content.Context;

import com.eltator.mobile.haiwai.FacebookUserInfo;
import com.eltator.mobile.net.model.FastRegResult;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.statistics.util.Util;
import com.google.gson.Gson;

import org.json.JSONObject;

/** The account requests. Each call blocks until the server answers: run it from an AsyncTask. */
public class TwLoginControl {
	private static final int NETWORK_ERROR = -99;
	private static TwLoginControl instance;
	/**
	 * Set by init; requests made before it send this initial value.
	 */
	private String mDevice = "";

	public static synchronized TwLoginControl getInstance() {
		if (instance == null) {
			instance = new TwLoginControl();
		}
		return instance;
	}

	/** Takes the device id that the account requests send. */
	public void init(Context context) {
		mDevice = Util.getDeviceParams(context);
	}

	/** A free account name and password, or null when the server cannot be reached. */
	public FastRegResult getRandomAccount(Context context) {
		String body = SystemService.call(SystemService.PASSPORT_URL, "do", "random");
		// Only a reply that isOk accepts is parsed; any other reply, like no reply, gives null.
		return SystemService.isOk(body) ? new Gson().fromJson(body, FastRegResult.class) : null;
	}

	/** -92 registered, -95 name taken, -94 bad input, -93 unknown error, -99 network error. */
	public Integer startRegister(Context context, String uname, String pwd, String regType) {
		return ret(SystemService.call(SystemService.PASSPORT_URL, "do", "reg", "uname", uname,
				"pwd", pwd, "reg_type", regType, "uuid", mDevice));
	}

	/** 1 when the account's password is now newPwd. */
	public Integer startFindPassword(Context context, String account, String newPwd) {
		return ret(SystemService.call(SystemService.PASSPORT_URL, "do", "findpwd", "uname", account,
				"pwd", newPwd));
	}

	/** The server's reply to an account login, or null when it cannot be reached. */
	public FacebookUserInfo login(String uname, String pwd) {
		return user(SystemService.call(SystemService.PASSPORT_URL, "do", "login", "uname", uname,
				"pwd", pwd, "uuid", mDevice));
	}

	/** The server's reply to a Facebook ("fb") or Google ("google") login, or null. */
	public FacebookUserInfo thirdLogin(String kind, String openid, String accessToken) {
		// kind is sent as the do value, so it picks the endpoint.
		return user(SystemService.call(SystemService.PASSPORT_URL, "do", kind, "openid", openid,
				"access_token", accessToken, "uuid", mDevice));
	}

	private static FacebookUserInfo user(String body) {
		// Any reply that arrives is parsed, a refusal included; callers tell success by getRet()
		// == 1, as accountLogin does.
		return body == null ? null : new Gson().fromJson(body, FacebookUserInfo.class);
	}

	private static Integer ret(String body) {
		try {
			// Example: {"ret":-95} gives -95, name taken. A missing ret or a body that is not JSON
			// throws, which gives -93.
			return body == null ? NETWORK_ERROR : new JSONObject(body).getInt("ret");
		} catch (Exception e) {
			return -93;
		}
	}
}

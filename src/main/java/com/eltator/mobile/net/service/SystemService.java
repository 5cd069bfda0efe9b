/*
 * Every request goes through call, which merges the shared app id and session into the caller's
 * key/value pairs and sends a blocking request built by OkHttpUtils.get(). request runs call on a
 * new thread and reports back through a Handler, parsing successful replies with Gson. The typed
 * methods are thin wrappers that fill in the pairs.
 */
package com.eltator.mobile.net.service;

import android.os.Handler;

import com.eltator.httplibs.OkHttpUtils;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The SDK's requests to its server. Replies are JSON objects whose "ret" is 1 on success. */
public class SystemService {
	public static final String PASSPORT_URL = "https://sdk.example/user/sdk_passport.php";
	public static final String API_URL = "https://sdk.example/sdk/api.php";
	private static SystemService instance;

	public static synchronized SystemService getInstance() {
		if (instance == null) {
			instance = new SystemService();
		}
		return instance;
	}

	/**
	 * Blocking: sends the key/value pairs, with the app id and the current session, and returns
	 * the reply's body, or null when the server cannot be reached.
	 */
	public static String call(String url, String... keyValues) {
		// The shared app id and session go in first, so a caller's pair with the same key replaces
		// them, as upDataToServer's own appid does.
		Map<String, String> params = new HashMap<String, String>();
		params.put("appid", TwBaseInfo.gAppId);
		// Before login there is no session, and no sessionid is sent.
		if (TwBaseInfo.gSessionObj != null) {
			params.put("sessionid", TwBaseInfo.gSessionObj.getSessionid());
		}
		// Pairs are read two at a time, and a last key without a value is dropped. For example,
		// ("do", "order", "x") sends only do=order.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		try {
			return OkHttpUtils.get().url(url).params(params).build().execute();
		} catch (IOException e) {
			Log.e("eltator", "request failed: " + e);
			return null;
		}
	}

	/** True when the body is a reply whose ret is 1. */
	public static boolean isOk(String body) {
		try {
			// Any parse problem counts as not ok, so isOk does not throw.
			return body != null && new JSONObject(body).optInt("ret") == 1;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends the request off the main thread. A successful reply reaches the handler (if any) as
	 * okCode with the reply parsed into bean, anything else as failCode.
	 */
	public void request(final Handler handler, final int okCode, final int failCode,
			final Class<?> bean, final String... keyValues) {
		// Each request gets its own plain thread, with no queue between requests.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = call(API_URL, keyValues);
				// Without a handler the reply is discarded, which is what upDataToServer relies
				// on.
				if (handler == null) {
					return;
				}
				if (isOk(body)) {
					// The message is sent from the worker thread, and the handler's looper decides
					// where it is handled.
					handler.obtainMessage(okCode, new Gson().fromJson(body, bean)).sendToTarget();
				} else {
					handler.sendEmptyMessage(failCode);
				}
			}
		}).start();
	}

	public void upDataToServer(int dataType, String appId, String serverType, String serverId,
			String serverName, String uid, String roleId, String roleName, String roleLevel,
			String moneyNum) {
		// This is fire-and-forget: with a null handler, neither success nor failure is reported.
		request(null, 0, 0, null, "do", "role", "appid", appId, "data_type", dataType + "",
				"server_type", serverType, "server_id", serverId, "server_name", serverName,
				"uid", uid, "role_id", roleId, "role_name", roleName, "role_level", roleLevel,
				"money", moneyNum);
	}

	public void getGiftData(String appId, String device, Handler handler, int okCode,
			int failCode, String sessionId, String userName, String uid) {
		request(handler, okCode, failCode, GiftFragmentJBean.class, "do", "gifts", "appid", appId,
				"device", device, "sessionid", sessionId, "uname", userName, "uid", uid);
	}

	/** Marks the message read; the reply is the user's messages. */
	public void getMsgIsAlreadyRead(String appId, String device, Handler handler, int okCode,
			int failCode, String sessionId, String msgId, String userName, String uid) {
		request(handler, okCode, failCode, MsgFragmentJBean.class, "do", "read", "appid", appId,
				"device", device, "sessionid", sessionId, "msg_id", msgId, "uname", userName,
				"uid", uid);
	}
}

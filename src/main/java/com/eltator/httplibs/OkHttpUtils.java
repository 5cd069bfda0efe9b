/*
 * Builds every request as a GET. The builder keeps url and params; request() rewrites the url,
 * adds the non-null params to its query, and the shared client sends it. The blocking execute
 * returns the body or throws on a non-2xx status. The callback form runs that same call on a new
 * thread and posts either the parsed value or the exception to the main looper. rewrite reads
 * TPLAY_SERVER through TwBaseInfo.gContext, so it leaves urls alone until the SDK has set that
 * context.
 */
package com.eltator.httplibs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.eltator.gson.GsonCallBack;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.statistics.util.Util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one HTTP helper every request of the SDK goes through: a GET with its parameters in the
 * query. Where the app's meta-data sets TPLAY_SERVER, a request for https://host/path goes to
 * TPLAY_SERVER/path instead.
 */
public class OkHttpUtils {
	/**
	 * One client shared by every request. A connect taking over 10 s, or a read waiting over 15 s,
	 * fails the call with an IOException.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

	public static GetBuilder get() {
		return new GetBuilder();
	}

	/** The address a request for url goes to. */
	public static String rewrite(String url) {
		String server = TwBaseInfo.gContext == null ? null
				: Util.getStringFromMateData(TwBaseInfo.gContext, "TPLAY_SERVER");
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("//") + 2);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static class GetBuilder {
		private String url;
		private Map<String, String> params;

		public GetBuilder url(String url) {
			this.url = url;
			return this;
		}

		public GetBuilder params(Map<String, String> params) {
			this.params = params;
			return this;
		}

		/**
		 * Adds nothing: the request is only built in execute.
		 */
		public GetBuilder build() {
			return this;
		}

		/** Blocking: the reply's body. */
		public String execute() throws IOException {
			try (Response response = client.newCall(request()).execute()) {
				if (!response.isSuccessful()) {
					throw new IOException("HTTP " + response.code());
				}
				// string() reads the whole body into memory; try-with-resources closes the
				// response on success and on the thrown error alike.
				return response.body().string();
			}
		}

		/** Off the main thread; the reply reaches the callback on the main thread. */
		public <T> void execute(final GsonCallBack<T> callback) {
			// Bound to the main looper whatever thread calls execute, so both callbacks always run
			// on the main thread.
			final Handler main = new Handler(Looper.getMainLooper());
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// parse runs on the worker thread, so a Gson failure, a RuntimeException,
						// reaches onError like a network error.
						final T value = callback.parse(execute());
						main.post(new Runnable() {
							@Override
							public void run() {
								callback.onResponse(value, 0);
							}
						});
					} catch (final IOException | RuntimeException e) {
						main.post(new Runnable() {
							@Override
							public void run() {
								// The Call passed is always null and id always 0.
								callback.onError(null, e, 0);
							}
						});
					}
				}
			}).start();
		}

		private Request request() {
			HttpUrl.Builder builder = HttpUrl.get(rewrite(url)).newBuilder();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					// A null value drops the parameter instead of sending it empty.
					if (param.getValue() != null) {
						builder.addQueryParameter(param.getKey(), param.getValue());
					}
				}
			}
			return new Request.Builder().url(builder.build()).build();
		}
	}
}

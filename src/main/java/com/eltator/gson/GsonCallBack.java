/*
 * Lets a subclass name its reply type once: parse reads T from the subclass's generic superclass
 * and gives the body to Gson, or returns it unchanged when T is String.
 */
package com.eltator.gson;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/** Receives a reply parsed by Gson into T (a String receives the body as it is). */
public abstract class GsonCallBack<T> {
	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);

	@SuppressWarnings("unchecked")
	public T parse(String body) {
		// Requires a direct subclass that gives T concretely; for a raw subclass the superclass is
		// not a ParameterizedType and the cast throws.
		Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		return type == String.class ? (T) body : (T) new Gson().fromJson(body, type);
	}
}

/*
 * Both readers share one Gson instance and catch any exception from parsing or binding, returning
 * null instead, so every caller has to check the result. The TypeToken form is the one that
 * carries generic types such as lists.
 */
package com.evladex.xz.checkin_manage.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the server's JSON; null when the text is not JSON of that shape.
 */
public class GsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T fromJson(String json, TypeToken<T> token) {
		try {
			return gson.fromJson(json, token.getType());
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Reads typed values from a Gson JsonObject and falls back to a default when the key is missing or
 * the conversion throws ClassCastException. The fallback is the caller's default for strings,
 * false for booleans and null for arrays.
 */
package de.brivetor.web.connect.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ParameterUtils {

	public static String getString(JsonObject params, String param, String defaultValue) {
		if (params.has(param)) {
			JsonElement elem = params.get(param);
			try {
				return elem.getAsString();
			} catch (ClassCastException ex) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	public static Boolean getBoolean(JsonObject params, String param) {
		if (params.has(param)) {
			JsonElement elem = params.get(param);
			try {
				// A value that is present but not boolean-convertible gives the same false as a
				// missing key, so callers cannot tell the two apart.
				return elem.getAsBoolean();
			} catch (ClassCastException ex) {
				return false;
			}
		} else {
			return false;
		}
	}

	public static JsonArray getArray(JsonObject params, String param) {
		if (params.has(param)) {
			JsonElement elem = params.get(param);
			try {
				// Callers must check for null, which means either no key or a value that is not an
				// array.
				return elem.getAsJsonArray();
			} catch (ClassCastException ex) {
				return null;
			}
		} else {
			return null;
		}

	}

}

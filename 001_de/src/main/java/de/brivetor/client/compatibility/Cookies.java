/*
 * String key-value store backed by a TreeMap, where a repeated key overwrites and an absent key
 * yields null.
 */
package de.brivetor.client.compatibility;

import java.util.Map;
import java.util.TreeMap;

class Cookies {
	private final Map<String, String> cookies = new TreeMap<String, String>();

	void put(String key, String value) {
		cookies.put(key, value);
	}

	String get(String key) {
		return cookies.get(key);
	}
}

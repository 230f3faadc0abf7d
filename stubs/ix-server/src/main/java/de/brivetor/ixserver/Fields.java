// Stand-in for the document server: reads members of the API's input objects that the client API has no getter for.
package de.brivetor.ixserver;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.ix.client.IXJson;

/**
 * The client API stand-in holds only the members the client calls, so many input objects (FindOptions, FindUserInfo,
 * ...) can be set but not read. The server reads such members from the object's JSON form, by field name.
 */
final class Fields {

	private final JsonObject o;

	private Fields(JsonObject o) {
		this.o = o;
	}

	static Fields of(Object value) {
		JsonElement e = value == null ? null : IXJson.gson().toJsonTree(value);
		return new Fields(e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
	}

	private JsonElement get(String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e;
	}

	String str(String name) {
		JsonElement e = get(name);
		return e == null ? null : e.getAsString();
	}

	int integer(String name) {
		JsonElement e = get(name);
		return e == null ? 0 : e.getAsInt();
	}

	boolean bool(String name) {
		JsonElement e = get(name);
		return e != null && e.getAsBoolean();
	}

	String[] strings(String name) {
		JsonElement e = get(name);
		if (e == null || !e.isJsonArray()) {
			return null;
		}
		List<String> out = new ArrayList<>();
		for (JsonElement x : e.getAsJsonArray()) {
			out.add(x == null || x.isJsonNull() ? null : x.getAsString());
		}
		return out.toArray(new String[0]);
	}

	int[] ints(String name) {
		JsonElement e = get(name);
		if (e == null || !e.isJsonArray()) {
			return null;
		}
		JsonArray a = e.getAsJsonArray();
		int[] out = new int[a.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = a.get(i).getAsInt();
		}
		return out;
	}

	<T> T obj(String name, Class<T> type) {
		JsonElement e = get(name);
		return e == null ? null : IXJson.gson().fromJson(e, type);
	}
}

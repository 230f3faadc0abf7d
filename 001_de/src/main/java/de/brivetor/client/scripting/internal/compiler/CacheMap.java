/*
 * Keeps, per document id, the uppercase MD5 of the code last compiled for it, so callers can tell
 * whether a cached compile is still current. load reads the map as JSON from cache.map in the
 * given directory and falls back to an empty map on any read or parse problem. storeHash and
 * isValid work only in memory, and nothing reaches disk until save writes the whole map back. Only
 * versionsMap is written, because cacheDir is transient.
 */
package de.brivetor.client.scripting.internal.compiler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import de.brivetor.client.java.util.HashMap;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * map to manage compiled files, store CacheMap inside cacheDir using serialization
 *
 */
public class CacheMap {
	private static Log log = LogFactory.getLog(CacheMap.class);

	private HashMap<Integer, String> versionsMap = new HashMap<Integer, String>();

	/**
	 * Set by load after deserializing and needed by save; the constructor is private, so instances
	 * come from load or from Gson inside load.
	 */
	transient File cacheDir = null;

	private CacheMap() {}

	private void setCacheDir(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void storeHash(int docId, String codeMD5) {
		versionsMap.put(docId, codeMD5);
	}

	public boolean isValid(int docId, String codeMD5) {
		// codeMD5 must not be null, since equals is called on it; an unknown docId gives false.
		return versionsMap.containsKey(docId) && codeMD5.equals(versionsMap.get(docId));
	}

	public static CacheMap load(File cacheDir) {
		File cacheMap = new File(cacheDir, "cache.map");
		CacheMap cache;
		if (cacheMap.exists()) {
			try {
				cache =
						new Gson().fromJson(FileUtils.readFileToString(
								cacheMap, Charset.forName("UTF-8")), CacheMap.class);
			} catch (JsonSyntaxException | IOException e) {
				cache = new CacheMap();
				log.warn("failed to load cache", e);
			}
		} else {
			cache = new CacheMap();
		}
		// Gson can return null, for example when the file holds no JSON value, so this still
		// yields a usable map.
		if (cache == null) {
			cache = new CacheMap();
		}
		cache.setCacheDir(cacheDir);

		return cache;
	}

	public void save() {
		File cacheMap = new File(cacheDir, "cache.map");
		String json = new Gson().toJson(this);
		try {
			// Overwrites the file because append is false; an I/O failure is only logged, so the
			// file can stay older than the in-memory map.
			FileUtils.writeStringToFile(cacheMap, json, Charset.forName("UTF-8"), false);
		} catch (IOException e) {
			log.warn("failed to save cache", e);
		}
	}

	public static String md5(String str) {
		// Gives 32 uppercase hex digits, the form isValid compares against; Locale.ENGLISH keeps
		// the case mapping independent of the default locale.
		return DigestUtils.md5Hex(str).toUpperCase(Locale.ENGLISH);
	}
}

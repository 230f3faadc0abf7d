/*
 * Keeps the program's settings in a user Preferences node. The enum's single instance holds that
 * node and a Gson converter. init must run first: it syncs with the store and writes a default for
 * each key not yet present. Each getter repeats the same default, in case the value is missing or
 * cannot be parsed. Lists and the checkout map are stored as JSON text and parsed again on each
 * read. A returned collection is therefore a new object, and changing it stores nothing. Changes
 * go through add and remove methods, which are synchronized on the instance and flush after
 * writing.
 */
package de.brivetor.web.connect;

import ch.qos.logback.classic.Level;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.brivetor.web.connect.data.FileData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The settings of this program, kept in the user preferences node de/brivetor/web/connect. Lists
 * are stored as JSON text.
 */
public enum Settings {
	INSTANCE;

	/**
	 * These keys are the names of the entries in the preferences node. Renaming one makes values
	 * stored earlier invisible.
	 */
	private static final String HTTP_PORT = "httpPort";
	private static final String HTTPS_PORT = "httpsPort";
	private static final String KEYSTORE_PATH = "keystorePath";
	private static final String KEYSTORE_PASSWORD = "keystorePassword";
	private static final String TEMP_DELETION_INTERVAL = "tempDeletionInterval";
	private static final String DEBUG_LOGLEVEL = "debugLoglevel";
	private static final String USE_DEFAULT_HTTP_CLIENT_FACTORY = "useDefaultHttpClientFactory";
	private static final String ENABLE_MOBILE_CONNECT = "enableMobileConnect";
	private static final String CORS_SERVER_LIST = "corsServerList";
	private static final String IX_SERVER_LIST = "ixServerList";
	private static final String CHECKOUT_LIST = "checkoutList";

	/**
	 * The anonymous TypeToken subclass keeps the generic element type, which Gson needs in order
	 * to build typed lists and nested maps.
	 */
	private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() { }.getType();
	/** archive GUID -> user GUID -> document GUID -> name of the file in the checkout directory */
	private static final Type CHECKOUT_MAP = new TypeToken<LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>>() { }.getType();

	private final Preferences prefs = Preferences.userNodeForPackage(Settings.class);
	private final Gson gson = new Gson();

	/**
	 * Reads the stored settings and stores the default of each one that is not set yet: HTTP on a
	 * free port, HTTPS off (-1), temp files deleted every hour, empty server lists.
	 */
	public void init() throws BackingStoreException {
		// Reloads the store first, so values written since the node was opened count as already
		// set.
		prefs.sync();
		putDefault(HTTP_PORT, "0");
		putDefault(HTTPS_PORT, "-1");
		putDefault(KEYSTORE_PATH, "");
		putDefault(KEYSTORE_PASSWORD, "");
		putDefault(TEMP_DELETION_INTERVAL, "3600");
		putDefault(DEBUG_LOGLEVEL, "false");
		putDefault(USE_DEFAULT_HTTP_CLIENT_FACTORY, "false");
		putDefault(ENABLE_MOBILE_CONNECT, "false");
		putDefault(CORS_SERVER_LIST, "[]");
		putDefault(IX_SERVER_LIST, "[]");
		putDefault(CHECKOUT_LIST, "{}");
		// Writes the defaults to the persistent store at once, not at some later time.
		prefs.flush();
	}

	/**
	 * Only a missing key gets the default. An empty string counts as set and is kept.
	 */
	private void putDefault(String key, String value) {
		if (prefs.get(key, null) == null) {
			prefs.put(key, value);
		}
	}

	public int getHttpPort() {
		// getInt also returns the default when the stored text is not a number.
		return prefs.getInt(HTTP_PORT, 0);
	}

	public void setHttpPort(int port) {
		prefs.putInt(HTTP_PORT, port);
	}

	public int getHttpsPort() {
		return prefs.getInt(HTTPS_PORT, -1);
	}

	public void setHttpsPort(int port) {
		prefs.putInt(HTTPS_PORT, port);
	}

	public String getKeystorePath() {
		return prefs.get(KEYSTORE_PATH, "");
	}

	public String getKeystorePassword() {
		return prefs.get(KEYSTORE_PASSWORD, "");
	}

	/** Seconds between two runs of the TempFileDeleter. */
	public int getTempDeletionInterval() {
		return prefs.getInt(TEMP_DELETION_INTERVAL, 3600);
	}

	public boolean isDebugLoglevel() {
		return prefs.getBoolean(DEBUG_LOGLEVEL, false);
	}

	/** Stores the setting and applies it to the running logging. */
	public void setDebugLoglevel(boolean debug) {
		prefs.putBoolean(DEBUG_LOGLEVEL, debug);
		// The new level takes effect at once, in addition to being stored for the next start.
		EloWebConnect.setLogLevel(debug ? Level.DEBUG : Level.INFO);
	}

	public boolean isUseDefaultHttpClientFactory() {
		return prefs.getBoolean(USE_DEFAULT_HTTP_CLIENT_FACTORY, false);
	}

	public boolean isEnableMobileConnect() {
		return prefs.getBoolean(ENABLE_MOBILE_CONNECT, false);
	}

	/** Origins (e.g. http://host:port) or anchored regular expressions that may call this program. */
	public Set<String> getCorsServerList() {
		// Turning the list into a LinkedHashSet drops duplicate entries but keeps the stored
		// order.
		return new LinkedHashSet<>(getList(CORS_SERVER_LIST));
	}

	/** URLs of the document servers the user has accepted. */
	public List<String> getIxServerList() {
		return getList(IX_SERVER_LIST);
	}

	public boolean containsIxServer(String ixUrl) {
		return getIxServerList().contains(ixUrl);
	}

	/**
	 * The read, check and write happen under the lock, so two concurrent adds in this JVM cannot
	 * lose each other's URL. A URL already present causes no write and no flush.
	 */
	public synchronized void addIxServer(String ixUrl) throws BackingStoreException {
		List<String> list = getIxServerList();
		if (!list.contains(ixUrl)) {
			list.add(ixUrl);
			prefs.put(IX_SERVER_LIST, gson.toJson(list));
			prefs.flush();
		}
	}

	private List<String> getList(String key) {
		// Gson gives null for empty text, and that becomes an empty list.
		List<String> list = gson.fromJson(prefs.get(key, "[]"), STRING_LIST);
		return list != null ? list : new ArrayList<>();
	}

	/** The files the user has checked out: document GUID -> file name in the checkout directory. */
	public synchronized Map<String, String> getCheckoutList(String archiveGuid, String userId) {
		// getOrDefault replaces a missing archive with an empty map, so a missing archive or user
		// both yield an empty result instead of a NullPointerException.
		Map<String, String> files = getCheckoutMap().getOrDefault(archiveGuid, new LinkedHashMap<>()).get(userId);
		return files != null ? files : new LinkedHashMap<>();
	}

	public String getCheckedOutFileName(String archiveGuid, String userId, String guid) {
		return getCheckoutList(archiveGuid, userId).get(guid);
	}

	public synchronized void addToCheckoutList(String archiveGuid, String userId, FileData file) throws BackingStoreException {
		LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> map = getCheckoutMap();
		// Missing archive and user levels are created on the way down, and an existing entry for
		// the same GUID is replaced. For example, adding GUID G with file name x.docx for archive
		// A and user U to an empty map gives {"A":{"U":{"G":"x.docx"}}}.
		map.computeIfAbsent(archiveGuid, k -> new LinkedHashMap<>()).computeIfAbsent(userId, k -> new LinkedHashMap<>())
				.put(file.getGuid(), file.getFile().getName());
		putCheckoutMap(map);
	}

	public synchronized void removeFromCheckoutList(String archiveGuid, String userId, String guid) throws BackingStoreException {
		LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> map = getCheckoutMap();
		Map<String, String> files = map.getOrDefault(archiveGuid, new LinkedHashMap<>()).get(userId);
		// The map is written back only when an entry was actually removed. An unknown archive,
		// user or GUID leaves the store untouched.
		if (files != null && files.remove(guid) != null) {
			putCheckoutMap(map);
		}
	}

	private LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> getCheckoutMap() {
		// An empty stored value parses to null and is replaced by an empty map, as in getList.
		LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> map = gson.fromJson(prefs.get(CHECKOUT_LIST, "{}"), CHECKOUT_MAP);
		return map != null ? map : new LinkedHashMap<>();
	}

	private void putCheckoutMap(LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> map) throws BackingStoreException {
		prefs.put(CHECKOUT_LIST, gson.toJson(map));
		prefs.flush();
	}
}

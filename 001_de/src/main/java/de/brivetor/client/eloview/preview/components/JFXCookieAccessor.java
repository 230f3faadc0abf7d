/*
 * Persists the embedded browser's cookies across sessions by reaching into WebKit's internal
 * cookie classes through reflection. The static initializer looks up the private store field of
 * the WebKit cookie manager and the buckets field of its store, which maps a domain to that
 * domain's cookies. saveCookies serializes every cookie with Gson against the internal cookie
 * class and writes the persistent ones as one JSON array to cookies.json in the base directory.
 * loadCookies reads that array back at most once per JVM and places each cookie into its domain's
 * bucket. Both work only while the default CookieHandler is the WebKit manager.
 */
package de.brivetor.client.eloview.preview.components;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import de.brivetor.client.guiutil.exception.BaseDirException;
import de.brivetor.client.ioutil.EloDirectories;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Accesses JFX internal cookies and makes them persistent.
 *
 */
public class JFXCookieAccessor {
	private static final Log log = LogFactory.getLog(JFXCookieAccessor.class);
	/**
	 * These reflective handles stay null when the class or field lookup fails; the failure is only
	 * logged at info level.
	 */
	private static Field jfxCookieManager_store;
	private static Field jfxCookieStore_buckets;
	private static Class<?> jfxCookie;

	static {
		try {
			Class<?> jfxCookieManager = Class.forName("com.sun.webkit.network.CookieManager");
			Class<?> jfxCookieStore = Class.forName("com.sun.webkit.network.CookieStore");
			jfxCookie = Class.forName("com.sun.webkit.network.Cookie");

			jfxCookieManager_store = jfxCookieManager.getDeclaredField("store");
			jfxCookieManager_store.setAccessible(true);

			jfxCookieStore_buckets = jfxCookieStore.getDeclaredField("buckets");
			jfxCookieStore_buckets.setAccessible(true);
		} catch (ReflectiveOperationException exc) {
			log.info("getting JFX cookie classes", exc);
		}
	}

	private JFXCookieAccessor() {
	}

	private static File getCookieFile() throws BaseDirException {
		File baseDir = EloDirectories.createBaseDir(null, "");
		File cookieFile = new File(baseDir, "cookies.json");
		log.debug("cookie file: " + cookieFile);
		return cookieFile;
	}

	public static void saveCookies() {
		try {
			CookieHandler cookieManager = CookieManager.getDefault();
			Object cookieStore = jfxCookieManager_store.get(cookieManager);
			Gson gson = new Gson();
			JsonArray cookies = new JsonArray();

			@SuppressWarnings("unchecked")
			Map<String,Map<?,?>> buckets = (Map<String, Map<?,?>>) jfxCookieStore_buckets.get(cookieStore);
			buckets.forEach((k,v) -> {
				v.forEach((vk,vv) -> {
					JsonElement cookieAsJson = gson.toJsonTree(vv, jfxCookie);
					// Only cookies whose JSON has a persistent member that is true are kept, so
					// session cookies are dropped on save.
					if (cookieAsJson.getAsJsonObject().has("persistent")  && cookieAsJson.getAsJsonObject().get("persistent").getAsBoolean()) {
						cookies.add(cookieAsJson);
					}
				});
			});
			// The whole file is rewritten on each save; an empty store produces the text [].
			FileUtils.write(getCookieFile(), cookies.toString(), Charset.forName("UTF-8"));
		} catch (ReflectiveOperationException | IOException exc) {
			log.warn("failed storing cookies", exc);
		}
	}

	public static void deletePersistentFile() {
		try {
			Path cookieFile = getCookieFile().toPath();
			Files.deleteIfExists(cookieFile);
		} catch (IOException exc) {
			log.warn("failed deleting cookies", exc);
		}
	}

	/**
	 * Set before the try block, so a load that fails is never retried in this JVM.
	 */
	static boolean loaded = false;
	public static void loadCookies() {
		if (loaded) {
			return;
		}
		loaded = true;
		try {
			if (getCookieFile().isFile()) {
				CookieHandler cookieManager = CookieManager.getDefault();
				Object cookieStore = jfxCookieManager_store.get(cookieManager);
				Gson gson = new Gson();

				@SuppressWarnings("unchecked")
				Map<String,Map<?,?>> buckets = (Map<String, Map<?,?>>) jfxCookieStore_buckets.get(cookieStore);

				JsonArray cookies = JsonParser.parseString(FileUtils.readFileToString(getCookieFile(), Charset.forName("UTF-8"))).getAsJsonArray();

				for (int i = 0; i < cookies.size(); i++) {
					JsonObject cookieAsJson = cookies.get(i).getAsJsonObject();

					// The domain member selects the bucket; a bucket is created when none exists
					// yet for that domain.
					String domain = cookieAsJson.get("domain").getAsString();

					@SuppressWarnings("unchecked")
					Map<Object,Object> domainBucket = (Map<Object, Object>) buckets.computeIfAbsent(domain, k -> new HashMap<>());
					Object cookie = gson.fromJson(cookieAsJson, jfxCookie);
					domainBucket.put(cookie, cookie);
				}
			}
		} catch (JsonSyntaxException | IOException | IllegalArgumentException | IllegalAccessException exc) {
			log.warn("failed loading cookies", exc);
		}
	}
}

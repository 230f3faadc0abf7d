/*
 * Looks up localized strings and caches one ResourceBundle per requested locale string. Codes
 * other than de fall back to German, so each unknown code gets its own cache entry that points to
 * the German bundle.
 */
package de.brivetor.web.connect;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public enum Locales {
	INSTANCE;

	private final HashMap<String, Locale> supportedLocales;
	private final HashMap<String, ResourceBundle> bundles = new HashMap<>();

	Locales() {
		supportedLocales = new HashMap<>();
		this.supportedLocales.put("de", Locale.GERMAN);
	}

	public String get(String requestLocale, String key, Object... args) {
		ResourceBundle b;
		synchronized (this.bundles) {
			b = this.bundles.get(requestLocale);
			if (b == null) {
				Locale loc = this.supportedLocales.get(requestLocale);
				if (loc == null) {
					loc = Locale.GERMAN;
				}
				b = ResourceBundle.getBundle("locales.WebAddons", loc);
				bundles.put(requestLocale, b);
			}
		}
		// The text goes through String.format only when arguments are given.
		if (args.length > 0) {
			return String.format(b.getString(key), args);
		} else {
			return b.getString(key);
		}
	}
}

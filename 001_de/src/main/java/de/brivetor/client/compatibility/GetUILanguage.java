/*
 * Maps the language of the JVM default locale to a short code, returning "ERROR" for a null locale
 * and "UNKNOWN" for languages outside the list.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import java.util.Locale;

class GetUILanguage {
    /**
     * These constants cover languages for which Locale has no predefined field.
     */
    private static final Locale CZECH = Locale.of("cs");
    private static final Locale SLOVAK = Locale.of("sk");
    private static final Locale DUTCH = Locale.of("nl");
    private static final Locale POLISH = Locale.of("pl");
    private static final Locale SPANISH = Locale.of("es");
    private static final Locale DANISH = Locale.of("da");


	GetUILanguage() {
	}

	
	BStr execute() {
		return new BStr(uiLanguage());
	}


	private String uiLanguage() {
		Locale defaultLocale = Locale.getDefault();
		if (defaultLocale == null) {
			return "ERROR";
		} else if (languageEquals(defaultLocale, Locale.GERMAN)) {
			return "D";
		} else if (languageEquals(defaultLocale, CZECH)) {
			return "C";
		} else if (languageEquals(defaultLocale, Locale.ENGLISH)) {
			return "E";
		} else if (languageEquals(defaultLocale, Locale.FRENCH)) {
			return "F";
		} else if (languageEquals(defaultLocale, Locale.ITALIAN)) {
			return "I";
		} else if (languageEquals(defaultLocale, SLOVAK)) {
			return "K";
		} else if (languageEquals(defaultLocale, DUTCH)) {
			return "N";
		} else if (languageEquals(defaultLocale, POLISH)) {
			return "P";
		} else if (languageEquals(defaultLocale, SPANISH)) {
			return "S";
		} else if (languageEquals(defaultLocale, DANISH)) {
			// Danish is the only language that maps to a two-letter code.
			return "DK";
		} else {
			return "UNKNOWN";
		}
	}


	/**
	 * The comparison ignores country and variant, and a null argument on either side yields false.
	 */
	private boolean languageEquals(Locale first, Locale second) {
		return first != null && second != null && first.getLanguage().equals(second.getLanguage());
	}
}

package de.brivetor.client.main.languages;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scans the common text property resources to get the available locales.
 */
public class LocaleScanner{
	
	private static Log log = LogFactory.getLog(LocaleRenderer.class);
	
	private static final String RESOURCE = "de.brivetor.client.translate.CommonText";
    
	private static final String FILE_EXTENSION = "properties";
	
	/**
	 * Constructs a locale from the given string.
	 * The string is split at the dash or the underscore.
	 * @param localeString String containing a two letter language code and a two letter country code.
	 * @return the locale. if no dash or underscore exists, the country is not set. 
	 */
	public static Locale getLocale(String localeString){
		String[] parts;
		if(localeString.contains("-")){
			parts = localeString.split("-");
		} else if (localeString.contains("_")) {
			parts = localeString.split("_");
		} else {
			return getLocale(localeString, "");
		}
		
		return getLocale(parts[0], parts[1]);
	}
	
	/**
	 * @param languageCode language code of the <code>Locale</code> to construct. Must be 2 or 3 alphabetic ASCII characters.
	 * @param country country code of the <code>Locale</code> to construct in alpha 2 or 3 format.
	 * @return the locale
	 */
	public static Locale getLocale(String languageCode, String country){
		Locale.Builder lb = new Locale.Builder();
		lb.setLanguage(languageCode);
		
		switch(country) {
		case "Cyrl":case "CYRL":
			lb.setScript("Cyrl");
			break;
		case "":
			break;
		default:
			if(!StringUtils.equalsIgnoreCase( languageCode, country )) {
				lb.setRegion(country);
			}
			break;
		}
		
		return lb.build();
	}
	
	/**
	 * Inserts the country selected if none was given initially.
	 * @param locale locale set
	 * @return locale set with country added if not explicitly set, else unmodified
	 */
	public static Locale injectRegionIfEmpty(Locale locale) {
		
		String userCountry = System.getProperty( "user.country" );
		
		if(locale.getCountry().isEmpty() && LocaleUtils.countriesByLanguage( locale.getLanguage() ).stream().anyMatch( l -> StringUtils.equalsIgnoreCase( l.getCountry(), userCountry ) )) {
			locale = new Locale.Builder()
				.setLocale( locale )
				.setRegion( userCountry )
				.build();
		}
		
		return locale;
	}
	
    /*
     * Get all available locales by scanning for existing ressources.
     */
    public static ArrayList<Locale> getAvailableLocales() {
    	
    	ArrayList<Locale> availableLocales = new ArrayList<Locale>();
    	ArrayList<Locale> searchLocales = new ArrayList<Locale>();
    	
    	Enumeration<String> resources = ResourceBundle.getBundle("de.brivetor.client.resources.Text").getKeys();
    	
		while (resources.hasMoreElements()) {
			String ressource = resources.nextElement();
			// licenseText und MadeWithLove sind keine Sprachen
			if (!ressource.equals("licenseText") && !ressource.equals("MadeWithLove"))
				searchLocales.add(getLocale(ressource));
		}
		   	
    	for (Locale locale : searchLocales) {
    		if (locale.getLanguage().equals("fa") || locale.getLanguage().equals("az")) {
    			log.debug("skipping " + locale + " : not supported yet");
    			continue;
    		}

    		log.debug("trying " + locale);
    		
    		final URL url = LocaleScanner.class.getResource(resourceName(locale));
    		
    		if (url != null) {
    			log.debug(locale + " found");
    			availableLocales.add(locale);
    		} else {
    			log.debug("skipping " + locale + " : missing common text");
			}
    	}
    	
    	return availableLocales;
	}

	// determines the resource name of the common text bundle for the given locale
	private static String resourceName(final Locale locale) {
		
		final ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_DEFAULT);
		String bundleName = control.toBundleName(RESOURCE, locale);
		
		// remove _en from bundle name as base bundle is saved without this suffix
		if (bundleName.endsWith("_en")) {
			bundleName = bundleName.substring(0, bundleName.length() - 3);
		}
		
		return "/" + control.toResourceName(bundleName, FILE_EXTENSION);
	}
}

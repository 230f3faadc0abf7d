/*
 * Reads and writes client settings in two Preferences nodes taken from ClientConstants. The user
 * node is checked first and is the only one written; the system node supplies fallback values.
 * Most lookups treat a marker value ("*" or an empty string) as "not set" in the user node, then
 * read the system node with a hard-coded default. Both nodes are static, so every instance and the
 * static accessors share the same data. isReducedAnimation also caches its answer in a static
 * field.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.constants.ClientConstants;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.Locale;
import java.util.prefs.Preferences;

public class Registry extends AbstractSettings {
	
	private static final String IS_KERBEROS_ACTIVE = "iskerberosactive";
	private static final String IS_SINGLE_SIGN_ON = "issinglesignon";
	private static final String HELP_URL = "helpurl";
	private static final String REDUCED_ANIMATION = "reducedanimation";
	private static final String CONNECTION_TIMEOUT = "connectiontimeout";
	private static final String USE_TICKET = "useticket";
	private static final String HTTP_FACTORY = "httpfactory";
	private static final String NTLM_TRANSPARENTAUTH = "ntlm.transparentAuth";
	
	public static final String OCR_USEEVENTBUS = "de.brivetor.ix.ocr.useEventBus";
	
	/**
	 * 0 means not yet read, 1 means normal animation, 2 means reduced; only isReducedAnimation
	 * sets it.
	 */
	private static int animationMode = 0;  //unknown

	private static final Preferences preferences = ClientConstants.ELO_PREFERENCES;
	private static final Preferences syspreferences = ClientConstants.ELO_SYSPREFERENCES;
	
	public static final String HTTP_ASF = "ASF";
	public static final String HTTP_JCNN = "JCNN";
	public static final String NTLM_ALL = "allHosts";
	public static final String NTLM_TRUSTED = "trustedHosts";
	private static final String USE_CACERTS = "usecacerts";

	@Override
	public Preferences getPreferences() {
		return preferences;
	}
	
	public void setHelpUrl(String url) {
		// Preferences.put rejects a null value, so null is stored here as an empty string, while
		// the next two setters skip null instead.
		if (url == null) {
			url = "";
		}
		preferences.put(HELP_URL, url);
	}

	public void setLastLoginName (String lastLoginName) {
		if (lastLoginName == null) {
			return;
		}
		preferences.put(LAST_LOGIN, lastLoginName);
	}

	public void setLastColorMode(String lastColorMode) {
		if(lastColorMode == null) {
			return;
		}
		preferences.put(COLOR_MODE, lastColorMode);
	}

	public void setLanguage(String language, String country)
	{
		// A null language leaves both keys unchanged; a null country given with a language is
		// stored as an empty string.
		if(	language != null) {
			preferences.put(DEFAULT_LANGUAGE, language);
			if(country == null) {
				preferences.put(DEFAULT_COUNTRY, "");
			} else {
				preferences.put(DEFAULT_COUNTRY, country);
			}
		}
	}

	public void setLastSelectedArchive(ArchiveProfile lastSelectedArchive) {
		preferences.put(LAST_SELECTED, lastSelectedArchive.getProfileName());
	}
	
	public void setLastSelectedArchive(String lastSelectedArchive) {
		preferences.put(LAST_SELECTED, lastSelectedArchive);
	}

	@Override
	public String getLastSelectedArchiveName() {
		// An empty user value means unset, so the system node's value is used, which itself
		// defaults to an empty string.
		String archive = preferences.get(LAST_SELECTED, "");
		if (archive.equals(""))
			archive = syspreferences.get(LAST_SELECTED, "");
		return archive;
	}

	public void setSernoInfo(String sernoInfo) {
		preferences.put(SERNO_INFO, sernoInfo);
	}

	public void setSernoType(String sernoType) {
		preferences.put(SERNO_TYPE, sernoType);
	}
	
	public String getHelpUrl() {
		return preferences.get(HELP_URL, "");
	}
	
	public static boolean isKerberosActive() {
		String isKerberosActive = preferences.get(IS_KERBEROS_ACTIVE, "*");
		if (isKerberosActive.equals("*"))
			isKerberosActive = syspreferences.get(IS_KERBEROS_ACTIVE, "false");
		return Boolean.parseBoolean(isKerberosActive);
	}

	public static boolean isSingleSignOn() {
		String isSingleSignOn = preferences.get(IS_SINGLE_SIGN_ON, "*");
		if (isSingleSignOn.equals("*"))
			isSingleSignOn = syspreferences.get(IS_SINGLE_SIGN_ON, "false");
		return Boolean.parseBoolean(isSingleSignOn);
	}

	public static int getTimeout() {
		String timeout = preferences.get(CONNECTION_TIMEOUT, "*");
		// With neither node set, the default "600" parses to 600; a non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException.
		if (timeout.equals("*"))
			timeout = syspreferences.get(CONNECTION_TIMEOUT, "600");
		return Integer.parseInt(timeout);		
	}
	
	
	public static boolean useTicket() {
		String useProxy = preferences.get(USE_TICKET, "*");
		if (useProxy.equals("*"))
			useProxy = syspreferences.get(USE_TICKET, "true");
		return Boolean.parseBoolean(useProxy);		
	}
	
	public static String getHTTPFactory() {
		String httpFactory = preferences.get(HTTP_FACTORY, "*");
		if (httpFactory.equals("*"))
			httpFactory = syspreferences.get(HTTP_FACTORY, HTTP_JCNN);
		// Upper-casing lets a stored "jcnn" compare equal to HTTP_JCNN, and "asf" to HTTP_ASF.
		return httpFactory.toUpperCase(Locale.ENGLISH);
	}
	
	public static String getNTLMTransparentAuth() {
		String ntlmMode = preferences.get(NTLM_TRANSPARENTAUTH, "*");
		if (ntlmMode.equals("*"))
			ntlmMode = syspreferences.get(NTLM_TRANSPARENTAUTH, NTLM_TRUSTED);
		return ntlmMode;
	}
	
	public boolean useCACerts() {
		String caCerts = preferences.get(USE_CACERTS, "");
		if (caCerts.equals(""))
			caCerts = syspreferences.get(USE_CACERTS, EloLookAndFeel.isMacOSX() ? "true" : "");
		return caCerts.equalsIgnoreCase("true");
	}
	
	public void setSingleSignOn(boolean enabled) {
		// Stored as lowercase "true" or "false", the form the parseBoolean readers accept.
		preferences.put(IS_SINGLE_SIGN_ON, Boolean.valueOf(enabled).toString().toLowerCase(Locale.ENGLISH));
		
	}
	
	public static boolean isReducedAnimation() {
		// The value is read once and then cached, so later preference changes are not picked up
		// until the JVM restarts.
		if (animationMode == 0) {
			String animation = preferences.get(REDUCED_ANIMATION, "*");
			if (animation.equals("*"))
				animation = syspreferences.get(REDUCED_ANIMATION, "false");
			animationMode = Boolean.parseBoolean(animation) ? 2 : 1;
		}
		
		return animationMode == 2;
	}

	@Override
	public boolean isLoginOptionsVisible() {
		String showOptions = preferences.get(LOGIN_OPTIONS, "*");
		if (showOptions.equals("*"))
			showOptions = syspreferences.get(LOGIN_OPTIONS, "false");
		return Boolean.parseBoolean(showOptions);		
	}

	public void setLoginOptionsVisible(boolean visible) {
		// putBoolean stores "true" or "false", which isLoginOptionsVisible reads back through
		// parseBoolean.
		preferences.putBoolean(LOGIN_OPTIONS, visible);	
	}
	
	public static boolean isOCRUseEventBus() {
		// The key is the lowercased constant, and the value must be exactly "true", so "TRUE"
		// counts as false, unlike the parseBoolean readers.
		String useEventBus = preferences.get(OCR_USEEVENTBUS.toLowerCase(Locale.ENGLISH), "*");
		if (useEventBus.equals("*"))
			useEventBus = syspreferences.get(OCR_USEEVENTBUS.toLowerCase(Locale.ENGLISH), "true");
		return "true".equals(useEventBus);
	}
	
}

/*
 * Defines the read-only contract every settings source fulfils, together with the preference key
 * names and serial-type values the implementations share. Registry writes these keys, and
 * AbstractSettings and Registry read them back.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.util.List;

public interface Settings {
    public final static String NAME="name";
    public final static String ARCHIVE="archive";
    public final static String LAST_SELECTED="lastselected";
    public final static String LAST_LOGIN ="lastlogin";
    public final static String DEFAULT_LANGUAGE="language";
    public final static String DEFAULT_COUNTRY="country";
    public final static String SERNO_INFO = "serno";
    public final static String SERNO_TYPE = "sernotype";
    public final static String LOGIN_OPTIONS = "loginOptions";
    public final static String COLOR_MODE = "colormode";
    
    /**
     * Values are stored by their enum name, e.g. "professional".
     */
    public enum SernoTypes {
    	professional,
    	enterprise
    }
	
	List<ArchiveProfile> getArchives();
    ArchiveProfile getLastSelectedArchive();
	String getLastLoginName();
	String getDefaultLanguage();
	String getDefaultCountry();
	String getSernoInfo();
	String getSernoType();
	String getLastColorMode();
	boolean isLoginOptionsVisible();
	void reset();
}

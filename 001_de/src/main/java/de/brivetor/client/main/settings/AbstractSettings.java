/*
 * Supplies the shared part of a Settings implementation. Archive profiles are loaded once from
 * RegistryHelper into a list that is built on first use. Plain string values are read from
 * whatever Preferences node the subclass returns from getPreferences. The subclass also supplies
 * the remembered archive name, which getLastSelectedArchive looks up in that list. reset drops the
 * list so the next getArchives reloads it.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.archiveprofiles.RegistryHelper;

import java.util.List;
import java.util.Vector;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractSettings implements Settings {
	private static final Log log = LogFactory.getLog(AbstractSettings.class);
	
	private static final String EMPTY_STRING = "";
	/**
	 * Null until the first getArchives call, and null again after reset.
	 */
	private List<ArchiveProfile> archives = null;

    public abstract Preferences getPreferences();
    
    public abstract String getLastSelectedArchiveName();
    
    @Override
	public List<ArchiveProfile> getArchives() {
    	if(archives == null) {
			archives = readArchives();
    	}
    	
		return archives;
	}

	private List<ArchiveProfile> readArchives() {
		log.debug("called");
		Vector<ArchiveProfile> allArchives = new Vector<ArchiveProfile>();
		// RegistryHelper fills the passed vector in place.
		RegistryHelper.getArchiveProfiles(allArchives);
		return allArchives;
	}

	@Override
	public ArchiveProfile getLastSelectedArchive() {
        String name = getLastSelectedArchiveName();
        List<ArchiveProfile> archives = getArchives();
        // A name match wins; otherwise the first profile is used. For example, name "B" with
        // profiles [A, C] returns A, and an empty list returns null.
        for (ArchiveProfile archive : archives) {
            if(name.equals(archive.getProfileName())) {
                return archive;
            }
        }
        if(archives.isEmpty()) {
            return null;
        } else {
            return archives.get(0);
        }
    }
	
	public String getLastLoginName() {
		return getPreferences().get(LAST_LOGIN, EMPTY_STRING);
	}

	public String getSernoInfo() {
		return getPreferences().get(SERNO_INFO, EMPTY_STRING);
	}
	
	@Override
	public String getSernoType() {
		// With no stored value the serial type falls back to the enum name "professional".
		return getPreferences().get(SERNO_TYPE, SernoTypes.professional.name());
	}

	@Override
	public String getDefaultLanguage() {
		return getPreferences().get(DEFAULT_LANGUAGE, EMPTY_STRING);
	}

	@Override
	public String getDefaultCountry() {
		return getPreferences().get(DEFAULT_COUNTRY, EMPTY_STRING);
	}
	
	@Override
	public String getLastColorMode() {
		return getPreferences().get(COLOR_MODE, EMPTY_STRING);
	}
	
	@Override
	public void reset() {
		if (archives != null) {
			// Clears the list in place, so a caller still holding the list returned by getArchives
			// also sees it empty.
			archives.clear();
		}
		archives = null;
	}
}

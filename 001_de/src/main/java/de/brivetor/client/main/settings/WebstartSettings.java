/*
 * Provides archive profiles defined as JVM system properties. For the remaining settings it
 * returns fixed values: null for most strings, the default color mode's name, and false for login
 * options. Nothing is cached, so each getArchives call re-reads the properties and reset has
 * nothing to clear.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.plaf.EloLookAndFeel;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebstartSettings implements Settings {

	private static Log log = LogFactory.getLog(WebstartSettings.class);

	private final String ARCHIVE_NAME_ID = "elo.archive.default.name";
	private final String ARCHIVE_PATH_ID = "elo.archive.default.path";
	
	@Override
	public List<ArchiveProfile> getArchives() {
		return getArchivesFromSystemProperties();
	}

	@Override
	public String getDefaultLanguage() {
		return null;
	}

	@Override
	public String getDefaultCountry() {
		return null;
	}

	@Override
	public String getSernoInfo() {
		return null;
	}

	@Override
	public String getSernoType() {
		return null;
	}

	@Override
	public String getLastLoginName() {
		return null;
	}

	@Override
	public String getLastColorMode() {
		return EloLookAndFeel.Mode.DEFAULT.name();
	}

	@Override
	public ArchiveProfile getLastSelectedArchive() {
		try {
			return getDefaultArchive();
		} catch (MalformedURLException e) {
			log.info(e);
			return null;
		}
	}

	private List<ArchiveProfile> getArchivesFromSystemProperties() {
		List<ArchiveProfile> result = new ArrayList<ArchiveProfile>();
		
		int i = 0;
		// Scans numbered property pairs: index 0 uses the bare keys, and later indexes append the
		// number. With name/path, name1/path1 and name3/path3 set, it returns two profiles,
		// because index 2 is missing and ends the scan.
		while(true) {
			String archiveName = System.getProperty(maybeConcat(ARCHIVE_NAME_ID, i));
			String archivePath = System.getProperty(maybeConcat(ARCHIVE_PATH_ID, i));
			
			if (!orEmpty(archiveName, archivePath)) {
				result.add(new ArchiveProfile(archiveName, archivePath, "", false));
			} else {
				return result;
			}
			
			i++;
		}
	}

	/**
	 * True when either value is null or empty, per StringUtils.isEmpty; the first such pair stops
	 * the scan.
	 */
	private boolean orEmpty(String archiveName, String archivePath) {
		return StringUtils.isEmpty(archiveName) || StringUtils.isEmpty(archivePath);
	}

	private String maybeConcat(String string, int number) {
		StringBuilder sb = new StringBuilder();
		sb.append(string);
		if (number > 0) {
			sb.append(number);
		}
		return sb.toString();
	}

	private ArchiveProfile getDefaultArchive() throws MalformedURLException {
		String defaultArchiveName = System.getProperty(ARCHIVE_NAME_ID);
		String defaultArchivePath = System.getProperty(ARCHIVE_PATH_ID);
		return new ArchiveProfile(defaultArchiveName, defaultArchivePath, "", false);
	}

	@Override
	public boolean isLoginOptionsVisible() {
		return false;
	}
	
	@Override
	public void reset() {
	}

}

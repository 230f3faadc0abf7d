/*
 * Merges two settings sources. Archive lists come from the preferences-backed Registry followed by
 * the system-property-backed WebstartSettings, while every other value is read from Registry
 * alone. Each getArchives call builds a new Vector, so changing it does not touch either source's
 * own list.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.util.List;
import java.util.Vector;

public class ComposedSettings implements Settings {
	private final Registry registry = new Registry();
	private final WebstartSettings webstart = new WebstartSettings();

	@Override
	public List<ArchiveProfile> getArchives() {
		Vector<ArchiveProfile> archives = new Vector<ArchiveProfile>();

		archives.addAll(registry.getArchives());
		archives.addAll(webstart.getArchives());

		return archives;
	}

	@Override
	public String getDefaultLanguage() {
		return registry.getDefaultLanguage();
	}

	@Override
	public String getDefaultCountry() {
		return registry.getDefaultCountry();
	}

	@Override
	public String getLastLoginName() {
		return registry.getLastLoginName();
	}

	@Override
	public ArchiveProfile getLastSelectedArchive() {
		List<ArchiveProfile> archives = getArchives();
		// The remembered name comes from Registry but is matched against the merged list, so it
		// can select a system-property archive. Without a match the first merged profile is
		// returned, which is a Registry one whenever Registry has any.
		String name = registry.getLastSelectedArchiveName();

		for (ArchiveProfile archive : archives) {
			if (name.equals(archive.getProfileName())) {
				return archive;
			}
		}
		if (archives.isEmpty()) {
			return null;
		} else {
			return archives.get(0);
		}
	}

	@Override
	public String getSernoInfo() {
		return registry.getSernoInfo();
	}
	
	public String getHelpUrl() {
		return registry.getHelpUrl();
	}

	@Override
	public String getSernoType() {
		return registry.getSernoType();
	}

	@Override
	public boolean isLoginOptionsVisible() {
		return registry.isLoginOptionsVisible();
	}

	@Override
	public String getLastColorMode() {
		return registry.getLastColorMode();
	}
	
	@Override
	public void reset() {
		registry.reset();
		webstart.reset();
	}
}

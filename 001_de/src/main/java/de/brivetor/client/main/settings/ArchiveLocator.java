/*
 * Looks up an archive profile by exact name among the archives of the given Settings, and throws
 * RuntimeException when no profile has that name.
 */
package de.brivetor.client.main.settings;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

public class ArchiveLocator {
	private final Settings settings;

	public ArchiveLocator(Settings settings) {
		this.settings = settings;
	}

	public ArchiveProfile archive(String archiveName) {
		for (ArchiveProfile archive : settings.getArchives()) {
			if(archive.getProfileName().equals(archiveName)) {
				return archive;
			}
		}
		throw new RuntimeException("Archive not found: " + archiveName);
	}
}

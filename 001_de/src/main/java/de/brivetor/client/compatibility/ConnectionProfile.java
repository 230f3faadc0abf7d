/*
 * Bundles a profile name with an archive profile, a user login and an intray synchronization flag.
 * createConnection passes the archive and login to ConnectionInfo.connect. addTo registers the
 * profile in a map under its name.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.util.Map;

public class ConnectionProfile {
	private final String profileName;
	private final ArchiveProfile archive;
	private final UserLogin userLogin;
	private final boolean synchronizeIntrayDir;

	ConnectionProfile(String profileName, ArchiveProfile archive,
			UserLogin userLogin, boolean synchronizeIntrayDir) {
		this.profileName = profileName;
		this.archive = archive;
		this.userLogin = userLogin;
		this.synchronizeIntrayDir = synchronizeIntrayDir;
	}

	public ConnectionInfo createConnection() throws Exception {
		return ConnectionInfo.connect(this.archive, this.userLogin);
	}

	/**
	 * An existing entry with the same name is replaced by this profile.
	 */
	public void addTo(Map<String, ConnectionProfile> profiles) {
		profiles.put(profileName, this);
	}

	public boolean isValid() {
		return archive.isValid() && userLogin.isValid();
	}
}

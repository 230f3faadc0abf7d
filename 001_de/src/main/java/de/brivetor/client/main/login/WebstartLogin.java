/*
 * Logs in without a dialog, using an archive name, archive path, user name and password read from
 * four system properties. It starts the workspace only when a connection is returned. It is
 * enabled only when all four properties are set.
 */
package de.brivetor.client.main.login;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.UserLogin;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Login mit ELOfficeWebstart, Anmeldung wird ueber die Property
 * "elo.user.name" und "elo.user.password" gemacht.
 */
class WebstartLogin implements LoginAction {

	private static final Log logger = LogFactory.getLog(WebstartLogin.class);

	/**
	 * The four properties are read once, when the instance is constructed, so values set later are
	 * not seen by this instance.
	 */
	private final String archiveName = System.getProperty("elo.archive.default.name");
	private final String archivePath = System.getProperty("elo.archive.default.path");
	private final String userName = System.getProperty("elo.user.name");
	private final String userPassword = System.getProperty("elo.user.password");

	@Override
	public boolean login() {
		logger.debug("webstart login is requested");
		try {
			ArchiveProfile profile = new ArchiveProfile(archiveName, archivePath, "", true);
			UserLogin userLogin = new UserLogin(userName, userPassword);
			ConnectionInfo connectionInfo = ConnectionInfo.connect(profile, userLogin);
			// connect may return null; in that case the workspace is not started and login returns
			// false.
			if (connectionInfo != null) {
				GlobalInfo.startWorkspace(connectionInfo, null);
			}
			return (connectionInfo != null);
		} catch (Exception e) {
			// do not exit in case of problems
			logger.warn("Exception by login: ", e);
			return false;
		}
	}

	@Override
	public boolean isEnabled() {
		// Each property only has to be non-null, so an empty string still counts as set.
		return archiveName != null && archivePath != null && userName != null
				&& userPassword != null;
	}

}

/*
 * Signs in by Kerberos single sign-on to the archive profile last selected in the settings, using
 * the realm, KDC and service principal from KerberosProperties, and starts the workspace with the
 * resulting connection. Every exception is caught and reported as false.
 */
package de.brivetor.client.main.login;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.kerberos.KerberosProperties;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.main.settings.SettingsFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Kerberos Anmeldung (Single-Sign-On) ueber
 * {@link ConnectionInfo#loginKerberos(String, String, String, ArchiveProfile)}.
 *
 */
class KerberosLogin implements LoginAction {

	private static final Log log = LogFactory.getLog(KerberosLogin.class);

	@Override
	public boolean login() {
		log.debug("called");
		// A null archive, missing Kerberos properties or a failed handshake all end in the catch
		// block below, so the caller only sees false.
		try {
			ArchiveProfile archive = SettingsFactory.createSettings().getLastSelectedArchive();
			KerberosProperties props = new KerberosProperties();

			ConnectionInfo connectionInfo = ConnectionInfo.loginKerberos(props.getRealm(),
					props.getKdc(), props.getServicePrincipal(), archive);
			GlobalInfo.startWorkspace(connectionInfo, null);
			return true;
		} catch (Exception exc) {
			// Bei Problemen darf es keinen Exit geben
			log.warn("Exception while logging to the index server: ", exc);
			return false;
		}
	}

	@Override
	public boolean isEnabled() {
		// Enablement depends only on the registry flag, not on whether an archive profile or
		// Kerberos properties are present.
		return Registry.isKerberosActive();
	}

}

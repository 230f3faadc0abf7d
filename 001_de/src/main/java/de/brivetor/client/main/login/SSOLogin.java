/*
 * Tries a server-based single sign-on to the last selected archive and falls back to the
 * interactive login dialog if that fails. The SSO path shows a splash screen and chooses between a
 * plain SSO connection and a browser-based auth-plugin login, based on the profile's index server
 * URL. It then starts the workspace and records user, archive, license serial, license type and
 * language in the registry. Any failure closes the splash screen and returns false, which triggers
 * the fallback.
 */
package de.brivetor.client.main.login;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.LoginDlg;
import de.brivetor.client.main.SplashScreen;
import de.brivetor.client.main.Start;
import de.brivetor.client.main.archiveprofiles.ArchiveProfile;
import de.brivetor.client.main.settings.Registry;
import de.brivetor.client.main.settings.Settings;
import de.brivetor.client.main.settings.SettingsFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Login mit Single-sign-on.
 */
public class SSOLogin implements LoginAction {

	private static final Log logger = LogFactory.getLog(SSOLogin.class);
	private boolean showWorkspaceFrame = false;

	/**
	 * Erzeugt eine Instanz der Klasse.
	 * @param showWorkspaceFrame Legt fest ob der Workspace-Frame angezeigt werden soll.
	 */
	public SSOLogin(boolean showWorkspaceFrame) {
		this.showWorkspaceFrame = showWorkspaceFrame;
	}
	
	@Override
	public boolean login() {
		logger.debug("called");
		// Short-circuit: the interactive dialog opens only when loginSSO returns false.
		return loginSSO() || new InteractiveLogin(showWorkspaceFrame).login();
	}

	/**
	 * Login mittels Server-basiertem Single-Sign-On.
	 */
	private boolean loginSSO() {
		logger.debug("called");
		try {
			Settings settings = SettingsFactory.createSettings();
			ArchiveProfile archive = settings.getLastSelectedArchive();
			// Returning here happens before the splash screen is shown, so the fallback dialog
			// appears without one.
			if (archive == null) {
				logger.warn("The last selected archive could not be found. "
						+ "Please login once without SSO to select the archive for SSO.");
				return false;
			}

			// first save the default language before the language of the server
			// connection overwrite it.
			String languageKey = settings.getDefaultLanguage();
			String countryKey = settings.getDefaultCountry();

			LoginDlg.initLocale();

			SplashScreen.getInstance().setVisible(true);
			SplashScreen.getInstance().setStatusResource("WaitForConnect");

            // A profile URL containing either plugin path, for example one with
            // "/plugin/de.brivetor.ix.plugin.rest/auth2/", is handled through the AuthDialog
            // browser login instead of loginSso.
            boolean webAuthLogin = archive.getProfileIndexServerUrl().contains("/plugin/de.brivetor.ix.plugin.auth")
                    || archive.getProfileIndexServerUrl().contains("/plugin/de.brivetor.ix.plugin.rest/auth2/");
			// loginAuthPlugin returns null when the dialog is cancelled or no session cookie is
			// found; the later use of connectionInfo then throws, and the catch block reports
			// failure.
			ConnectionInfo connectionInfo =
                    !webAuthLogin ? ConnectionInfo.loginSso(archive) : AuthDialog.loginAuthPlugin(archive);

			GlobalInfo.startWorkspace(connectionInfo, SplashScreen.getInstance(), showWorkspaceFrame);

			String userName = connectionInfo.getActiveUserName();
			// Both literal backslash-n sequences and real line terminators in the serial become "
			// -  ", so the stored serial is a single line.
			String serno = connectionInfo.getServerInfo().getLicense().getSerno()
					.replaceAll("\\\\n", "  -  ").replaceAll("\\R", "  -  ");
			// The license type is stored as professional when the server license says so,
			// otherwise as enterprise.
			String sernotype = connectionInfo.getServerInfo().getLicense().isProfessional()
					? Settings.SernoTypes.professional.toString()
					: Settings.SernoTypes.enterprise.toString();

			Start.updateRegistryInfo(userName, archive.getProfileName(), serno, sernotype,
					languageKey, countryKey, settings.isLoginOptionsVisible());
			return true;
		} catch (Exception exc) {
			// Bei Problemen darf es keinen Exit geben
			logger.warn("Exception during the sso login: ", exc);
			// Closes the splash screen opened above before returning false.
			SplashScreen.getInstance().close();
			return false;
		}
	}

	@Override
	public boolean isEnabled() {
		return Registry.isSingleSignOn();
	}

}

package de.brivetor.client.main.login;

import de.brivetor.client.main.QueryIxDlg;
import de.brivetor.client.main.settings.SettingsFactory;

/**
 * Wurden keine Archive-Profiles gefunden, wird nach einer URL gefragt mit
 * der eine Verbindung zu einem Index-Server hergestellt werden kann.
 * 
 * Anschliessend erfolgt eine Anmeldung mit dem InteractiveLogin.
 *
 */
public class QueryIxLogin implements LoginAction {

	/**
	 * Determines, if the workspace frame should be shown.
	 */
	private boolean showWorkspaceFrame = false;

	/**
	 * Construct a login sequence handler.
	 *
	 * @param showWorkspaceFrame
	 *            Determines, if the workspace frame should be shown.
	 */
	public QueryIxLogin(boolean showWorkspaceFrame) {
		this.showWorkspaceFrame = showWorkspaceFrame;
	}

	@Override
	public boolean isEnabled() {
		// Ini has no Archive profiles?
		return SettingsFactory.createSettings().getArchives().isEmpty();
	}

	@Override
	public boolean login() {
		// The interactive login runs only if the index server query dialog succeeds.
		return QueryIxDlg.doQueryIx(showWorkspaceFrame) && new InteractiveLogin(showWorkspaceFrame).login();
	}

}

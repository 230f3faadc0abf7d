package de.brivetor.client.main.login;

import java.util.ArrayList;
import java.util.List;

public class LoginManager implements LoginAction {

	/**
	 * Order is priority: the first enabled action decides and later ones are never tried, even if
	 * it fails. InteractiveLogin is always enabled, so it is the last resort.
	 */
	private final List<LoginAction> actions = new ArrayList<>();

	/**
	 * Erzeugt eine Instanz der Klasse.
	 * @param showWorkspaceFrame Gibt an ob das Workspace-Frame (Main-Window) nach dem Anmelden
	 * angezeigt werden soll.
	 */
	public LoginManager(boolean showWorkspaceFrame) {
		actions.add(new SSOLogin(showWorkspaceFrame));
		actions.add(new KerberosLogin());
		actions.add(new WebstartLogin());
		actions.add(new QueryIxLogin(showWorkspaceFrame));
		actions.add(new InteractiveLogin(showWorkspaceFrame));
	}

	@Override
	public boolean login() {
		for (LoginAction loginAction : actions) {
			if (loginAction.isEnabled()) {
				boolean success = loginAction.login();
				return success;
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled() {
		// The manager is never a member of its own list, so asking whether it is enabled is
		// unsupported.
		throw new UnsupportedOperationException();
	}
	
}

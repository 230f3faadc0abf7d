package de.brivetor.client.main.login;

import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.main.authlogin.LoginDialog;
import de.brivetor.plaf.EloLookAndFeel;

import java.lang.ref.WeakReference;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Login mit interaktivem Nutzerdialog.
 *
 */
class InteractiveLogin implements LoginAction {

	private static final Log logger = LogFactory.getLog(InteractiveLogin.class);

	/**
	 * Named constants for the setModal argument.
	 */
	private static final boolean MODAL = true;
	private static final boolean NOT_MODAL = false;

	private boolean showWorkspaceFrame = false;

	/**
	 * Erzeugt eine Instanz.
	 *
	 * @param showWorkspaceFrame
	 *            Legt fest ob der Workspace sichtbar gemacht werden soll oder
	 *            nicht.
	 */
	public InteractiveLogin(boolean showWorkspaceFrame) {
		this.showWorkspaceFrame = showWorkspaceFrame;
	}

	@Override
	public boolean login() {
		logger.debug("show LoginDialog");

		LoginDialog login = new LoginDialog(showWorkspaceFrame);

		// setModal is called after construction; on Mac OS X the dialog is not modal.
		if (EloLookAndFeel.isMacOSX()) {
			login.setModal(NOT_MODAL);
		} else {
			login.setModal(MODAL);
		}

		if (GlobalInfo.withCompatibilityComServer) {
			// A weak reference lets the compatibility server reach the open dialog without keeping
			// it alive after it closes.
			EloAutomationServerImpl.globals.loginDialogRef = new WeakReference<>(login);
		}
		
		login.setVisible(true);
		return login.getLoginSuccess();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}
}

/*
 * Swing action that acts as a back step: from the old or error page it switches the login dialog
 * to the profiles page, and from the profiles page it hides the dialog.
 */
package de.brivetor.client.main.authlogin.actions;

import de.brivetor.client.main.authlogin.LoginDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ReturnLastPage extends AbstractAction {

	private static final long serialVersionUID = -4014194094418544788L;
	private LoginDialog parent;

	public ReturnLastPage(LoginDialog loginDialog) {
		parent = loginDialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		switch (parent.getCurrentPage()) {
			case OLD:
			case ERROR:
				parent.setupPage(LoginDialog.Pages.PROFILES);
				break;
			case PROFILES:
				parent.setVisible(false);
				break;
			default:
				break;
		}
	}

}

/*
 * Swing action that hides the login dialog when its current page is the error, auth, old or
 * profiles page; on any other page the event is ignored.
 */
package de.brivetor.client.main.authlogin.actions;

import de.brivetor.client.main.authlogin.LoginDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class CloseDialog extends AbstractAction {

	private static final long serialVersionUID = -6520221746635198019L;

	private LoginDialog parent;
	
	public CloseDialog(LoginDialog loginDialog) {
		this.parent = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch(parent.getCurrentPage()) {
			case ERROR:
			case AUTH:
			case OLD:
			case PROFILES:
				parent.setVisible(false);
				break;
			default:
		}
	}

}

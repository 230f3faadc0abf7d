/*
 * Swing action that, from the auth, old or profiles page, opens the archive profile editor as a
 * dialog owned by the login dialog.
 */
package de.brivetor.client.main.authlogin.actions;

import de.brivetor.client.main.archiveprofiles.ArchiveProfilesDialog;
import de.brivetor.client.main.archiveprofiles.RegistryHelper;
import de.brivetor.client.main.authlogin.LoginDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenProfileEditor extends AbstractAction {

	private static final long serialVersionUID = -8611496285353474912L;
	private LoginDialog parent;
	
	public OpenProfileEditor(LoginDialog loginDialog) {
		parent = loginDialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		switch(parent.getCurrentPage()) {
		case AUTH:
		case OLD:
		case PROFILES: {
			// The editor opens only when RegistryHelper.hasHiddenProfiles() returns false;
			// otherwise the click does nothing.
			if(!RegistryHelper.hasHiddenProfiles()) {
				ArchiveProfilesDialog archiveProfilesDlg = new ArchiveProfilesDialog(parent);
				archiveProfilesDlg.setVisible(true);
			}
			break;
		}	
		default:
		}
	}

}

/*
 * A message dialog for the read-only document warning that passes all its arguments to
 * EloSwitchableDialog. It then sets a minimum size of 550 by 245, a help id, and the switchable
 * option key under which it is registered.
 */
package de.brivetor.client.dialogs.readonlydocdialog;

import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ReadOnlyDocMessageDialog extends EloSwitchableDialog {

	private static final long serialVersionUID = -6736051815654779075L;

	public ReadOnlyDocMessageDialog (Workspace workspace, String dlgTitle, String dlgText, ImageIcon icon, int buttonFlags) {
		
		// buttonFlags steuert welche Buttons sichtbar und enabled sind
	
		super (workspace, dlgTitle, dlgText, icon, buttonFlags);
		
		setMinimumSize(new Dimension(550,245));
		setHelpId("ReadOnlyDocMessageDialog");
		setSwitchableOption("EloJ.B.ShowReadOnlyDocWarning");

	}
}

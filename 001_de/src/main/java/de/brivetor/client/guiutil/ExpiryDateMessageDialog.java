/*
 * Sets up a switchable message dialog for an expiry-date notice by giving it a fixed help ID and a
 * switchable option key; all other behavior comes from the parent.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;

public class ExpiryDateMessageDialog extends EloSwitchableDialog
{

	private static final long	serialVersionUID	= 7547655525790376298L;

	public ExpiryDateMessageDialog(Workspace workspace, String dlgTitle, String dlgText, ImageIcon icon, int buttonFlags)
	{
		super(workspace, dlgTitle, dlgText, icon, buttonFlags);
		setHelpId("ExpiryDateMessageDialog");
		setSwitchableOption("EloJ.B.ShowExpiredDateWarning");
	}

}

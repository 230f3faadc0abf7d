/*
 * Builds the read-only document warning dialog, taking its title and text from the caller's bundle
 * under fixed keys and using an info icon and button flags 1. The dialog is returned without being
 * shown, so displaying it is left to the caller.
 */
package de.brivetor.client.dialogs.readonlydocdialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReadOnlyDocHelper {

	private static final Log log = LogFactory.getLog(ReadOnlyDocHelper.class);
	
	public static ReadOnlyDocMessageDialog getReadOnlyDocDialog(Workspace workspace, ResourceBundle indexDialogText) {
		
		log.debug("called");
		String dlgTitel = indexDialogText.getString("ReadOnlyDocDialogTitle");
		String dlgText = indexDialogText.getString("ReadOnlyDocDialogText");
		
		ReadOnlyDocMessageDialog readOnlyDocDlg = new ReadOnlyDocMessageDialog(workspace, dlgTitel, dlgText, MessageDialog.ICON_INFO, 1);
		
		return readOnlyDocDlg;
		
	}

}

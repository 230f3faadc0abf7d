/*
 * Configures a switchable message dialog: title, text, icon and button flags go straight to the
 * base class, then it sets a minimum size of 550 by 250, the help page ID and the option key the
 * switchable base dialog works with.
 */
package de.brivetor.client.dialogs.deleteinclipboarddialog;

import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteInClipboardDialog extends EloSwitchableDialog {
  private static final long serialVersionUID = -6201166187932898284L;
  private static final Log log = LogFactory
      .getLog(DeleteInClipboardDialog.class);

  public DeleteInClipboardDialog(Workspace workspace, String dlgTitle, String dlgText,
      ImageIcon icon, int buttonFlags) {
    super(workspace, dlgTitle, dlgText, icon, buttonFlags);
   

    setMinimumSize(new Dimension(550, 250));

    setHelpId("DeleteInClipboardDialog");
    
    setSwitchableOption("EloJ.B.ShowDeleteInClipboardWarning");
    
    log.debug("dialog created");
  }
}

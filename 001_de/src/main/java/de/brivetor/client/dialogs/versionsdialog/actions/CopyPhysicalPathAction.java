/*
 * Copies the physical path of the selected row in the versions table to the system clipboard as
 * plain text. The copy runs between the dialog's copy-path start and end script events. A true
 * result from the start event cancels the copy and the end event.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyPhysicalPathAction extends AbstractAction {

  private static final long serialVersionUID = 2393059135915433783L;

  private static Log log = LogFactory.getLog(CopyPhysicalPathAction.class);

  private final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  private Workspace workspace;
  private VersionsPanel versionsPanel;

  public CopyPhysicalPathAction(Workspace workspace, VersionsPanel versionsPanel) {
    this.workspace = workspace;
    this.versionsPanel = versionsPanel;

    this.putValue(AbstractAction.NAME, versionsDlgText.getString("CopyPhysicalPath"));
    // Only a name and a 24-pixel icon are set; no tooltip is registered for this action.
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 24));
  }

  public void actionPerformed(ActionEvent event) {
    log.debug("called");

    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogCopyPathStart, false);
    if (skip) {
      return;
    }

    copyPhysicalPathToClipboard();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogCopyPathEnd, false);
  }

  protected void copyPhysicalPathToClipboard() {
    log.debug("called");

    // Despite the variable name, this is whatever system clipboard the AWT toolkit provides.
    Clipboard windowsClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
    EloTable versionsTable = versionsPanel.getTable();

    // getSelectedRow returns -1 when nothing is selected; nothing is copied then.
    int selRow = versionsTable.getSelectedRow();
    if (selRow < 0) {
      return;
    }
    // model column holding the physical path
    int col = versionsTable.convertColumnIndexToView(8);
    // The cell value is cast to String, so that model column must hold strings.
    String text = (String) versionsTable.getValueAt(selRow, col);
    StringSelection content = new StringSelection(text);
    // With a null owner, this action is not told when another program replaces the clipboard
    // contents.
    windowsClipboard.setContents(content, null);
  }
}

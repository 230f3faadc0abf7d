/*
 * Marks the document versions selected in the versions panel as deleted, between the dialog's
 * delete start and end script events. A true result from the start event cancels the action. The
 * change only sets the deleted flag on each DocVersion and flags the panel as modified. It then
 * refreshes the table so the rows show their new state.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocVersion;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteSelectedDocumentVersionAction extends AbstractAction {

  private static final long serialVersionUID = 4963497725290986650L;

  private static Log log = LogFactory.getLog(DeleteSelectedDocumentVersionAction.class);

  private final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  private Workspace workspace;
  private VersionsPanel versionsPanel;

  public DeleteSelectedDocumentVersionAction(Workspace workspace, VersionsPanel versionsPanel) {
    this.workspace = workspace;
    this.versionsPanel = versionsPanel;

    this.putValue(Action.NAME, versionsDlgText.getString("Delete"));
    this.putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("DeleteTooltip"));
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconDelete", 16));
  }

  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");

    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogDeleteStart, false);
    if (skip) {
      return;
    }

    deleteSelectedVersions();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogDeleteEnd, false);
  }

  private void deleteSelectedVersions() {
    log.debug("called");

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    for (DocVersion version : selDocVersions) {
      // Work versions, milestones and versions already marked deleted are left alone. The panel is
      // therefore flagged modified only when at least one version actually changed; for example,
      // selecting just the work version changes nothing.
      if (!version.isWorkVersion() && !version.isMilestone() && !version.isDeleted()) {
        version.setDeleted(true);
        versionsPanel.setModified(true);
      }
    }

    // The whole table is told its data changed because several rows may have been flagged at once.
    versionsPanel.getSortTableModel().fireTableDataChanged();
    versionsPanel.repaint();
  }
}

/*
 * Clears the deleted mark on the document versions selected in the versions panel, the counterpart
 * of the delete action. It runs between the dialog's restore start and end script events, and a
 * true result from the start event cancels it. After the flags change, the table model is
 * refreshed so the rows show their restored state.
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

public class RestoreDeletedDocumentVersionAction extends AbstractAction {

  private static final long serialVersionUID = 1704061381466014468L;

  private static Log log = LogFactory.getLog(RestoreDeletedDocumentVersionAction.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  private Workspace workspace;
  private VersionsPanel versionsPanel;

  public RestoreDeletedDocumentVersionAction(Workspace workspace, VersionsPanel versionsPanel) {
    this.workspace = workspace;
    this.versionsPanel = versionsPanel;

    this.putValue(Action.NAME, commonText.getString("TI_RestoreElements"));
    this.putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("RestoreTooltip"));
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconRestoreElements", 24));
    this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconRestoreElements", 16));
  }

  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");

    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogRestoreStart, false);
    if (skip) {
      return;
    }

    restoreSelectedVersions();

    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogRestoreEnd, false);
  }

  /**
   * Protected, so a subclass can replace how the selected versions are restored while keeping the
   * script events around it.
   */
  protected void restoreSelectedVersions() {
    log.debug("called");

    ArrayList<DocVersion> selectedDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    // Unlike deletion, there is no filter: every selected version is reset, including ones never
    // marked deleted, and each one marks the panel modified. An empty selection leaves the
    // modified flag as it was.
    for (DocVersion version : selectedDocVersions) {
      version.setDeleted(false);
      versionsPanel.setModified(true);
    }

    // A full data-changed event is used because any number of rows may have changed.
    versionsPanel.getSortTableModel().fireTableDataChanged();
    versionsPanel.repaint();
  }
}

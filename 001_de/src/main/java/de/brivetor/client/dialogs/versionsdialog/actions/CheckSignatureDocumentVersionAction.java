/*
 * Checks the signature of a document version selected in the versions panel. actionPerformed first
 * raises a start script event, and a true result cancels the whole action. Otherwise it looks up
 * the panel's sord and selection, hands the first selected version to Signature.checkSignature,
 * and then raises the end event. Any exception from the check is logged and shown in an error
 * dialog, so the end event still fires after a failed check.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckSignatureDocumentVersionAction extends AbstractAction {

  private static final long serialVersionUID = -6776349534517715144L;

  private static Log log = LogFactory.getLog(CheckSignatureDocumentVersionAction.class);

  /**
   * Two bundles are held: the button label comes from the notes-menu texts and the tooltip from
   * the versions-panel texts.
   */
  private final ResourceBundle signText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");
  private final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  private Workspace workspace;
  private VersionsPanel versionsPanel;

  public CheckSignatureDocumentVersionAction(Workspace workspace, VersionsPanel versionsPanel) {
    this.putValue(Action.NAME, signText.getString("querySignButton"));
    this.putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("CheckSignatureTooltip"));
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconCheckSignature", 16));

    this.workspace = workspace;
    this.versionsPanel = versionsPanel;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");

    // The script's boolean answer is a skip flag: true ends the action before the check and
    // without raising the end event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogSignatureStart, false);
    if (skip) {
      return;
    }

    try {
      checkSignatureSelectedVersions();
    } catch (Exception exc) {
      log.warn("Could not check the signature of the selected document version: ", exc);

      MessageDialog.showException(workspace, exc, "CheckSignatureErrorTitle", "CheckSignatureErrorText");
    }

    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogSignatureEnd, false);
  }

  private void checkSignatureSelectedVersions() throws Exception {
    log.debug("called");

    Sord sord = versionsPanel.getSord();
    // Without a sord there is no object id to check against, so the method returns quietly and no
    // dialog appears.
    if (sord == null) {
      log.debug("sord is null, execution will be aborted");
      return;
    }

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    // Only the first selected version is checked, even when several rows are selected. An empty
    // list makes get(0) throw, and actionPerformed reports that through the error dialog.
    DocVersion selDocVersion = selDocVersions.get(0);

    Signature.checkSignature(workspace, sord.getId(), selDocVersion);
  }
}

/*
 * Opens the side-by-side comparison of two document versions selected in the versions panel.
 * actionPerformed passes through two script hooks before comparing. The first is a dialog start
 * event whose true result cancels everything. The second is a compare-start function that receives
 * an adapter over the dialog's remote control and can skip just the comparison. The comparison
 * fills the workspace's compare dialog with the first two selected versions and shows it. Both end
 * events fire whenever the first hook did not cancel, whether or not the comparison ran.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.CompareVersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.scripting.interfaces.DocVersionsDialogAdapter;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CompareSelectedVersionsAction extends AbstractAction {

  private static final long serialVersionUID = -4351068691142062131L;

  private static Log log = LogFactory.getLog(CompareSelectedVersionsAction.class);

  protected final ResourceBundle versionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  private Workspace workspace;
  private VersionsPanel versionsPanel;
  /**
   * Used only to build the DocVersionsDialogAdapter handed to the compare-start script function.
   */
  private VersionsDialog.RemoteControl remoteControl;

  public CompareSelectedVersionsAction(Workspace workspace, VersionsPanel versionsPanel,
      VersionsDialog.RemoteControl remoteControl) {
    this.putValue(Action.NAME, versionsDlgText.getString("Compare"));
    this.putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("CompareTooltip"));
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconCompareVersions"));

    this.workspace = workspace;
    this.versionsPanel = versionsPanel;
    this.remoteControl = remoteControl;
  }

  public void actionPerformed(ActionEvent event) {
    log.debug("called");

    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogCompareStart, false);
    if (skip) {
      return;
    }

    ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloDocVersionsCompareStart, new Object[] {new DocVersionsDialogAdapter(remoteControl)});
    // A skip here leaves out only the comparison; the two end events below still fire.
    if (!scriptResult.isSkip()) {
      compareSelectedVersions();
    }
    // This end event is raised with true, unlike the dialog events in this class, which pass
    // false.
    workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.DocVersionsCompareEnd, true);

    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogCompareEnd, false);
  }

  private void compareSelectedVersions() {
    log.debug("called");

    try {
      CompareVersionsDialog compareVersionsDialog = workspace.getCompareVersionsDialog();
      ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
      Sord sord = versionsPanel.getSord();

      // Both versions belong to the same sord, so it is passed on both sides, with the first
      // selected version first and the second after it. Fewer than two selected versions make
      // get(1) throw, which the catch below reports in a dialog. Versions past the second are
      // ignored.
      compareVersionsDialog.updateDialogContent(selDocVersions.get(0), sord, selDocVersions.get(1), sord, false);
      compareVersionsDialog.setVisible(true);
    } catch (Exception exc) {
      log.warn("Exception while comparing the document versions: ", exc);

      MessageDialog.showException(workspace, exc, "CompareDocVersionsErrorTitel", "CompareDocVersionsErrorText");
    }
  }
}

/*
 * Swing action that moves the main workspace to the element behind the link selected in the link
 * panel. The constructor sets a localized label, an optional tooltip and two icons. A click runs
 * gotoSelectedLink, which reads the selected id from the panel and passes it to the workspace. It
 * then records a history step in the navigation bar's current view and resets the dialog status.
 */
package de.brivetor.client.dialogs.linkdialog.actions;

import de.brivetor.client.dialogs.linkdialog.LinkDialog;
import de.brivetor.client.dialogs.linkdialog.LinkPanel;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoSelectedLinkAction extends AbstractAction {
  private static final long serialVersionUID = 1375194019040062464L;

  private static final Log log = LogFactory.getLog(GotoSelectedLinkAction.class);

  /**
   * Both bundles are loaded once per instance, when the action is constructed; getString throws
   * MissingResourceException if a key is absent.
   */
  private final ResourceBundle linkDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkPanel");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private Workspace workspace;
  private LinkDialog linkDialog;
  private LinkPanel linkPanel;

  /**
   * Constructor
   * @param workspace
   * @param linkDialog
   * @param linkPanel
   * @param showTooltipText
   */
  public GotoSelectedLinkAction(Workspace workspace, LinkDialog linkDialog, LinkPanel linkPanel, boolean showTooltipText) {
    this.workspace = workspace;
    this.linkDialog = linkDialog;
    this.linkPanel = linkPanel;

    putValue(Action.NAME, commonText.getString("GotoButtonLabel"));
    if (showTooltipText) {
      this.putValue(Action.SHORT_DESCRIPTION, linkDlgText.getString("GotoLinkTooltip"));
    }
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconGoto", 24));
    this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconGoto", 16));
  }

  /**
   * Method actionPerformed
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    gotoSelectedLink();
  }

  /**
   * Method gotoSelectedLink
   */
  public void gotoSelectedLink() {

    log.debug("called");

    try {
      String selLinkId = linkPanel.getSelectedLinkId();

      if (selLinkId == null) {
        log.debug("selLinkId is null, execution will be aborted");
        return;
      }

      // The id is parsed as a decimal int, so "42" views element 42. A non-numeric id throws
      // NumberFormatException, which the catch below only logs, leaving the view, the history and
      // the status unchanged. History is saved only after the new id is set, and the cast fails if
      // the selected view is not an ETree.
      workspace.setIdToView(Integer.parseInt(selLinkId));
      ((ETree)workspace.getNavigationBar().getSelectedView()).saveHistoryAction();
      linkDialog.setStatus("", StatusInterface.Status.NORMAL);
    } catch (Exception exc) {
      log.warn("Exception while showing the linked element: ", exc);
    }
  }
}

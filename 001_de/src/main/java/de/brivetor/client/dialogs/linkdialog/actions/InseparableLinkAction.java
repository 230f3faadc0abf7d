/*
 * Swing action that turns the links selected in the link panel into inseparable ones.
 * makeLinkInseparable takes the selected links out of the panel and strips them from every mesh.
 * It drops any pending add or removal for their ids and records the ids for inseparation. It then
 * adds each link back to the panel with both trailing flags set. All bookkeeping is done on the
 * lists returned by the dialog's getters.
 */
package de.brivetor.client.dialogs.linkdialog.actions;

import de.brivetor.client.dialogs.linkdialog.LinkDialog;
import de.brivetor.client.dialogs.linkdialog.LinkPanel;
import de.brivetor.client.dialogs.linkdialog.LinkPanel.Link;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InseparableLinkAction extends AbstractAction {
  private static final long serialVersionUID = -8230672198305009247L;

  private static final Log log = LogFactory.getLog(InseparableLinkAction.class);

  private final ResourceBundle linkDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkPanel");

  private LinkDialog linkDialog;
  private LinkPanel linkPanel;

  /**
   * Constructor
   * @param linkDialog
   * @param linkPanel
   * @param showTooltipText
   */
  public InseparableLinkAction(LinkDialog linkDialog, LinkPanel linkPanel, boolean showTooltipText) {
    this.linkDialog = linkDialog;
    this.linkPanel = linkPanel;

    this.putValue(Action.NAME, linkDlgText.getString("InseparableLink"));
    if (showTooltipText) {
      this.putValue(Action.SHORT_DESCRIPTION, linkDlgText.getString("InseparableLinkTooltip"));
    }
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("inseparableLink", 24));
    this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("inseparableLink", 16));
  }

  /**
   * Method actionPerformed
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    makeLinkInseparable();
  }

  /**
   * Method makeLinkInseparable
   */
  public void makeLinkInseparable() {
    log.debug("called");
    
    // With nothing selected the method returns early. An exception from getSelectedLinkId is only
    // logged, and the rest of the method still runs.
    try {
      String selLinkId = linkPanel.getSelectedLinkId();
      if (selLinkId == null) {
        log.debug("selLinkId is null, execution will be aborted");
        return;
      }
    } catch (Exception exc) {
      log.warn("Exception while showing the linked element: ", exc);
    }

    ArrayList<Link> removeableLinks = linkPanel.removeSelectedLinks();
    ArrayList<String> linksToAdd = linkDialog.getLinksToAdd();
    ArrayList<String> linksToRemove = linkDialog.getLinksToRemove();
    ArrayList<String> linksToInseparate = linkDialog.getLinksToInseparate();
    ArrayList<ArrayList<LinkPanel.Link>> meshes = linkDialog.getMeshes();

    for (Link link : removeableLinks) {

      //remove link from the meshes
      for (int i = 0; i < meshes.size(); i++) {
        ArrayList<Link> links = meshes.get(i);
        // Counting down keeps the index valid after a removal shifts later entries left. Emptied
        // mesh lists stay in meshes, so the other meshes keep their positions.
        for (int count = links.size()-1; count >= 0; count--) {
          Link meshLink = links.get(count);
          if (meshLink.id.equals(link.id)) {
            links.remove(meshLink);
          }
        }
      }

      // ArrayList.remove(Object) drops only the first matching id and does nothing when the id is
      // absent, as with linksToRemove below.
      if (linksToAdd.contains(link.id)) {
        linksToAdd.remove(link.id);
      }
      linksToRemove.remove(link.id);

      // Ids are appended without a duplicate check, so running the action again on the same link
      // lists its id twice.
      linksToInseparate.add(link.id);

      // add link again, but this time as an inseparable one
      linkPanel.addLink(link.id, link.name, link.type, link.typeOverlay, true, true);
    }

    // Selection is cleared only after every link has been re-added, and the status line is reset
    // to an empty normal message.
    linkPanel.clearSelection();
    linkDialog.setStatus("", StatusInterface.Status.NORMAL);
  }
}

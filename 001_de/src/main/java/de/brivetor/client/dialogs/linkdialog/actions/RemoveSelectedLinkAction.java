/*
 * Swing action that removes the links selected in the link panel and records the change in the
 * link dialog. removeSelectedLinks takes the selected links out of the panel and deletes them from
 * every mesh. For each link it then either cancels a pending add or queues the id for removal.
 * Last, it clears the selection and resets the status.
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

public class RemoveSelectedLinkAction extends AbstractAction {
  private static final long serialVersionUID = -8230672198305009247L;

  private static final Log log = LogFactory.getLog(RemoveSelectedLinkAction.class);

  private final ResourceBundle linkDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkPanel");

  private LinkDialog linkDialog;
  private LinkPanel linkPanel;

  /**
   * Constructor
   * @param linkDialog
   * @param linkPanel
   * @param showTooltipText
   */
  public RemoveSelectedLinkAction(LinkDialog linkDialog, LinkPanel linkPanel, boolean showTooltipText) {
    this.linkDialog = linkDialog;
    this.linkPanel = linkPanel;

    // Label, optional tooltip and icons come from the LinkPanel bundle and the image cache. A
    // missing key throws MissingResourceException during construction.
    this.putValue(Action.NAME, linkDlgText.getString("RemoveLink"));
    if (showTooltipText) {
      this.putValue(Action.SHORT_DESCRIPTION, linkDlgText.getString("RemoveLinkTooltip"));
    }
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
    this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
  }

  /**
   * Method actionPerformed
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    removeSelectedLinks();
  }

  /**
   * Method removeSelectedLinks
   */
  public void removeSelectedLinks() {
    log.debug("called");
    
    ArrayList<Link> removeableLinks = linkPanel.removeSelectedLinks();
    ArrayList<String> linksToAdd = linkDialog.getLinksToAdd();
    ArrayList<String> linksToRemove = linkDialog.getLinksToRemove();
    ArrayList<ArrayList<LinkPanel.Link>> meshes = linkDialog.getMeshes();

    for (Link link : removeableLinks) {

      //remove link from the meshes
      for (int i = 0; i < meshes.size(); i++) {
        ArrayList<Link> links = meshes.get(i);
        // Iterating backwards means a removal never shifts an entry not yet visited. Empty meshes
        // are left in place so the other meshes keep their positions.
        for (int count = links.size()-1; count >= 0; count--) {
          Link meshLink = links.get(count);
          if (meshLink.id.equals(link.id)) {
            links.remove(meshLink);
          }
        }
      }

      // a link that was only added in this dialog just gets dropped
      if (linksToAdd.contains(link.id)) {
        linksToAdd.remove(link.id);
        continue;
      }

      // Reached only for ids not found in linksToAdd. For example, an id "7" pending there is
      // taken out and skips this line; otherwise "7" is appended here with no duplicate check.
      linksToRemove.add(link.id);
    }

    linkPanel.clearSelection();
    linkDialog.setStatus("", StatusInterface.Status.NORMAL);
  }
}

/*
 * Swing action that groups the links selected in the link panel into one new mesh held by the link
 * dialog. meshSelectedLinks tags each selected link with the new mesh's number and appends the
 * selection as a mesh. It then clears the selection and resets the status.
 */
package de.brivetor.client.dialogs.linkdialog.actions;

import de.brivetor.client.dialogs.linkdialog.LinkDialog;
import de.brivetor.client.dialogs.linkdialog.LinkPanel;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MeshSelectedLinksAction extends AbstractAction {
  private static final long serialVersionUID = -5890982768745426630L;

  private static final Log log = LogFactory.getLog(MeshSelectedLinksAction.class);

  private final ResourceBundle linkDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.LinkPanel");

  private LinkDialog linkDialog;
  private LinkPanel linkPanel;

  /**
   * Constructor
   * @param linkDialog
   * @param linkPanel
   * @param showTooltipText
   */
  public MeshSelectedLinksAction(LinkDialog linkDialog, LinkPanel linkPanel, boolean showTooltipText) {
    this.linkDialog = linkDialog;
    this.linkPanel = linkPanel;

    this.putValue(Action.NAME, linkDlgText.getString("MeshLinks"));
    if (showTooltipText) {
      this.putValue(Action.SHORT_DESCRIPTION, linkDlgText.getString("MeshLinksTooltip"));
    }
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("linkAll", 24));
    this.putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("linkAll", 16));
  }

  /**
   * Method actionPerformed
   * @param e
   */
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    meshSelectedLinks();
  }

  /**
   * Method meshSelectedLinks
   */
  public void meshSelectedLinks() {
    log.debug("called");

    ArrayList<LinkPanel.Link> links = linkPanel.getSelectedLinks();
    ArrayList<ArrayList<LinkPanel.Link>> meshes = linkDialog.getMeshes();
    for (LinkPanel.Link link : links) {
      // The group number is the index the new list will take once appended. With two meshes
      // already present, each link gets 2 and the list lands at meshes.get(2), which holds only
      // because tagging happens before the add.
      link.mashGroup = meshes.size();
    }
    // An empty selection still appends an empty mesh.
    meshes.add(links);
    linkPanel.clearSelection();
    linkDialog.setStatus("", StatusInterface.Status.NORMAL);
  }
}

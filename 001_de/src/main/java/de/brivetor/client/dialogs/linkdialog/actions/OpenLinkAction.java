/*
 * Swing action that opens the document behind the link selected in the link panel.
 * viewSelectedLink parses the selected id and fetches the open-document function from the
 * workspace's function manager. It then calls that function's open method with the id and false.
 */
package de.brivetor.client.dialogs.linkdialog.actions;

import de.brivetor.client.dialogs.linkdialog.LinkPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens linked documents.
 */
public class OpenLinkAction extends AbstractAction {
  private static final long serialVersionUID = 911713089L;

  private static final Log log = LogFactory.getLog(OpenLinkAction.class);

  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

  private Workspace workspace;
  private LinkPanel linkPanel;

  /**
   * Unlike the other link actions in this package, this one takes no flag and always sets its
   * tooltip.
   */
  public OpenLinkAction(Workspace workspace, LinkPanel linkPanel) {
    this.workspace = workspace;
    this.linkPanel = linkPanel;

    putValue(Action.NAME, fctText.getString("Open"));
    putValue(Action.SHORT_DESCRIPTION, observationText.getString("OpenDocumentTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));
  }

  /**
   * Method actionPerformed
   * @param arg0
   */
  public void actionPerformed(ActionEvent arg0) {
    viewSelectedLink();
  }

  /**
   * Method viewSelectedLink
   */
  public void viewSelectedLink() {
    log.debug("called");
    
    // No selection ends the method quietly. A non-numeric id, a function 14 that is not an
    // FctOpenDocument, or any exception thrown by open is caught and only logged.
    try {
      String selLinkId = linkPanel.getSelectedLinkId();

      if (selLinkId == null) {
        log.debug("selLinkId is null, execution will be aborted");
        return;
      }

      // Parsed as decimal, so "1007" opens object 1007.
      int objId = Integer.parseInt(selLinkId);

      // function 14 is the open document function
      FctOpenDocument fctOpenDocument =
        (FctOpenDocument) workspace.getFunctionManager().getFunction(14);
      log.debug("open the document with id: " + objId);
      fctOpenDocument.open(objId, false);
    } catch (Exception exc) {
      log.warn("Exception while opening the linked element: ", exc);
    }
  }
}

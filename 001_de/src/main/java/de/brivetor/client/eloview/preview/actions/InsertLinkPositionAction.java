/*
 * Popup-menu action that pastes a stored link position into a note. It hides the menu and passes
 * the workspace, image display and note to LinkPositionHelper.insertLinkPosition, which does the
 * work.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.ImageDisplay;
import de.brivetor.client.eloview.preview.renderer.LinkPositionHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InsertLinkPositionAction extends AbstractAction
{
  private static final long serialVersionUID = -8779370247202099536L;

  private static final Log log = LogFactory.getLog(InsertLinkPositionAction.class);

  /**
   * Field initializers run before the constructor body, so the bundle is available for the menu
   * label.
   */
  private final ResourceBundle imagePrevText =
      ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  private Workspace workspace;

  private ImageDisplay imageDisplay;

  private ExtendedNote enote;

  private JPopupMenu popupMenu;

  public InsertLinkPositionAction(
      Workspace workspace,
      ImageDisplay imageDisplay,
      ExtendedNote enote,
      JPopupMenu popupMenu)
  {
    // The label and icon are set once here, from the bundle key PastePosition and the image cache.
    this.putValue(Action.NAME, imagePrevText.getString("PastePosition"));
    this.putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconPasteId", 24));
    this.workspace = workspace;
    this.imageDisplay = imageDisplay;
    this.enote = enote;
    this.popupMenu = popupMenu;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    log.debug("called");

    // The menu is hidden before the paste, so it is gone even if the paste throws.
    popupMenu.setVisible(false);

    LinkPositionHelper.insertLinkPosition(workspace, imageDisplay, enote);
  }
}

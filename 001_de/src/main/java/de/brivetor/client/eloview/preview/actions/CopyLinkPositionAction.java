/*
 * Popup-menu action that stores the link position of a note for a document entry. It hides the
 * menu first and then hands the workspace, entry and note to LinkPositionHelper.saveLinkPosition.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.eloview.preview.renderer.LinkPositionHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyLinkPositionAction extends AbstractAction
{
  private static final long serialVersionUID = 4106966970861629509L;

  private static final Log log = LogFactory.getLog(CopyLinkPositionAction.class);

  /**
   * Instance field initializers run before the constructor body, so this bundle is ready when the
   * constructor reads the label.
   */
  private final ResourceBundle imagePrevText =
      ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  private Workspace workspace;

  private Sord sord;

  private ExtendedNote enote;

  private JPopupMenu popupMenu;

  public CopyLinkPositionAction(Workspace workspace, Sord sord, ExtendedNote enote, JPopupMenu popupMenu)
  {
    putValue(Action.NAME, imagePrevText.getString("CopyPosition"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 24));
    this.workspace = workspace;
    this.sord = sord;
    this.enote = enote;
    this.popupMenu = popupMenu;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    log.debug("called");
    // The menu is closed before the save runs, so it is gone even if saving throws.
    popupMenu.setVisible(false);

    LinkPositionHelper.saveLinkPosition(workspace, sord, enote);
  }
}

/*
 * Popup-menu action that jumps to the entry a note links to. It hides the menu, takes the note
 * text, cuts the GUID out of the link after its scheme prefix, and asks WorkspaceHelper to
 * navigate there. A null text just returns; any exception is logged and shown in an error dialog.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoLinkPositionAction extends AbstractAction {
  private static final long serialVersionUID = -8439701203394095426L;

  private static final Log log =
      LogFactory.getLog(GotoLinkPositionAction.class);

  private final ResourceBundle imagePrevText =
      ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");

  private Workspace workspace;

  private ExtendedNote enote;

  private JPopupMenu popupMenu;

  public GotoLinkPositionAction(
      Workspace workspace,
      ExtendedNote enote,
      JPopupMenu popupMenu) {
    putValue(Action.NAME, imagePrevText.getString("GotoPosition"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto", 24));
    this.workspace = workspace;
    this.enote = enote;
    this.popupMenu = popupMenu;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    popupMenu.setVisible(false);

    try {
      String noteText = enote.getNote().getNoteText().getText();

      log.debug("noteText=" + noteText);

      if (noteText == null) {
        log.debug("noteText is null, execution will be aborted");
        return;
      }

      // pos2 is the first dot found from the prefix start onward, and it ends the GUID.
      int pos = noteText.indexOf("elodms://");
      int pos2 = noteText.indexOf('.', pos);

      // With no dot, the GUID runs to the end of the text.
      if (pos2 < 0) pos2 = noteText.length();

      String guid = noteText.substring(pos + 9, pos2);

      // The boolean result is only logged; no message is shown when navigation fails without an
      // exception.
      boolean gotoResult = WorkspaceHelper.gotoGuid(workspace, guid);

      log.debug("gotoResult=" + gotoResult);
    } catch (Exception exc) {
      log.warn("Exception while showing the current link position: ", exc);

      MessageDialog.showException(
          workspace,
          exc,
          "ShowLinkPositionErrorTitle",
          "ShowLinkPositionErrorText");
    }
  }
}

/*
 * Deletes the pages selected in a thumbnail panel. A PageRemove is built from the panel's file,
 * selection and annotation store, the panel's handles are closed, the removal runs, and the
 * returned selection changes refresh the preview. An IOException is logged and shown in an error
 * dialog; other exceptions are not caught here.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.components.PageRemove;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeletePageAction extends AbstractAction {
  private static final long serialVersionUID = 3396556759903803955L;

  private static final Log log = LogFactory.getLog(DeletePageAction.class);

  private Workspace workspace;
  private ThumbnailPanel thumbnailPanel;

  public DeletePageAction(
      String text, Workspace workspace, ThumbnailPanel thumbnailPanel) {
    super(text);
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
    this.workspace = workspace;
    this.thumbnailPanel = thumbnailPanel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");

    try {
      PageRemove pageRemove =
          new PageRemove(
              thumbnailPanel.getFile(),
              thumbnailPanel.getMultiSelect(),
              workspace,
              thumbnailPanel.getAnnotationIO());
      // Handles are closed before remove() so the removal works on a file the panel no longer
      // holds open.
      thumbnailPanel.closeHandles();
      MultiSelect changes = pageRemove.remove();
      // The panel redraws from the change set returned by remove(), not from its old selection.
      thumbnailPanel.updatePreview(changes);
    } catch (IOException exc) {
      log.warn("Exception while removing the selected document pages: ", exc);

      MessageDialog.showException(workspace, exc, "DeletePageErrorTitle", "DeletePageErrorText");
    }
  }
}

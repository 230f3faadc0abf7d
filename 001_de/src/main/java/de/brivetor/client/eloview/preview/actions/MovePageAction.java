/*
 * Opens the page-move dialog for the thumbnail panel's selected pages and reuses the panel's
 * existing dialog when it has one.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.components.PageMoveDialog;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MovePageAction extends AbstractAction {
    private static final long serialVersionUID = 8854873024570815163L;

    private static final Log log = LogFactory.getLog(MovePageAction.class);

    private Workspace workspace;
    private ThumbnailPanel thumbnailPanel;

    public MovePageAction(
        String text, Workspace workspace, ThumbnailPanel thumbnailPanel) {
        super(text);
        this.workspace = workspace;
        this.thumbnailPanel = thumbnailPanel;
        putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconMovePage", 24));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");

        PageMoveDialog pmd = this.thumbnailPanel.getPageMoveDialog();
        // Without an existing dialog, a new one is built from the panel's selection and annotation
        // store. This action keeps no reference to it, so each later run asks the panel again.
        if (pmd == null) {
          pmd =
              new PageMoveDialog(
                  workspace,
                  thumbnailPanel,
                  thumbnailPanel.getMultiSelect(),
                  thumbnailPanel.getAnnotationIO());
        }
        pmd.openDialog();
    }
}

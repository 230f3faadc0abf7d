/*
 * Rotates the preview left by 90 degrees and keeps the active page in view. It pauses the
 * page-number notifications, then rotates either the selected in-tray files (270 degrees through
 * FileRotation) or the preview's Rotation state. It then scrolls the display to the start of the
 * remembered page and sets the page number again. The Rotation and ActivePageNumber objects come
 * from the preview's image state and are shared with the other viewer actions.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.model.ActivePageNumber;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;

/**
 * rotates the displayed image.
 */
public class RotateLeftAction extends AbstractAction
{
    private static final long serialVersionUID = -5557747461030431477L;

    private Rotation rotation;
    private final Workspace workspace;
    private final AnnotationRotation annotationRotation;

    private final Integer objectId;

    private ActivePageNumber activePage;

    private AbstractImagePreview preview;

    public RotateLeftAction(AbstractImagePreview imagePreview)
    {
        objectId = imagePreview.getObjectId();
        workspace = imagePreview.getWorkspace();
        this.activePage = imagePreview.getImageState().getActivePageNumber();
        this.preview = imagePreview;
        this.rotation = imagePreview.getImageState().getRotation();
        this.annotationRotation = imagePreview.getAnnotationRotation();
        ActionHelper.setActionProperties(this, "RotateLeft", tooltipId(), imagePreview);
    }

    private String tooltipId()
    {
        return workspace.getNavigationBar().getSelectionInfo().isInTrayView()
                ? "Intray_RotateLeftAction_Tooltip"
                : "RotateLeftAction_Tooltip";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Page-number listeners stay quiet while the rotation changes the page layout. The
        // matching resumeNotify further down runs only if nothing in between throws.
        activePage.pauseNotify();
        activePage.setTopOfPage(false); // new scroll position, so we
                                        // can't reuse the current one!
        int page = activePage.getActivePageNumber();

        if (workspace.getNavigationBar().getSelectionInfo().isInTrayView()) {
            // A clockwise turn of 270 degrees equals a left turn of 90.
            FileRotation.rotateSelectedIntrayFiles(270, workspace,
                    annotationRotation);
        } else {
            rotation.rotateLeft();
            PageSelectionCache.setRotation(objectId, rotation.getAngle());
        }

        // scroll to start of actual page
        int pagePos = preview.getImageState().getScaledPageStartY(page);

        activePage.resumeNotify();

        ((JComponent) preview.getRenderer().getDisplayComponent())
                .scrollRectToVisible(new Rectangle(0, pagePos, 1,
                        preview.getImageState().getScaledPageSize(page, true).height));

        // ensure notification
        activePage.setActivePageNumber(page);
    }

    @Override
    public boolean isEnabled()
    {
        return FileRotation.isEnabled(workspace);
    }
}

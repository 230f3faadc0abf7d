/*
 * Turns the view by 180 degrees. In the in-tray view it rotates the selected in-tray files through
 * FileRotation. Otherwise it rotates the preview's shared Rotation state and records the new angle
 * in PageSelectionCache under the preview's object id. Enablement is decided entirely by
 * FileRotation.isEnabled.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * rotates the displayed image.
 *
 */
public class Rotate180Action extends AbstractAction
{
    private static final long serialVersionUID = 1655559936248650559L;

    private Rotation rotation;
    private final Workspace workspace;
    private final AnnotationRotation annotationRotation;

    private final Integer objectId;

    public Rotate180Action(AbstractImagePreview imagePreview)
    {
        objectId = imagePreview.getObjectId();
        workspace = imagePreview.getWorkspace();
        this.rotation = imagePreview.getImageState().getRotation();
        this.annotationRotation = imagePreview.getAnnotationRotation();
        // The tooltip key is chosen once, at construction, so it reflects whether the in-tray view
        // was active at that moment.
        ActionHelper.setActionProperties(this, "Rotate180", tooltipId(),
                imagePreview);
    }

    private String tooltipId()
    {
        return workspace.getNavigationBar().getSelectionInfo().isInTrayView()
                ? "Intray_Rotate180Action_Tooltip"
                : "Rotate180Action_Tooltip";
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The view is checked again on every invocation, so the branch follows the current
        // navigation state rather than the one at construction.
        if (workspace.getNavigationBar().getSelectionInfo().isInTrayView())
        {
            FileRotation.rotateSelectedIntrayFiles(180, workspace,
                    annotationRotation);
        } else
        {
            rotation.rotate180();
            // Caching the angle by object id keeps the rotation of this object recorded in
            // PageSelectionCache.
            PageSelectionCache.setRotation(objectId, rotation.getAngle());
        }
    }

    @Override
    public boolean isEnabled()
    {
        return FileRotation.isEnabled(workspace);
    }
}

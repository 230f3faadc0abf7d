/*
 * Writes the preview's current rotation into a new document version. It copies the preview file to
 * a temp file, rotates that copy through FileRotation and checks it in with
 * SordUtil.updateVersionInteractive. On success it resets the Rotation, zeroes the cached angle
 * and makes the preview show the temp file. As a listener on the shared Rotation object, it fires
 * an "enabled" change after each rotation change, so bound buttons follow isEnabled.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.PageSelectionCache;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * rotation action for saving a rotated image as a file.
 */
public class SaveRotationAction extends AbstractAction implements
        PropertyChangeListener
{
    private static final long serialVersionUID = -879076324488602433L;

    private static Log log = LogFactory.getLog(SaveRotationAction.class);

    private Rotation rotation;
    private final Workspace workspace;
    private final AbstractImagePreview imagePreview;

    /**
     * The value last reported in an "enabled" event; it serves as the old value for the next one.
     */
    private boolean lastEnabledState = false;

    public SaveRotationAction(AbstractImagePreview imagePreview)
    {
        workspace = imagePreview.getWorkspace();
        this.rotation = imagePreview.getImageState().getRotation();
        this.imagePreview = imagePreview;
        ActionHelper.setActionProperties(this, "SaveImage", "SaveRotation_Tooltip",
                imagePreview);

        // check the initial state for the 'enabled' property
        lastEnabledState = isEnabled();
        rotation.addPropertyChangeListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            // Reducing modulo 360 turns a full turn into no rotation. For example, 450 becomes 90
            // and 720 becomes 0.
            int angle = rotation.getAngle() % 360;
            File original = imagePreview.getFile();
            File tmpFile = FileUtil.createUniqueTempFile(workspace,
                    original, imagePreview.getViewData().getEditInfo());
            // Only the temp copy is rotated; the preview's file stays unchanged until the check-in
            // succeeds.
            getFileRotationObject(tmpFile, angle).execute();

            boolean checkinResult = SordUtil
                    .updateVersionInteractive(workspace,
                            imagePreview.getObjectId(), tmpFile, null, 0, false,
                            false);

            // If the check-in fails or is not confirmed, the rotation state is kept, so the view
            // still shows the unsaved angle and the action stays enabled.
            if (checkinResult)
            {
                this.rotation.reset();
                PageSelectionCache.setRotation(
                        imagePreview.getViewData().getEditInfo().getSord().getId(),
                        0);
                imagePreview.setFile(tmpFile);
            }
        } catch (Exception exc)
        {
            log.warn("saving rotation failed", exc);
            ExceptionDialog.showExceptionDialog(workspace,
                    "AppendNewVersionErrorTitle", "AppendNewVersionErrorText", exc);
        }
    }

    private FileRotation getFileRotationObject(File file, int angle)
    {
        // FileRotation takes a list of files, so the single temp file is wrapped in a one-element
        // list.
        List<File> files = new ArrayList<File>();
        files.add(file);
        return new FileRotation(files, angle, workspace,
                imagePreview.getAnnotationRotation());
    }

    @Override
    public boolean isEnabled()
    {
        // All of these must hold: the edit-document right, ACL edit access on the entry,
        // FileRotation enabled, a net angle other than 0 modulo 360, and an image or PDF file.
        boolean canEdit = imagePreview.getWorkspace().getConnectionInfo()
                .hasEditDocumentRight()
                && AclUtil.canEdit(imagePreview.getViewData().getSord().getAccess());
        return canEdit && FileRotation.isEnabled(workspace)
                && rotation.getAngle() % 360 != 0
                && (FileUtil.isImageFile(imagePreview.getFile())
                        || FileUtil.isPdfFile(imagePreview.getFile()));
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only "rotation" events can change the result of isEnabled here; all other properties are
        // ignored.
        if (!"rotation".equals(evt.getPropertyName()))
        {
            return;
        }

        // notify new state (assume that it has changed)
        boolean newState = isEnabled();
        // PropertyChangeSupport sends nothing when the old and new values are equal, so reporting
        // an unchanged state produces no event.
        firePropertyChange("enabled", lastEnabledState, newState);
        lastEnabledState = newState;
    }
}

/*
 * Adds one user-chosen file as an attachment to the selected documents. execute asks for a file,
 * requires a selection and clears the preview if it is set to deactivate on open. It then calls
 * addFile and reactivates the view in a finally block. Any exception ends in an error dialog.
 * addFile rejects empty files and skips documents that are locked by another user, read-only or
 * deleted. addToId uploads through SordUtil.updateAttachment under a wait cursor and refreshes the
 * cache, notes and enabled functions.
 */
package de.brivetor.client.function;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Upload a file and link it as new attachment to the selected document
 */
public class FctAddAttachment extends AbstractFunction
{
    private static final Log log = LogFactory.getLog(FctAddAttachment.class);

    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

    public FctAddAttachment(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute()
    {
        try
        {
            log.debug("Command: AddAttachment (load new attachment from file)");

            // A null result means the dialog was cancelled, and nothing else happens.
            File sourceFile = showFileSelectionDialog();
            if (sourceFile != null)
            {
                int[] selIds = workspace.getSelectedIds();
                if (selIds == null || selIds.length == 0)
                {
                    throw new Exception("Nothing selected");
                }
                // The preview is cleared before the upload; the finally block reactivates the view
                // even when addFile throws, and the exception then reaches the outer catch.
                deactivateDocumentPreview();
                try
                {
                    addFile(sourceFile);
                }
                finally
                {
                    showDocumentInPreview(selIds);
                }
            }
        }
        catch (Exception exc)
        {
            showErrorMessageAndUnlock(exc);
        }
    }

    private File showFileSelectionDialog()
    {
        log.debug("called");
        // The title text comes from the FctText key returned by Fct.string(40), with its dialog
        // dots removed.
        String dialogTitel = RibbonFactory
            .removeDialogDots(fctText.getString(Fct.string(40)));

        int fileSelectionMode = JFileChooser.FILES_ONLY;
        // Multi-selection is off, so only the first returned file is used; a null array is treated
        // as cancel.
        File[] sourceFiles = FileUtil.loadFiles(workspace.getRootPane(), workspace, null, dialogTitel,
            fileSelectionMode, false);
        if (sourceFiles == null)
            return null;
        return sourceFiles[0];
    }

    private void deactivateDocumentPreview()
    {
        log.debug("called");
        EView eview = workspace.getView();
        DocumentPreview docPreview = eview.getDocumentPreview();
        // The view is cleared only when a preview exists and has its deactivate-on-open setting
        // on, but showDocumentInPreview reactivates the view in every case.
        if (docPreview != null && docPreview.isDeactivatePreviewOnOpen())
        {
            eview.clearView();
        }
    }

    private void showDocumentInPreview(int[] selIds)
    {
        log.debug("called");
        EView eview = workspace.getView();
        eview.reactivateView();
    }

    private void showErrorMessageAndUnlock(Exception exc)
    {
        log.warn("Exception while adding the attachment: ", exc);
        MessageDialog.showException(workspace, exc, "AddAttachmentHdr", "AddAttachmentError");
    }

    /**
     * Add a file to all selected documents as an attachment
     *
     * @param sourceFile the file to add
     * @return true if the attachment was added to at least one document
     */
    public boolean addFile(File sourceFile) throws Exception
    {
        log.debug("sourceFile=" + sourceFile);
        // A missing or zero-length file is rejected with a localized message before any document
        // is touched.
        if (!sourceFile.exists() || sourceFile.length() == 0)
        {
            ResourceBundle message = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
            throw new Exception(message.getString("ErrorEmptyFile"));
        }

        int[] ids = workspace.getSelectedIds();
        if (ids.length < 1)
            throw new Exception("nothing selected");

        boolean attachmentAdded = false;

        int activeUserId = workspace.getConnectionInfo().getActiveUserId();

        for (int objId : ids)
        {
            // get and test sord + editinfo
            EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);

            // A null edit info skips the id instead of failing the whole call.
            if (editInfo == null)
            {
                log.debug("Could not read the archive element");
                continue;
            }

            Sord currSord = editInfo.getSord();
            // A lock held by the active user does not block the upload. Example: active user 5 and
            // lockId 5 gives lockedByOtherUser false.
            boolean lockedByOtherUser = SordUtil.isLocked(currSord)
                && currSord.getLockId() != activeUserId;
            boolean readOnly = SordUtil.isSordReadOnly(currSord);

            if (!SordUtil.isDocument(currSord) || lockedByOtherUser || readOnly || currSord.isDeleted())
                continue;

            // An IOException from addToId ends the loop and propagates, so documents updated
            // earlier keep their new attachment and no result is returned.
            addToId(objId, sourceFile);
            attachmentAdded = true;
        }

        return attachmentAdded;
    }

    public void addToId(int objId, File attachmentFile) throws IOException
    {
        log.debug("objId=" + objId + ", attachmentFile=" + attachmentFile);
        // The cursor is reset whether or not the update succeeds.
        workspace.setWaitCursor();
        try
        {
            // Notes and enabled functions are refreshed only when updateAttachment returns without
            // error.
            SordUtil.updateAttachment(workspace, objId, attachmentFile); // add the attachment
            workspace.getConnectionInfo().getListCache().sordChanged(objId);
            workspace.getView().updateNotes();
            workspace.updateEnabledFunctions();
        }
        finally
        {
            workspace.setNormalCursor();
        }
    }

    /**
     * && binds tighter than ||, so the test reads: at least one document, and either all three
     * counts are below the document count or one is locked by the user. Example: 3 documents with
     * 1 locked, 0 read-only and 0 deleted gives true; 2 documents both locked gives true only if
     * isOneLockedByUser.
     */
    @Override
    public boolean isEnabled(SelectionInfo selInfo)
    {
        if (selInfo.isInTrayView() || selInfo.isCheckOutView())
            return false;

        if (!workspace.getConnectionInfo().hasEditDocumentRight())
            return false;

        int selDocCount = selInfo.getNumDocsSelected();

        int readOnlyCount = selInfo.getNumReadOnly();
        int lockedDocCount = selInfo.getNumLocked();
        return selDocCount > 0 && (selDocCount > lockedDocCount && selDocCount > readOnlyCount
            && selDocCount > selInfo.getNumDeletedDocuments() || selInfo.isOneLockedByUser());
    }
}

/*
 * Opens the attachment of each selected document in the desktop. getAttachment looks up the edit
 * info in the list cache and gets the attachment file from SordUtil. It then copies that file to a
 * unique, read-only temp file named after the first attachment version. openAttachment passes the
 * temp file to FctOpenDocument.open. execute runs this for every selected id and turns failures
 * into either a rethrown no-version message or an info dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the attachment linked to the selected documents
 */
public class FctActivateAttachment extends AbstractFunction
{
    private static final Log log = LogFactory.getLog(FctActivateAttachment.class);
    /**
     * versionsDlgText supplies the attachment label for fallback temp names, and commonText
     * supplies the text that exception messages are compared against.
     */
    private final ResourceBundle versionsDlgText = ResourceBundle
        .getBundle("de.brivetor.client.translate.VersionsPanel");
    private final ResourceBundle commonText = ResourceBundle
        .getBundle("de.brivetor.client.translate.CommonText");

    public FctActivateAttachment(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute() throws Exception
    {
        log.debug("called");
        int[] selIds = workspace.getSelectedIds();

        // The selection array is used without a null check; an empty array throws before any
        // attachment is opened.
        if (selIds.length < 1)
            throw new Exception("nothing selected");

        // The try encloses the whole loop, so the first failing id stops the remaining ones, while
        // attachments opened before it stay open.
        try
        {
            for (int objId : selIds)
            {
                openAttachment(objId);
            }
        }
        catch (Exception exc)
        {
            log.warn("Desktop could not open the attachment: ", exc);
            String excMessage = exc.getMessage();

            String noDocVersionText = commonText.getString("NoDocumentVersion");

            // Matching is done on exact message text; a matching message is rethrown as a new
            // plain Exception for the caller, while a null or different message only shows the
            // info dialog.
            if (excMessage != null && excMessage.equals(noDocVersionText))
            {
                throw new Exception(noDocVersionText);
            }
            showOpenAttachmentErrorDialog();
        }
    }

    /**
     * A null file means the document has no attachment, and the method returns quietly. A false
     * open result shows the dialog but does not throw, so execute continues with the next id.
     */
    public void openAttachment(int objId) throws IOException, RemoteException, Exception
    {
        log.debug("objId=" + objId);
        File tempFileToOpen = getAttachment(objId);
        if (tempFileToOpen != null)
        {
            boolean openResult = FctOpenDocument.open(workspace, tempFileToOpen, false);
            if (!openResult)
            {
                log.warn("The attachment file could not be opened");
                showOpenAttachmentErrorDialog();
            }
        }
    }

    private void showOpenAttachmentErrorDialog()
    {
        MessageDialog.showResource(workspace, "AttachmentOpenDesktopErrorTitle",
            "AttachmentOpenDesktopErrorText", MessageDialog.ICON_INFO, 0);
    }

    /**
     * The first entry of getAtts() is the version used, and its extension is appended after
     * illegal characters are removed from the base name. Example: a version comment of
     * "report.pdf" with extension "pdf" gives "report" plus ".pdf". Remote and IO errors are
     * logged and rethrown unchanged.
     */
    public File getAttachment(int objId) throws IOException, RemoteException, InvalidKeyException,
        DecryptCanceledException
    {
        log.debug("objId=" + objId);
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        File attachmentFile = SordUtil.getAttachmentFile(workspace, editInfo);

        if (attachmentFile == null)
        {
            log.debug("document with id " + objId + " has no attachment");
            return null;
        }
        log.debug("open the attachment file: " + attachmentFile.getAbsolutePath());
        try
        {
            DocVersion docVersion = editInfo.getDocument().getAtts()[0];
            String tempFileName = getTempFileName(editInfo, docVersion);
            String newTempFileName = FileUtil.deleteIllegalChars(tempFileName) + "."
                + docVersion.getExt();
            File tempFileToOpen = FileUtil.createUniqueTempFile(workspace, attachmentFile,
                newTempFileName, 0);
            tempFileToOpen.setReadOnly();
            return tempFileToOpen;
        }
        catch (RemoteException exc)
        {
            log.warn("Could not load the attachment: ", exc);
            throw exc;
        }
        catch (IOException ex)
        {
            log.warn("Could not get the attachment: ", ex);
            throw ex;
        }
    }

    /**
     * The version comment decides the name: if splitting on dots gives more than one part, the
     * comment minus its extension is used. Otherwise the name is built from the sord name, the
     * localized attachment label and the version. Example: comment "scan", sord name "Invoice",
     * version "2" gives "Invoice_" plus label plus "_2". A comment ending in a single dot, such as
     * "abc.", splits to one part because trailing empty strings are dropped.
     */
    private String getTempFileName(EditInfo editInfo, DocVersion docVersion)
    {
        log.debug("called");
        String tempFileName = "";
        String attachFileNameString = docVersion.getComment();
        String[] attachFileNameData = attachFileNameString.split("\\.");

        if (attachFileNameData.length > 1)
        {
            tempFileName = FileUtil.getNameWithoutExtension(attachFileNameString);
        }
        else
        {
            tempFileName = editInfo.getSord().getName() + "_" + versionsDlgText.getString("AttachmentLabel")
                + "_" + docVersion.getVersion();
        }
        log.debug("tempFileName=" + tempFileName);
        return tempFileName;
    }

    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        return selection.isDocument() && selection.hasAttachment() && !selection.isInTrayView();
    }
}

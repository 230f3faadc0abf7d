/*
 * Opens or saves e-mail attachments for the preview. Every public entry point first checks that
 * the attachment can be read; if it cannot, a warning dialog is shown and nothing else happens.
 * Opening writes the content to a uniquely named file in the workspace temp directory and passes
 * that file to the document opener. Saving asks for a target with a file chooser and then writes
 * to the chosen file. openOrSave picks one of the two from the workspace's open-attachment model
 * and only logs failures.
 */
package de.brivetor.client.eloview.preview.mail;

import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.mailprocessor.Attachment;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This class is used to open attachments.
 * </p>
 *
 */
public class AttachmentHelper {

    private static Log log = LogFactory.getLog(AttachmentHelper.class);

    /**
     * <p>
     * Save the attachment on the harddisk.
     * </p>
     *
     * @param attachment
     * @param workspace
     * @param outFile
     * @throws Exception
     */
    public static void writeToFile(Attachment attachment, Workspace workspace, File outFile) throws Exception {

        log.debug("outFile=" + outFile);
        // An unreadable attachment ends here quietly; the user has already seen the warning
        // dialog, so no exception is thrown.
        if (!checkAttachmentContent(attachment, workspace)) {
            return;
        }

        FileOutputStream fout = null;
        try {
            // An existing file at outFile is overwritten. The stream is closed in the finally
            // block even if writeToStream throws, and that exception still reaches the caller.
            fout = new FileOutputStream(outFile);
            attachment.writeToStream(fout);

        } finally {
            if (fout != null) {
                fout.close();
            }
        }
    }

    /**
     * <p>
     * Open an attachment
     * </p>
     *
     * @param attachment
     * @param workspace
     * @throws Exception
     */
    public static void open(Attachment attachment, Workspace workspace) throws Exception {
        log.debug("called");
        if (!checkAttachmentContent(attachment, workspace)) {
            return;
        }
        // The temp file is created before writing, so the opener always gets a path inside the
        // temp directory.
        File tempFile = createTemporaryFile(workspace, attachment);
        writeToFile(attachment, workspace, tempFile);
        FctOpenDocument.open(workspace, tempFile, true);
    }

    /**
     * create a temporary file
     *
     * @param workspace
     * @param attachment
     * @return the temporary file
     * @throws Exception
     */
    private static File createTemporaryFile(Workspace workspace, Attachment attachment) throws Exception {
        log.debug("called");
        File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
        // Only the last name element is kept, so a name such as "dir/report.pdf" becomes
        // "report.pdf".
        String fileName = new File(attachment.getFileName()).getName();
        File tempFile = FileUtil.getUniqueFile(tempDir, fileName);
        Path basePath = tempDir.getCanonicalFile().toPath();
        Path filePath = tempFile.getCanonicalFile().toPath();
        // Both paths are canonical, so links and ".." parts are resolved before the check. The
        // file must lie strictly below the temp directory; a name that resolves to the directory
        // itself or to a place outside it is rejected with an IOException.
        if (!filePath.startsWith(basePath) || filePath.equals(basePath)) {
            throw new IOException("Invalid attachment file name: " + attachment.getFileName());
        }
        // The temp copy is only removed when the JVM exits, so it stays readable for the opened
        // application until then.
        tempFile.deleteOnExit();
        return tempFile;
    }

    /**
     * <p>
     * Save the attachment in a file.
     * </p>
     *
     * @param attachment
     * @param workspace
     * @throws Exception
     */
    public static void save(Attachment attachment, Workspace workspace) throws Exception {
        log.debug("called");

        if (!checkAttachmentContent(attachment, workspace)) {
            return;
        }

        ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.MailPreview");

        DirectoryForSavingFiles directoryForSavingFiles = new DirectoryForSavingFiles(workspace);
        JFileChooser fileChooser = directoryForSavingFiles.createFileChooser();
        fileChooser.setDialogTitle(resources.getString("saveFile"));
        // The chooser starts with the attachment's own name as its suggested file name.
        fileChooser.setSelectedFile(new File(attachment.getFileName()));
        int returnValue = fileChooser.showSaveDialog(workspace.getRootPane());
        // Cancelling or closing the dialog ends the save without writing anything.
        if (returnValue != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File outFile = fileChooser.getSelectedFile();

        writeToFile(attachment, workspace, outFile);
    }

    /**
     * <p>
     * Open or save the attachment depending on the preference.
     * </p>
     *
     * @param attachment
     * @param workspace
     */
    public static void openOrSave(Attachment attachment, Workspace workspace) {
        log.debug("called");
        try {
            if (workspace.getOpenAttachmentModel().isToBeOpened(attachment)) {
                open(attachment, workspace);
            } else {
                save(attachment, workspace);
            }
        } catch (Exception ex) {
            // Errors from open or save are logged and not rethrown, so this method can be called
            // straight from mouse handlers.
            log.warn("Exception while open or save the attachment: ", ex);
        }
    }

    /**
     * check the attachment content
     *
     * @param attachment
     * @param workspace
     * @return
     * @throws Exception
     */
    private static boolean checkAttachmentContent(Attachment attachment, Workspace workspace) throws Exception {
        log.debug("called");

        // canRead is the only test made here. The dialog gets resource keys for title and text,
        // and the file name as its argument.
        if (!attachment.canRead()) {
            log.info("can't extract attachment : " + attachment.getFileName());
            MessageDialog.showWarning(workspace, "OpenEMailAttachmentErrorTitle",
                    "OpenEMailAttachmentErrorText", attachment.getFileName());
            return false;
        }
        return true;
    }

}

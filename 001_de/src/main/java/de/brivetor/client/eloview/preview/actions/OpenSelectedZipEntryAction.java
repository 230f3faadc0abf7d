/*
 * Extracts the zip entry selected in a tree view into the workspace's temp directory and opens
 * that copy with FctOpenDocument. actionPerformed hands off to openSelectedZipEntry, which reads
 * the selected tree node and calls the static getTempFileFromZipEntry to copy the entry's bytes.
 * Any failure is shown to the user in a message dialog. The static extraction method is public and
 * is also used by the save action, so both actions work on an extracted temp copy rather than on
 * the archive itself. closeObjects releases every stream from a finally block, whether or not the
 * copy succeeded.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.EloZipComponent;
import de.brivetor.client.eloview.preview.ZipFileModel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.utils.io.CompressedFile;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * copies the selected zip entry into the temporary directory and starts the
 * associated application.
 */
public class OpenSelectedZipEntryAction extends AbstractAction
{
    private static final long serialVersionUID = 5849644524007276344L;

    private static final Log log = LogFactory
            .getLog(OpenSelectedZipEntryAction.class);

    /**
     * Bundle holding the translated menu label; it is loaded per action instance.
     */
    private final ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private EloZipComponent eloZipComponent;
    private JTree fileContentTree;

    public OpenSelectedZipEntryAction(Workspace workspace,
            EloZipComponent eloZipComponent, JTree fileContentTree)
    {
        // The label and the 24-pixel icon are stored as action values, so any button or menu item
        // bound to this action shows them.
        putValue(NAME, commonText.getString("OpenZipEntry"));
        putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));

        this.workspace = workspace;
        this.eloZipComponent = eloZipComponent;
        this.fileContentTree = fileContentTree;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        log.debug("called");

        openSelectedZipEntry();
    }

    /**
     * starts to open a temporary file for the selected zip file entry.
     */
    private void openSelectedZipEntry()
    {
        log.debug("called");
        try
        {
            // The last path component is cast to ZipFileModel.Node, so the tree's model must hold
            // such nodes. With no selection, getSelectionPath returns null and the resulting
            // exception ends up in the catch block below.
            TreePath selPath = fileContentTree.getSelectionPath();
            ZipFileModel.Node selNode = (ZipFileModel.Node) selPath.getLastPathComponent();
            File tempFile = getTempFileFromZipEntry(workspace,
                    eloZipComponent.getZipFile(), selNode.getZipEntry());

            FctOpenDocument.open(workspace, tempFile, false);
        } catch (Exception exc)
        {
            log.warn("Exception while showing the zip entry: ", exc);
            MessageDialog.showException(workspace, exc, "OpenZipEntryErrorTitle",
                    "OpenZipEntryErrorText");
        }
    }

    /**
     * creates a temporary zip-file entry file.
     *
     * @param   currWorkspace
     *              the current workspace for access to connection information
     *              and text translations.
     * @param   zipFile
     *              the zip file which the zip entry is expected in.
     * @param   zipEntry
     *              the zip entry which should be written to the temporary directory.
     * @return  the created <code>File</code> object.
     */
    public static File getTempFileFromZipEntry(Workspace currWorkspace,
            ZipFile zipFile, ZipEntry zipEntry) throws Exception
    {
        log.debug("called");
        InputStream inputStream = null;
        BufferedInputStream buffInputStream = null;
        BufferedOutputStream buffOutputStream = null;
        FileOutputStream fileOutputStream = null;
        // tempFile is returned only when the copy loop completes; any exception leaves the method
        // after the finally block has run.
        File tempFile = null;

        try
        {
            inputStream = zipFile.getInputStream(zipEntry);
            buffInputStream = new BufferedInputStream(inputStream);

            // The target file sits in the temp directory from the connection info and is named
            // after CompressedFile.getCheckedName of the entry.
            tempFile = FileUtil.getUniqueFile(currWorkspace.getConnectionInfo()
                    .getDirectories().getTempDir(), CompressedFile.getCheckedName(zipEntry));

            // The same 2048 bytes serve as the read chunk and as the BufferedOutputStream size, so
            // each write hands over at most one buffer.
            byte[] buffer = new byte[2048];
            int size;

            fileOutputStream = new FileOutputStream(tempFile);
            buffOutputStream = new BufferedOutputStream(fileOutputStream, buffer.length);
            // read returns -1 only at end of stream and may fill less than the buffer, so only the
            // first size bytes are written. For a 5000-byte entry the reads return 2048, 2048,
            // 904, then -1.
            while ((size = buffInputStream.read(buffer, 0, buffer.length)) != -1)
            {
                buffOutputStream.write(buffer, 0, size);
            }
            // Flushing here pushes the buffered bytes into the file stream before the finally
            // block closes anything.
            buffOutputStream.flush();
        } finally
        {
            // Runs on success and on failure; an exception from the copy still propagates to the
            // caller after this cleanup.
            closeObjects(inputStream, buffInputStream, buffOutputStream, fileOutputStream);
        }

        return tempFile;
    }

    /**
     * closes the given objects.
     */
    private static void closeObjects(InputStream inputStream,
            BufferedInputStream buffInputStream,
            BufferedOutputStream buffOutputStream,
            FileOutputStream fileOutputStream)
    {
        // Each stream is closed in its own try, so a failing close does not skip the others. Close
        // failures are only logged and never reach the caller.
        log.debug("called");
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            } catch (Exception exc)
            {
                log.warn("Exception while closing the input stream: ", exc);
            }
        }
        if (buffInputStream != null)
        {
            try
            {
                buffInputStream.close();
            } catch (IOException exc)
            {
                log.warn("Exception while closing the buffered input stream: ", exc);
            }
        }
        if (fileOutputStream != null)
        {
            try
            {
                fileOutputStream.close();
            } catch (Exception exc)
            {
                log.warn("Exception while closing the file output stream: ", exc);
            }
        }
        if (buffOutputStream != null)
        {
            try
            {
                buffOutputStream.close();
            } catch (Exception exc)
            {
                log.warn("Exception while closing the buffered output stream: ", exc);
            }
        }
    }
}

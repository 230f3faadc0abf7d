/*
 * Saves the zip entry selected in the tree to a file the user picks. It first extracts the entry
 * into the temp directory with OpenSelectedZipEntryAction.getTempFileFromZipEntry. It then has
 * FctSaveFileAs ask for a target, starting from the temp file's path, and copies the temp file
 * there with CopyFilesHelper. Any failure is logged and reported in a message dialog.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.EloZipComponent;
import de.brivetor.client.eloview.preview.ZipFileModel;
import de.brivetor.client.function.FctSaveFileAs;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.CopyFilesHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * saves the selected zip entry to a file chosen by the user.
 */
public class SaveSelectedZipEntryAction extends AbstractAction
{
    private static final long serialVersionUID = -2220762684323616896L;

    private static final Log log = LogFactory
            .getLog(SaveSelectedZipEntryAction.class);

    private final ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Texts bundle handed to FctSaveFileAs for its save dialog.
     */
    private final ResourceBundle fctText = ResourceBundle
            .getBundle("de.brivetor.client.translate.FctText");

    private Workspace workspace;
    private EloZipComponent eloZipComponent;
    private JTree fileContentTree;

    public SaveSelectedZipEntryAction(Workspace workspace,
            EloZipComponent eloZipComponent, JTree fileContentTree)
    {
        putValue(NAME, commonText.getString("SaveZipEntry"));
        putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconSaveFileAs", 24));

        this.workspace = workspace;
        this.eloZipComponent = eloZipComponent;
        this.fileContentTree = fileContentTree;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        log.debug("called");

        saveSelectedZipEntry();
    }

    /**
     * start to save the selected zip file entry.
     */
    private void saveSelectedZipEntry()
    {
        log.debug("called");
        try
        {
            TreePath selPath = fileContentTree.getSelectionPath();
            // The same cast as in the open action: tree nodes must be ZipFileModel.Node, and with
            // no selection the path is null and the exception goes to the catch block.
            ZipFileModel.Node selNode = (ZipFileModel.Node) selPath.getLastPathComponent();
            // The entry is extracted before the dialog opens, so the copy source already exists on
            // disk when a target is chosen.
            File tempFile = OpenSelectedZipEntryAction.getTempFileFromZipEntry(
                    workspace, eloZipComponent.getZipFile(),
                    selNode.getZipEntry());

            File selTarget = FctSaveFileAs.saveFileAs(workspace, tempFile.getPath(),
                    fctText);
            // A null target ends the action without copying; the extracted temp file is left in
            // the temp directory.
            if (selTarget != null)
            {
                CopyFilesHelper.copyFile(workspace, tempFile, selTarget);
            }
        } catch (Exception exc)
        {
            // Failures from extraction, the dialog or the copy all arrive here and are reported
            // with the save-entry texts.
            log.warn("Exception while saving the selected zip entry: ", exc);
            MessageDialog.showException(workspace, exc, "SaveZipEntryErrorTitle",
                    "SaveZipEntryErrorText");
        }
    }
}

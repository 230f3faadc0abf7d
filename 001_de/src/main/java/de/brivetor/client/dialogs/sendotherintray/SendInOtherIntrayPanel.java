/*
 * Builds the panel of the dialog that sends local intray entries to the intrays of other users: a
 * description label, a "keep copy" checkbox set from a stored option, and a user selection panel
 * remembering the last used users. sendDocumentsInOtherIntray runs one upload for each selected
 * user, each selected entry and each file that getAllFiles prepares, usually one temporary elozip
 * bundling the document with its companion files. The uploads fill three instance lists
 * (transferred entries, zip files, failed files). deleteFilesIfNeeded and
 * showFeedbackMessageOrErrorDialog then read these lists, in that order.
 */
package de.brivetor.client.dialogs.sendotherintray;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.UnsupportedFeatureException;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionPanel;
import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.ZipHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.ConfigFile;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserName;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The {@link EloPanel} for the "send in other intray"-dialog
 *
 */
public class SendInOtherIntrayPanel extends EloPanel {
    private static final long serialVersionUID = 963061731341651527L;
    private static final Log log = LogFactory.getLog(SendInOtherIntrayPanel.class);

    /**
     * Supplies the label and checkbox texts from the CommonText bundle.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private SendInOtherIntrayDialog sendInOtherIntrayDlg;

    /**
     * Entries chosen by the caller; the send loop walks them once for each selected user.
     */
    private List<IntrayData> selIntrayDatas;
    /**
     * Entries whose main file or zip was uploaded at least once; local intray documents are
     * deleted only for these.
     */
    private ArrayList<IntrayData> transferedIntrayDatas = new ArrayList<IntrayData>();
    /**
     * Temporary elozip files, added whether their upload succeeded or failed, so each is deleted
     * after sending.
     */
    private ArrayList<File> zippedIntrayEntriesForDelete = new ArrayList<File>();
    /**
     * Files that failed for any user, each path listed once, and named in the warning dialog.
     */
    private ArrayList<File> errorFiles = new ArrayList<File>();

    private JCheckBox keepCopyCheckBox;
    private JLabel dlgDescrLabel;
    private UserSelectionPanel userSelPanel;

    private CellConstraints cc = new CellConstraints();

    public SendInOtherIntrayPanel(Workspace workspace, SendInOtherIntrayDialog sendOtherIntrayDlg, List<IntrayData> selIntrayDatas) throws UnsupportedFeatureException {
        // Every component is placed at xyw(2, row, 2), spanning the fixed and the growing column,
        // in rows 2, 4 and 6; only row 6 grows, so the user selection panel takes any extra
        // height.
        super("5dlu, default, fill:default:grow, 5dlu",
              "5dlu, default, 5dlu, default, 10dlu, fill:default:grow, 5dlu");
        this.workspace = workspace;
        this.sendInOtherIntrayDlg = sendOtherIntrayDlg;
        this.selIntrayDatas = selIntrayDatas;
        initializeComponents();
    }

    /** initialize all components */
    private void initializeComponents() throws UnsupportedFeatureException {
        log.debug("called");
        createDlgDescrLabel();
        createKeepCopyCheckBox();
        createUserSelectionPanel();
    }

    /** create the label for the dialog description and add it to this panel */
    private void createDlgDescrLabel() {
        log.debug("called");
        this.dlgDescrLabel = new JLabel(this.commonText.getString("DialogDescrLabel"));
        // The dialog is registered as key listener on each component, so key presses reach it
        // whichever component has focus.
        this.dlgDescrLabel.addKeyListener(this.sendInOtherIntrayDlg);
        add(this.dlgDescrLabel, this.cc.xyw(2, 2, 2));
    }

    /** create the "keep copy locally" checkbox and add it to this panel */
    private void createKeepCopyCheckBox() {
        log.debug("called");
        this.keepCopyCheckBox = new JCheckBox();
        this.keepCopyCheckBox.setText(this.commonText.getString("KeepDocumentCopy"));
        this.keepCopyCheckBox.addKeyListener(this.sendInOtherIntrayDlg);

        // The checkbox starts from the stored option that saveCurrentKeepCopyOption writes back
        // under the same key.
        boolean keepCopyBySend = this.workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.KeepCopyBySendIntoOtherIntray");
        this.keepCopyCheckBox.setSelected(keepCopyBySend);

        add(this.keepCopyCheckBox, this.cc.xyw(2, 4, 2));
    }

    /** create the user selection panel and add it to this panel */
    private void createUserSelectionPanel() throws UnsupportedFeatureException {
        log.debug("called");
        UserSelectionParameters userSelParam = new UserSelectionParameters();
        userSelParam.addUsers();
        // At least one and at most 1000 users must be selected.
        userSelParam.setMinSelectionCount(1).setMaxSelectionCount(1000);

        this.userSelPanel = new UserSelectionPanel(this.sendInOtherIntrayDlg, userSelParam);
        // Reads the same key that sendDocumentsInOtherIntray stores after a send, so the previous
        // recipients are preselected.
        this.userSelPanel.loadLastUsed("EloJ.S.LastUsedUsers");
        this.userSelPanel.addKeyListener(this.sendInOtherIntrayDlg);

        add(this.userSelPanel, this.cc.xyw(2, 6, 2));
    }

    /** save the current state of the "keep copy locally" checkbox to the options */
    protected void saveCurrentKeepCopyOption() {
        log.debug("called");
        boolean keepCopyBySend = this.keepCopyCheckBox.isSelected();
        // Stores the checkbox state, so the next dialog opens with it.
        this.workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.KeepCopyBySendIntoOtherIntray", keepCopyBySend);
    }

    /**
     * send the documents in the intrays of the selected users. Files that fail to transfer are collected and reported.
     * Afterwards the temporary zip files and, if requested, the local intray docs are deleted ({@link #deleteFilesIfNeeded()}).
     *
     */
    protected void sendDocumentsInOtherIntray() {
        log.debug("called");
        try {
            List<UserName> selUserNames = this.userSelPanel.getSelectedItems();
            // The selection is stored before any upload, so it is kept even if every transfer
            // fails.
            this.userSelPanel.storeLastUsed("EloJ.S.LastUsedUsers");

            IXConnIXServicePortIF_2 ix = this.workspace.getConnectionInfo().getIx();
            List<IntrayData> failedIntrayDatas = new ArrayList<IntrayData>();

            // Each user gets a freshly prepared file list, so an entry is zipped again for every
            // recipient; with two users and one entry, the loop performs two uploads.
            for (UserName selUserName : selUserNames) {
                int userId = selUserName.getId();
                for (IntrayData selIntrayData : this.selIntrayDatas) {
                    ArrayList<File> currIntrayDataFiles = getAllFiles(selIntrayData);
                    for (File currFile : currIntrayDataFiles) {
                        try {
                            // create ix filename and send the document in other intray, a failure is remembered in errorFiles
                            boolean noFilenameCharsReplace = true;
                            boolean appendDateToIxFileName = true;
                            String ixFileName = TransferHelper.getIxFileName(this.workspace, currFile.getName(), userId, noFilenameCharsReplace, appendDateToIxFileName);
                            // Each upload is one begin/upload/end sequence for a single file:
                            // begin returns the upload target, the upload result is stored back
                            // into that ConfigFile, and end commits it.
                            ConfigFile[] configFiles = ix.checkinConfigFilesBegin(new String[] { ixFileName });
                            String uploadResult = SordUtil.uploadWithProgresstracker(this.workspace, configFiles[0].getUrl(), currFile);
                            configFiles[0].setUploadResult(uploadResult);

                            ix.checkinConfigFilesEnd(configFiles, LockC.YES);

                            // remember the transferred intray data for a later deletion
                            boolean isEloZipFile = (FileUtil.getExt(currFile)).equalsIgnoreCase("elozip");
                            // Companion files sent singly, after zipping failed, never mark an
                            // entry as transferred; only the main file or an elozip does.
                            if ((currFile.equals(selIntrayData.getFile()) || isEloZipFile) && (!this.transferedIntrayDatas.contains(selIntrayData))) {
                                this.transferedIntrayDatas.add(selIntrayData);
                            }

                            // remember the zipped elo entries for deletion
                            if (isEloZipFile && (!this.zippedIntrayEntriesForDelete.contains(currFile))) {
                                this.zippedIntrayEntriesForDelete.add(currFile);
                            }
                        } catch (Exception exc) {
                            log.warn("Exception while sending the file in other intray: " + currFile, exc);
                            boolean isEloZipFile = (FileUtil.getExt(currFile)).equalsIgnoreCase("elozip");
                            if (isEloZipFile && (!this.zippedIntrayEntriesForDelete.contains(currFile))) {
                                this.zippedIntrayEntriesForDelete.add(currFile);
                            }
                            // A failure for any user marks the entry failed, even if another user
                            // received it.
                            if (currFile.equals(selIntrayData.getFile()) || isEloZipFile) {
                                failedIntrayDatas.add(selIntrayData);
                            }
                            // A file that fails for several users is still reported once.
                            if (!this.errorFiles.contains(currFile)) {
                                this.errorFiles.add(currFile);
                            }
                        }
                    }
                }
            }
            // Removes every entry that failed for some user. Example: user A receives the entry,
            // user B fails; the entry is dropped here, so its local document is kept even without
            // "keep copy".
            this.transferedIntrayDatas.removeAll(failedIntrayDatas);
            // Deletion runs before the feedback dialog. An exception thrown in it or earlier in
            // the try skips the feedback and shows the exception dialog instead.
            deleteFilesIfNeeded();
            showFeedbackMessageOrErrorDialog();
        } catch (Exception exc) {
            log.warn("Exception while sending the documents in other intray: ", exc);
            MessageDialog.showException(this.workspace, exc, "SendInOtherIntrayErrorTitle", "SendInOtherIntrayErrorText");
        }
    }

    /**
     * get all files of the intray data. If the intray file exists, all its files are zipped and only the zip file
     * is returned; if zipping fails, the single files are returned.
     *
     * @param intrayData The intray data to handle
     *
     * @return a list of all files for the intray data to process
     */
    private ArrayList<File> getAllFiles(IntrayData intrayData) {
        log.debug("called");
        ArrayList<File> allIntrayDataFiles = new ArrayList<File>();
        File selIntrayFile = intrayData.getFile();
        // If the main file is null or missing, the empty list is returned and nothing is sent for
        // that entry.
        if (selIntrayFile != null && selIntrayFile.exists()) {
            allIntrayDataFiles.add(selIntrayFile);

            File eswFile = FileUtil.getEswFile(selIntrayFile);
            if (eswFile.exists()) {
                allIntrayDataFiles.add(eswFile);
            }

            File indexFile = FileUtil.getIndexFile(selIntrayFile);
            if (indexFile.exists()) {
                allIntrayDataFiles.add(indexFile);
            }

            // The signature file may be null, unlike the esw and index files, so both null and
            // existence are checked.
            File signFile = FileUtil.getSignatureFile(selIntrayFile, this.workspace.getConnectionInfo().getOptions());
            if (signFile != null && signFile.exists()) {
                allIntrayDataFiles.add(signFile);
            }

            // zip document and all other files
            File zippedIntrayEntry = null;
            try {
                // The zip is named after the document without its extension; for example
                // "report.pdf" becomes "report.elozip" in the temp directory.
                String zipFileName = FileUtil.getNameWithoutExtension(selIntrayFile.getName()) + ".elozip";
                File tmpDir = this.workspace.getConnectionInfo().getDirectories().getTempDir();
                zippedIntrayEntry = ZipHelper.createZip(tmpDir, zipFileName, allIntrayDataFiles, null);
            } catch (Exception exc) {
                log.warn("Exception while creating the zip file for the files of the intray entry: " + selIntrayFile, exc);
                // Falls back to sending the collected files one by one.
                return allIntrayDataFiles;
            }

            ArrayList<File> zipFiles = new ArrayList<File>();
            zipFiles.add(zippedIntrayEntry);
            // On success, only the zip is sent, because the zip holds the document and all its
            // companion files.
            return zipFiles;
        } else {
            return allIntrayDataFiles;
        }
    }

    /**
     * delete the temporary zip files and, if the "keep copy locally" checkbox is not selected,
     * the transferred local intray documents.
     *
     * @throws NavigationViewNotFoundException
     */
    private void deleteFilesIfNeeded() throws NavigationViewNotFoundException {
        log.debug("called");
        // Zips are deleted even when a copy is kept, because they are temporary.
        this.zippedIntrayEntriesForDelete.forEach(zippedEntry -> FileUtil.delete(zippedEntry, "deleting zipped file " + zippedEntry));

        // With the checkbox selected, transferred local documents stay in the intray.
        if (this.keepCopyCheckBox.isSelected()) {
            return;
        }
        IntrayHelper.deleteIntrayDocuments(this.workspace, this.transferedIntrayDatas);
    }

    /**
     * show a warning {@link MessageDialog} listing the files that failed, otherwise a feedback message in the workspace glass pane
     */
    private void showFeedbackMessageOrErrorDialog() {
        log.debug("called");
        // Any failed file takes precedence over the success message, even when other entries were
        // transferred.
        if (this.errorFiles.size() > 0) {
            StringBuffer errorText = new StringBuffer();
            for (int i = 0; i < this.errorFiles.size(); i++) {
                String fileName = FileUtil.getName(this.errorFiles.get(i).getPath());
                // Joins names with ", "; errors on "a.elozip" and "b.elozip" give "a.elozip,
                // b.elozip" and the multiple-files text.
                if (i > 0) {
                    errorText.append(", " + fileName);
                } else {
                    errorText.append(fileName);
                }
            }

            if (this.errorFiles.size() > 1) {
                MessageDialog.showWarning(this.workspace, "SendInOtherIntrayErrorTitle", "SendInOtherIntrayErrorMultipleText", errorText.toString());
            } else {
                MessageDialog.showWarning(this.workspace, "SendInOtherIntrayErrorTitle", "SendInOtherIntrayErrorSingleText", errorText.toString());
            }
        } else {
            // More than one transferred entry gives the plural message; one entry, or none, gives
            // the singular message.
            if (this.transferedIntrayDatas.size() > 1) {
                this.workspace.getWorkspaceGlassPane().setFeedbackMessage("MultipleIntrayDocumentsTransfered");
            } else {
                this.workspace.getWorkspaceGlassPane().setFeedbackMessage("SingleIntrayDocumentTransfered");
            }
        }
    }
}

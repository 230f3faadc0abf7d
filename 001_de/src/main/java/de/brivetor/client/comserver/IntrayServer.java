/*
 * Exposes the client's intray and archive-insertion functions to COM callers through the IIntray
 * dispatch interface, acting on whatever Workspace GlobalInfo reports as current. The
 * archive-insertion and intray-edit methods validate their COM-typed arguments, catch their
 * exceptions, log them and report failure through a return value: ERROR_CODE, ERROR, CANCEL or
 * VariantBool.FALSE. Intray edits share one sequence: resolve the file name against the intray
 * directory, load the document's ESW file or start a fresh Sord, change one property, save the ESW
 * file and update the intray list row. Archive insertion is handed to the inner AddToArchive
 * class, which may open tree, index and version dialogs. The showIndexDialog flag, set through
 * setShowIndexDialog, is the only field of this server that persists between calls.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comserver.helper.ArchivePath;
import de.brivetor.client.comserver.helper.ObjKeyHelper;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayDocument;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.MaskUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoEswOptions;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayServer extends DispatchComServer implements IIntray {

    private static final Log log = LogFactory.getLog(IntrayServer.class);

    /**
     * Returned by addDocumentFileToIntray when the user cancels the index dialog, so a COM caller
     * can tell a cancel apart from ERROR.
     */
    private static final BStr CANCEL = new BStr("CANCEL");
    /**
     * String result of addDocumentFileToIntray and getIntrayDirectoryPath when the call fails; one
     * shared instance is returned each time.
     */
    private static final BStr ERROR = new BStr();
    /**
     * Numeric failure result of the archive-insertion methods; addDocumentFileToParent also
     * compares the id returned by insertFile against this value to detect a failed insertion.
     */
    private static final Int32 ERROR_CODE = new Int32(-1);

    /**
     * When true, addDocumentFileToParent and addDocumentFileToIntray open the index dialog so the
     * user can edit the metadata or cancel; it is kept for the life of this server object.
     */
    private boolean showIndexDialog = false;

    public IntrayServer(CoClassMetaInfo arg0) {
        super(arg0);
    }

    /**
     * Returns the absolute path of the first selected file only; getIntrayList switches the
     * navigation bar to the intray view before the selection is read.
     */
    @Override
    public BStr getSelectedIntrayFile() {
        log.debug("called");
        return new BStr(getIntrayList().getSelectedFiles().get(0).getAbsolutePath());
    }

    @Override
    public void selectAllIntrayRows() {
        log.debug("called");
        getIntrayList().selectAll();
    }

    /**
     * The index is narrowed from Int32 to int and used as a table row; setSelectionInterval with
     * equal ends replaces any previous selection with exactly that row, so index 3 leaves only row
     * 3 selected.
     */
    @Override
    public void selectIntrayRow(Int32 index) {
        log.debug("called");
        int rowToSelect = (int) index.getValue();
        getIntrayList().getSelectionModel().setSelectionInterval(rowToSelect, rowToSelect);
    }

    @Override
    public void unselectAllIntrayRows() {
        log.debug("called");
        getIntrayList().clearSelection();
    }

    /**
     * Switches to the intray view first so the function runs against it, then asks the function
     * manager to run function 34, with COM recorded as the caller for user tracking.
     */
    @Override
    public void scanSinglePage() {
        log.debug("called");
        switchToIntrayView();
        getWorkspace().getFunctionManager().performFct(34, UserTracking.FctCaller.COM);
    }

    /**
     * Same sequence as scanSinglePage, but runs function 33.
     */
    @Override
    public void scanMultiPage() {
        log.debug("called");
        switchToIntrayView();
        getWorkspace().getFunctionManager().performFct(33, UserTracking.FctCaller.COM);
    }

    /**
     * The count is the row count of the intray list table, so it reflects what the view currently
     * shows.
     */
    @Override
    public Int32 getNumberOfIntrayFiles() {
        log.debug("called");
        switchToIntrayView();
        return new Int32(getIntrayList().getRowCount());
    }

    /**
     * Switches to the intray view and then casts the navigation bar's selected view; the cast
     * relies on that switch having made the intray view the selected one.
     */
    private IntrayList getIntrayList() {
        log.debug("called");
        switchToIntrayView();
        return (IntrayList) getWorkspace().getNavigationBar().getSelectedView();
    }

    /**
     * The navigation view has to be changed on the Swing event dispatch thread. From any other
     * thread the method re-invokes itself there through invokeAndWait and blocks until that call
     * finishes. A failed hand-off or a missing intray view is only logged, so callers carry on
     * either way.
     */
    private void switchToIntrayView() {
        log.debug("called");
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        switchToIntrayView();
                    }
                });
            } catch (Exception e) {
                log.warn("failed to invoke awt thread");
            }
            // The recursive call on the dispatch thread has already done the switch, so this
            // thread must not repeat it.
            return;
        }

        try {
            getWorkspace().getNavigationBar().switchToNavigationView(
                    getWorkspace().getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE), true);
        } catch (NavigationViewNotFoundException exc) {
            log.warn("Could not get the navigation view: ", exc);
        }
    }

    /**
     * Every workspace access goes through here, so each call uses the workspace that is current at
     * that moment rather than one captured when the server was created.
     */
    private Workspace getWorkspace() {
        log.debug("called");
        return GlobalInfo.getCurrentWorkspace();
    }

    /**
     * Each archive call builds a fresh AddToArchive, which has no instance fields, and returns its
     * new object id or ERROR_CODE.
     */
    @Override
    public Int32 addDocumentFileToArchive(BStr absoluteFilePath, BStr documentName, BStr documentDate) {
        log.debug("called");
        return new AddToArchive().addDocumentFileToArchive(absoluteFilePath, documentName, documentDate);
    }

    @Override
    public Int32 addDocumentFileToParent(Int32 parentObjectId, BStr absoluteFilePath, BStr documentName, BStr documentDate) {
        log.debug("called");
        return new AddToArchive().addDocumentFileToParent(parentObjectId, absoluteFilePath, documentName, documentDate);
    }

    @Override
    public Int32 addDocumentFileToArchivePath(BStr documentFilePath, BStr documentName, BStr documentDate, BStr archivePath) {
        log.debug("called");
        return new AddToArchive().addDocumentFileToArchivePath(documentFilePath, documentName, documentDate, archivePath);
    }

    /**
     * Adds a file as new version of the attachment to the target document.
     */
    @Override
    public VariantBool addDocumentFileAsAttachment(BStr documentFilePath, Int32 targetObjectId) {
        log.debug("called");
        return new AddToArchive().addDocumentFileAsAttachment(documentFilePath, targetObjectId);
    }

    /**
     * Carries the version label, comment, milestone flag and document-date action used for an
     * insertion. The defaults are version "1", an empty comment, no milestone and DO_NOT_UPDATE,
     * and getVersionInfoFromDialog overwrites only version and comment.
     */
    class VersionInfo {

        public String version = "1";
        public String comment = "";
        public boolean isMilestone = false;
        public VersionDescription.DocDateUpdateAction updateDocDate = VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;

        /**
         * Inserts the file under parentId through FctInsertIntoArchive with start mode COMSERVER
         * and returns the new object id. Any exception is logged and mapped to ERROR_CODE rather
         * than thrown, which is why addDocumentFileToParent compares the result by value.
         */
        public Int32 insertFile(File file, EditInfo editInfo, int parentId) {
            try {
                int newObjectId = new FctInsertIntoArchive(getWorkspace()).insertFile(file, editInfo, parentId, version, comment, isMilestone,
                        updateDocDate, ParameterScriptEvent.InsertDocumentStartMode.COMSERVER,
                        null);
                return new Int32(newObjectId);
            } catch (Exception ex) {
                log.warn("insertFile failed: ", ex);
                return ERROR_CODE;
            }
        }
    }

    /**
     * Groups the archive-insertion entry points. The path-based and dialog-based variants only
     * work out a parent id and then delegate to addDocumentFileToParent, which performs the
     * insertion itself.
     */
    class AddToArchive {

        /**
         * Both constants are 0 and are passed unchanged as the fifth and sixth arguments of the
         * TreeSelectDialog constructor.
         */
        private static final int SELECTED_NODE = 0;
        private static final int GROUP = 0;

        /**
         * Checks the file, the archive path and the date, resolves the path to an object id
         * through ArchivePath, and passes that id on. addDocumentFileToParent repeats the file and
         * date checks and also requires documentName, which is not checked here.
         */
        public Int32 addDocumentFileToArchivePath(BStr documentFilePath, BStr documentName, BStr documentDate, BStr archivePath) {
            log.debug("called");

            try {
                Validate.notNull(documentFilePath, "The document file path must not be null");
                File documentFile = new File(documentFilePath.getValue());
                Validate.isTrue(documentFile.exists(), "The given file path is invalid: ", documentFile);
                Validate.isTrue(documentFile.isFile(), "The given file path is not a file: ", documentFile);
                Validate.notNull(archivePath, "The archive path must not be null");
                ArchivePath archivePath2 = new ArchivePath(archivePath);
                Validate.isTrue(archivePath2.exists(), "The given archive path does not exist");
                Validate.isTrue(DateUtil.isValidIsoDate(documentDate.getValue()), "The given date is invalid: ", documentDate);

                // For example, an archive path whose ArchivePath id is 812 inserts the file under
                // object 812.
                return addDocumentFileToParent(new Int32(archivePath2.getId()), documentFilePath, documentName, documentDate);
            } catch (Exception ex) {
                log.warn("Could not add document file to archive path", ex);
                return ERROR_CODE;
            }
        }

        /**
         * Lets the user pick the target folder in a tree dialog and inserts the file there; all
         * validation runs before the dialog opens, so bad input never shows it.
         */
        public Int32 addDocumentFileToArchive(BStr absoluteFilePath, BStr documentName, BStr documentDate) {
            try {
                log.debug("called");

                Validate.notNull(absoluteFilePath, "The file path must not be null");
                Validate.notNull(documentName, "The document name must not be null");
                Validate.notNull(documentDate, "The document date must not be null");
                File documentFile = new File(absoluteFilePath.getValue());
                Validate.isTrue(documentFile.exists(), "The given file path is invalid: ", documentFile);
                Validate.isTrue(documentFile.isFile(), "The given file path is not a file: ", documentFile);
                Validate.isTrue(DateUtil.isValidIsoDate(documentDate.getValue()), "The given date is invalid: ", documentDate);

                TreeSelectDialog treeSelect = createTreeSelectDialog();
                // The selection is read only after setVisible returns and the dialog reports it
                // was closed by OK; any other close returns ERROR_CODE without inserting anything.
                treeSelect.setVisible(true);
                if (!treeSelect.wasClosedByOK()) {
                    log.debug("canceled in TreeSelectionDialog");
                    return ERROR_CODE;
                }
                int parentId = treeSelect.getSelection();

                return addDocumentFileToParent(new Int32(parentId), absoluteFilePath, documentName, documentDate);
            } catch (Throwable th) {
                log.warn("Add Document File To Archive failed: ", th);
                return ERROR_CODE;
            }
        }

        /**
         * Performs the insertion. It validates the input, builds an EditInfo for the file under
         * the parent, applies name and date, optionally lets the index dialog edit the data, asks
         * the version dialog for version data, inserts, and shows the new object. Each cancel or
         * failure along the way returns ERROR_CODE.
         */
        public Int32 addDocumentFileToParent(Int32 parentObjectId, BStr absoluteFilePath, BStr documentName, BStr documentDate) {
            try {
                log.debug("called");

                Validate.notNull(parentObjectId, "The parent Id must not be null");
                Validate.notNull(absoluteFilePath, "The file path must not be null");
                Validate.notNull(documentName, "The document name must not be null");
                Validate.notNull(documentDate, "The document date must not be null");
                File documentFile = new File(absoluteFilePath.getValue());
                Validate.isTrue(documentFile.exists(), "The given file path is invalid: ", documentFile);
                Validate.isTrue(documentFile.isFile(), "The given file path is not a file: ", documentFile);
                Validate.isTrue(DateUtil.isValidIsoDate(documentDate.getValue()), "The given date is invalid: ", documentDate);

                int parentId = (int) parentObjectId.getValue();
                // Ids below 1 are rejected before any UI work; 0 or -1, for example, return
                // ERROR_CODE without clearing the preview.
                if (parentId < 1) {
                    log.warn("parent id is invalid: " + parentId);
                    return ERROR_CODE;
                }

                // The workspace view is cleared before any dialog opens, and it is not restored if
                // a later step cancels or fails.
                clearPreview();

                // the dialog is usually used in conjunction with DND functionality, so fake one here
                File file = new File(absoluteFilePath.getValue());

                // IntrayData builds the EditInfo as it would for a dropped file, with parentId as
                // the parent. Its Sord then receives the COM caller's name and ISO date, replacing
                // whatever name and date it held.
                EditInfo editInfo = IntrayData.createEditInfo(file, parentId, getWorkspace().getConnectionInfo());

                Sord sord = editInfo.getSord();
                sord.setName(documentName.getValue());
                sord.setXDateIso(documentDate.getValue());
                
                // With the flag set, the user sees the prepared metadata and may change it, and
                // cancelling aborts the insertion. The name is read back from the Sord because the
                // dialog may have edited it, and that name is what the version dialog receives.
                if (showIndexDialog) {
                    IndexDialog indexDialog = getWorkspace().getIndexDialog();
                    indexDialog.showDialogDrop(file, editInfo, parentId, false);
                    if (!indexDialog.wasClosedByOK()) {
                        log.warn("Index dialog was closed with CANCEL");
                        return ERROR_CODE;
                    }
                    // if the user has changed the name
                    documentName = new BStr(editInfo.getSord().getName());
                }
                
                // A null result from the version dialog helper aborts the insertion with
                // ERROR_CODE; nothing has been written to the archive at this point.
                VersionInfo versionInfo = getVersionInfoFromDialog(documentName.toString(), sord);
                if (versionInfo == null) {
                    return ERROR_CODE;
                }

                log.debug("insert file");
                // insertFile does not throw; it reports failure as ERROR_CODE, which the check
                // below compares by value.
                Int32 newObjectId = versionInfo.insertFile(file, editInfo, parentId);

                // If insertFile failed, this receives -1, which is returned without showing it.
                if (newObjectId.getValue() == ERROR_CODE.getValue()) {
                    return ERROR_CODE;
                }
                // On success the new object is shown in the workspace view and its id is returned;
                // an insertion that yields id 4711 shows and returns 4711. The value is narrowed
                // back to int for setIdToView.
                getWorkspace().setIdToView(Long.valueOf(newObjectId.getValue()).intValue());

                return newObjectId;
            } catch (Throwable th) {
                log.warn("Add Document File to Parent failed", th);
                return ERROR_CODE;
            }
        }

        /**
         * Hands the file to SordUtil.updateAttachment for the given object. The list cache is then
         * told the sord changed, so later reads do not reuse the old entry, and the object is
         * shown in the preview. Any exception yields FALSE.
         */
        public VariantBool addDocumentFileAsAttachment(BStr documentFilePath, Int32 targetObjectId) {
            log.debug("called");
            try {
                Validate.notNull(documentFilePath, "The document file path must not be null");
                Validate.notNull(targetObjectId, "The target object Id must not be null");
                File documentFile = new File(documentFilePath.getValue());
                Validate.isTrue(documentFile.exists(), "The document file does not exist: " + documentFile);
                Validate.isTrue(documentFile.isFile(), "The document file is not a file" + documentFile);
                int objectId = (int) targetObjectId.getValue();
                Workspace workspace = getWorkspace();
                SordUtil.updateAttachment(workspace, objectId, documentFile);
                // update sord cache
                getWorkspace().getConnectionInfo().getListCache().sordChanged(objectId);
                getWorkspace().setIdToView(objectId); // show sord in preview
                return new VariantBool(VariantBool.TRUE);
            } catch (Exception ex) {
                log.warn("addDocumentAsAttachment failed: ", ex);
                return VariantBool.FALSE;
            }
        }

        /**
         * Asks VersionCommentHelper for the first-version data of the document. A null result is
         * passed on so the caller aborts. Only version and comment are copied, so the milestone
         * flag and the document-date action keep their VersionInfo defaults.
         */
        private VersionInfo getVersionInfoFromDialog(String documentName, Sord sord) {
            log.debug("called");
            VersionDescription versDescr = VersionCommentHelper.checkVersionDialogForFirstVersion(getWorkspace(), documentName, sord);
            if (versDescr == null) {
                return null;
            } else {
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.version = versDescr.getVersion();
                versionInfo.comment = versDescr.getComment();
                return versionInfo;
            }
        }

        private void clearPreview() {
            log.debug("called");
            getWorkspace().getView().clearView();
        }

        /**
         * Builds the archive target picker titled with the SelectArchiveTarget text from the
         * CommonText bundle; the remaining arguments are passed as they stand.
         */
        private TreeSelectDialog createTreeSelectDialog() {
            log.debug("called");
            ResourceBundle localResources = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
            String title = localResources.getString("SelectArchiveTarget");
            return new TreeSelectDialog(getWorkspace(), title, 1, 1, SELECTED_NODE, GROUP, true, "TreeSelectDialog");
        }
    }

    /**
     * Copies an external file into the intray directory and registers it. It returns the copy's
     * path, CANCEL if the user cancels the index dialog, or ERROR on any failure.
     */
    @Override
    public BStr addDocumentFileToIntray(BStr absoluteFilePath) {
        log.debug("called");
        try {
            Validate.notNull(absoluteFilePath, "The file path must not be null");
            File sourceFile = new File(absoluteFilePath.toString());
            Validate.isTrue(sourceFile.exists(), "The given file does not exist: ", sourceFile);
            Validate.isTrue(sourceFile.isFile(), "The given file is a directory: ", sourceFile);

            IntrayList intrayList = getIntrayList();
            if (intrayList == null) {
                throw new RuntimeException("intray list is null");
            }

            File intrayDir = intrayList.getBase();
            Validate.isTrue(intrayDir.exists(), "The intray dir does not exist " + intrayDir);
            Validate.isTrue(intrayDir.isDirectory(), "The intray dir is not a directory " + intrayDir);
            // The source must come from outside the intray directory; the comparison is between
            // File objects, so it compares the paths as written.
            Validate.isTrue(!sourceFile.getParentFile().equals(intrayDir), "The source file must not be in the intray dir");

            // The target name inside the intray directory comes from FileUtil.getUniqueFile.
            // REPLACE_EXISTING makes the copy overwrite a file that already has that name instead
            // of failing, and the copy is then made writable.
            File destinationFile = FileUtil.getUniqueFile(intrayDir, sourceFile.getName());
            FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
            destinationFile.setWritable(true);
            
            // Registering with the intray manager produces the IntrayData that the index dialog
            // below edits.
            IntrayData intrayData = getWorkspace().getConnectionInfo().getIntrayManager().addFile(destinationFile, intrayList);

            // On cancel, the copied file is deleted through IntrayDocument and the list is
            // refreshed so the copy is no longer listed, and CANCEL is returned instead of a path.
            if (showIndexDialog) {
                IndexDialog indexDialog = getWorkspace().getIndexDialog();
                indexDialog.showDialogIntray(intrayData, true, false, false, false, true);
                if (!indexDialog.wasClosedByOK()) {
                    IntrayDocument intrayDocument = new IntrayDocument(getWorkspace(), destinationFile);
                    intrayDocument.delete();
                    intrayList.refresh();
                    return CANCEL;
                }
            }
            // The returned path is the copy in the intray directory, not the caller's source path.
            return new BStr(destinationFile.getPath());
        } catch (Throwable th) {
            log.warn("Add Document File to Intray failed", th);
            return ERROR;
        }
    }

    /**
     * If this property is set to true, the index dialog will show up also, if a file is added to
     * Intray via COM.
     */
    @Override
    public void setShowIndexDialog(VariantBool showIndexDialog) {
        log.debug("called");
        // The flag affects every later add call on this server object until it is set again.
        this.showIndexDialog = showIndexDialog.getBooleanValue();
    }

    /**
     * Sets one index field of an intray document by mask line and stores the result in the
     * document's ESW file. The file name is relative to the intray directory, so "scan.pdf"
     * resolves to the intray dir/scan.pdf, and the file must exist and be contained in the intray
     * list. The method returns TRUE only when the ESW save succeeds.
     */
    @Override
    public VariantBool setIndexFieldInIntray(BStr documentFileName, Int32 maskId, Int32 fieldId, BStr fieldValue) {
        log.debug("called");
        try {
            Validate.notNull(documentFileName, "the file name must not be null");
            Validate.notNull(maskId, "the mask id must not be null");
            Validate.notNull(fieldId, "the field id must not be null");
            Validate.notNull(fieldValue, "the field value must not be null");
            Validate.notNull(documentFileName.getValue(), "getValue: the file name must not be null");
            Validate.notNull(maskId.getValue(), "getValue: the mask id must not be null");
            Validate.notNull(fieldId.getValue(), "getValue: the field id must not be null");
            Validate.notNull(fieldValue.getValue(), "getValue: the field value must not be null");
            Validate.isTrue(!StringUtils.isEmpty(documentFileName.getValue()), "document file name must not be empty");
            // The limit comes from the connection's DOC_MASK_LINE constants and is compared with
            // the value's character count, so an over-long value is rejected before any file
            // access.
            Validate.isTrue(fieldValue.getValue().length() <= getMaskLineMaxLength(), "field value is too long: " + fieldValue.getValue().length());

            ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
            if (connectionInfo == null) {
                throw new RuntimeException("connectionInfo is null");
            }        
            File inTrayDir = connectionInfo.getDirectories().getInTrayDir();
            if (inTrayDir == null) {
                throw new RuntimeException("intray dir is null");
            }
            File documentFile = new File(inTrayDir, documentFileName.getValue());
            Validate.isTrue(documentFile.exists(), "the document file does not exist: ", documentFile);
            Validate.isTrue(documentFile.isFile(), "the document file is not a file: ", documentFile);

            IntrayList intrayList = getIntrayList();
            if (intrayList == null) {
                throw new RuntimeException("intray list is null");
            }
            Validate.isTrue(intrayList.containsFile(documentFile), "the document file is not in the intray dir: ", documentFile);
            int maskNo = (int) maskId.getValue();

            int lineNo = (int) fieldId.getValue();
            // Throws a RuntimeException if the mask or its line is unknown, which ends in FALSE,
            // so nothing is written for a bad mask or field id.
            makeSureThatTheMaskAndTheMaskLineExist(maskNo, lineNo);

            // use the intray data from the ESW file, if there is one
            Sord sord = createNewSord(maskNo);
            // When an ESW file exists, its Sord replaces the fresh one, so the stored metadata is
            // kept and only the one field changes; the Sord from createNewSord is used only when
            // no ESW file exists yet.
            File eswFile = FileUtil.getEswFile(documentFile);
            if (eswFile.exists()) {
                EditInfo eswEditInfo = getWorkspace().getConnectionInfo().getIntrayManager().getEditInfoFromESWFile(eswFile);
                sord = eswEditInfo.getSord();
            }

            ObjKeyHelper objKeyHelper = new ObjKeyHelper(sord);
            // lineNo selects the field within the Sord's object keys through ObjKeyHelper.
            objKeyHelper.setIndexField(lineNo, fieldValue.getValue());

            // The saved EditInfo holds only the Sord, so other parts of an EditInfo loaded from
            // the ESW file are not carried into the save.
            EditInfo editInfo = new EditInfo();
            editInfo.setSord(sord);

            EditInfoEswOptions eswOptions = new EditInfoEswOptions();
            boolean success = getWorkspace().getConnectionInfo().getIntrayManager().saveEditInfoInESW(editInfo, eswFile, eswOptions);
            // Only after a successful save does the cached IntrayData receive the new EditInfo and
            // the intray list row get updated, so a failed save leaves the list showing the old
            // data.
            if (success) {
                IntrayData old = getWorkspace().getConnectionInfo().getIntrayManager().getIntrayData(documentFile);
                old.setEditInfo(editInfo);
                getWorkspace().getInTrayList().updateIntrayData(old);
            }
            return new VariantBool(success);
        } catch (Exception ex) {
            log.warn("Could not set index field in intray: ", ex);
            return VariantBool.FALSE;
        }
    }

    /**
     * Throws when the list cache has no mask with that number or the mask has no line with that
     * number. The declared RemoteException propagates to the caller's catch block.
     */
    private void makeSureThatTheMaskAndTheMaskLineExist(int maskNo, int lineNo) throws RemoteException {
        log.debug("called");
        ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
        DocMask mask = connectionInfo.getListCache().getDocMask(maskNo);
        if (mask == null) {
            throw new RuntimeException("docmask is null");
        }

        log.debug("doc mask: " + mask);
        DocMaskLine line = MaskUtil.getMaskLine(mask, lineNo);
        if (line == null) {
            throw new RuntimeException("mask line is null, mask line not found: " + lineNo);
        }
    }

    /**
     * Reads the length limit for mask line values from the connection constants; only
     * setIndexFieldInIntray uses it.
     */
    private long getMaskLineMaxLength() {
        log.debug("called");
        return getWorkspace().getConnectionInfo().getConst().getDOC_MASK_LINE().getMbMax();
    }

    /**
     * Calls createDoc on the connection's getIx() for a new document EditInfo with the given mask
     * and no template, requesting the Sord members named by the EDIT_INFO constants, and keeps
     * only its Sord.
     */
    private Sord createNewSord(int maskNo) throws RemoteException {
        log.debug("called");
        ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
        EditInfoC editInfoC = connectionInfo.getConst().getEDIT_INFO();
        String parentId = "";
        String maskId = Integer.toString(maskNo);
        String docTemplate = null;
        EditInfo editInfo = connectionInfo.getIx().createDoc(parentId, maskId, docTemplate, editInfoC.getMbSord());
        return editInfo.getSord();
    }

    /**
     * Follows the same resolve, load, modify, save and update sequence as setIndexFieldInIntray,
     * but changes only the Sord name. An empty name passes, because only null is rejected. Without
     * an ESW file, the Sord comes from SordUtil.createNewSord and no mask is chosen here.
     */
    @Override
    public VariantBool setNameInIntray(BStr documentFileName, BStr name) {
        log.debug("called");
        try {
            Validate.notNull(documentFileName, "the file name must not be null");
            Validate.notNull(name, "the name must not be null");
            Validate.isTrue(!StringUtils.isEmpty(documentFileName.getValue()), "document file name must not be empty");

            ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
            if (connectionInfo == null) {
                throw new RuntimeException("connectionInfo is null");
            }        
            File inTrayDir = connectionInfo.getDirectories().getInTrayDir();
            if (inTrayDir == null) {
                throw new RuntimeException("intray dir is null");
            }
            File documentFile = new File(inTrayDir, documentFileName.getValue());
            Validate.isTrue(documentFile.exists(), "the document file does not exist: ", documentFile);
            Validate.isTrue(documentFile.isFile(), "the document file is not a file: ", documentFile);

            IntrayList intrayList = getIntrayList();
            if (intrayList == null) {
                throw new RuntimeException("intray list is null");
            }
            Validate.isTrue(intrayList.containsFile(documentFile), "the document file is not in the intray dir: ", documentFile);

            // use the intray data from the ESW file, if there is one
            Sord sord = SordUtil.createNewSord(connectionInfo);
            File eswFile = FileUtil.getEswFile(documentFile);
            if (eswFile.exists()) {
                EditInfo eswEditInfo = getWorkspace().getConnectionInfo().getIntrayManager().getEditInfoFromESWFile(eswFile);
                sord = eswEditInfo.getSord();
            }

            sord.setName(name.getValue());

            EditInfo editInfo = new EditInfo();
            editInfo.setSord(sord);

            EditInfoEswOptions eswOptions = new EditInfoEswOptions();
            boolean success = getWorkspace().getConnectionInfo().getIntrayManager().saveEditInfoInESW(editInfo, eswFile, eswOptions);
            if (success) {
                IntrayData old = getWorkspace().getConnectionInfo().getIntrayManager().getIntrayData(documentFile);
                old.setEditInfo(editInfo);
                getWorkspace().getInTrayList().updateIntrayData(old);
            }
            return new VariantBool(success);
        } catch (Exception ex) {
            log.warn("Could not set name in intray: ", ex);
            return VariantBool.FALSE;
        }
    }

    /**
     * Follows the same sequence for the document date. The ISO check runs after the file checks,
     * so a missing file is reported before a bad date.
     */
    @Override
    public VariantBool setDateInIntray(BStr documentFileName, BStr documentDate) {
        log.debug("called");
        try {
            Validate.notNull(documentFileName, "the file name must not be null");
            Validate.notNull(documentDate, "the date must not be null");
            Validate.isTrue(!StringUtils.isEmpty(documentFileName.getValue()), "document file name must not be empty");

            ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
            if (connectionInfo == null) {
                throw new RuntimeException("connectionInfo is null");
            }        
            File inTrayDir = connectionInfo.getDirectories().getInTrayDir();
            if (inTrayDir == null) {
                throw new RuntimeException("intray dir is null");
            }
            File documentFile = new File(inTrayDir, documentFileName.getValue());
            Validate.isTrue(documentFile.exists(), "the document file does not exist: ", documentFile);
            Validate.isTrue(documentFile.isFile(), "the document file is not a file: ", documentFile);

            IntrayList intrayList = getIntrayList();
            if (intrayList == null) {
                throw new RuntimeException("intray list is null");
            }
            Validate.isTrue(intrayList.containsFile(documentFile), "the document file is not in the intray dir: ", documentFile);

            Validate.isTrue(DateUtil.isValidIsoDate(documentDate.getValue()), "The given date is invalid: ", documentDate);
                
            // use the intray data from the ESW file, if there is one
            Sord sord = SordUtil.createNewSord(connectionInfo);
            File eswFile = FileUtil.getEswFile(documentFile);
            if (eswFile.exists()) {
                EditInfo eswEditInfo = getWorkspace().getConnectionInfo().getIntrayManager().getEditInfoFromESWFile(eswFile);
                sord = eswEditInfo.getSord();
            }

            sord.setXDateIso(documentDate.getValue());

            EditInfo editInfo = new EditInfo();
            editInfo.setSord(sord);

            EditInfoEswOptions eswOptions = new EditInfoEswOptions();
            boolean success = getWorkspace().getConnectionInfo().getIntrayManager().saveEditInfoInESW(editInfo, eswFile, eswOptions);
            if (success) {
                IntrayData old = getWorkspace().getConnectionInfo().getIntrayManager().getIntrayData(documentFile);
                old.setEditInfo(editInfo);
                getWorkspace().getInTrayList().updateIntrayData(old);
            }
            return new VariantBool(success);
        } catch (Exception ex) {
            log.warn("Could not set date in intray: ", ex);
            return VariantBool.FALSE;
        }
    }

    /**
     * Takes the file names as one string separated by the ¶ character, each relative to the intray
     * directory; "a.pdf¶b.tif" selects two files. The whole selection is refused with FALSE if any
     * file is missing or is a directory.
     */
    @Override
    public VariantBool selectIntrayFiles(BStr files) {
        log.debug("called");
        try {
            Validate.notNull(files, "The files must not be null");
            List<File> intrayFiles = getFiles(files);
            Validate.isTrue(isValid(intrayFiles), "At least one of the files is invalid: ", files);

            switchToIntrayView();
            log.debug("select files");
            getWorkspace().getInTrayList().selectFiles(intrayFiles);
            return VariantBool.TRUE;
        } catch (Throwable th) {
            log.warn("Could not select intray files: ", th);
            return VariantBool.FALSE;
        }
    }

    /**
     * Stops at the first bad file and logs it; an empty list counts as valid.
     */
    private boolean isValid(List<File> files) {
        log.debug("called");
        for (File file : files) {
            if (!file.exists()) {
                log.warn("The file does not exist: " + file);
                return false;
            }
            if (!file.isFile()) {
                log.warn("The file is a directory: " + file);
                return false;
            }
        }
        return true;
    }

    private List<File> getFiles(BStr files) {
        log.debug("called");
        List<File> result = new ArrayList<>();
        File intrayDir = getWorkspace().getConnectionInfo().getDirectories().getInTrayDir();
        // String.split drops trailing empty pieces, so a trailing separator adds no entry; other
        // pieces become Files exactly as given, without trimming.
        String theFiles[] = files.getValue().split("¶");
        for (String filePath : theFiles) {
            result.add(new File(intrayDir, filePath));
        }
        return result;
    }

    /**
     * Any failure, such as a missing connection or intray directory, returns ERROR instead of a
     * path.
     */
    @Override
    public BStr getIntrayDirectoryPath() {
        log.debug("called");
        try {
            return new BStr(getWorkspace().getConnectionInfo().getDirectories().getInTrayDir().getAbsolutePath());
        } catch (Throwable th) {
            log.warn("Exception: ", th);
            return ERROR;
        }
    }

    /**
     * Runs the refresh on the event dispatch thread and waits for it. The AtomicBoolean carries
     * the result out of the Runnable, which can only capture effectively final variables. FALSE is
     * returned both when the refresh throws and when the hand-off to the dispatch thread fails.
     */
    @Override
    public VariantBool refreshIntray() {
        log.debug("called");
        AtomicBoolean result = new AtomicBoolean(false);
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    try {
                        getWorkspace().getInTrayList().refresh();
                        result.set(true);
                    } catch (Throwable th) {
                        log.warn("Exception: ", th);
                    }
                }
            });
        } catch (InvocationTargetException | InterruptedException e) {
            log.warn("failed to invoke awt thread");
        }
        return result.get() ? VariantBool.TRUE : VariantBool.FALSE;
    }

}

package de.brivetor.client.checkout;

import com.sysalor.table.ListTableModel;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.utils.TimeStamp;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class manages the files that are checked out of the archive.
 */

public class CheckOutManager {

    private static final Log log = LogFactory.getLog(CheckOutManager.class);
    private ConnectionInfo connect;
    private HashMap<Integer, CheckOutData> checkoutData = new HashMap<Integer, CheckOutData>();
    private HashSet<File> ignoreFiles = new HashSet<>();
    private Workspace workspace;
    private final int COPY_INTRAY_OPTION = 1;
    private final int DELETE_DOC_OPTION = 2;
    private final int IGNORE_DOC_OPTION = 3;
    private CheckoutUpdater checkoutUpdater = null;
    private int lastID = -1;
    private File lastFile = null;
    private OneDrive oneDrive;

    /**
     * The constructor.
     *
     * @param connect ConnectionInfo
     */
    public CheckOutManager(ConnectionInfo connect) {
        this.connect = connect;
        this.oneDrive = new OneDrive(connect);
    }

    /**
     * The main initialization is done in the constructor. This method sets the
     * workspace.
     *
     * @param workspace Workspace
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Start thread for checkout updater
     */
    public void startUpdater() {
        if (checkoutUpdater != null && checkoutUpdater.isAlive())
            return;

        checkoutUpdater = new CheckoutUpdater(this);
        checkoutUpdater.start();
    }

    /**
     * This method refreshes and returns the list of all files that are
     * currently checked out.
     *
     * @return The list of all files that are currently checked out.
     */
    public ArrayList<CheckOutData> readCheckedOut() {
        log.debug("called");
        // get current state
        refresh();
        return getCheckedOutFiles();
    }

    /**
     * Collects new checked out data. Updates the checkout view if new items have been found.
     *
     * @return true if new files have been found in the checkout directory
     */
    protected boolean refresh() {
        boolean isBackgroundJob = !SwingUtilities.isEventDispatchThread();
        boolean isUpdater = Thread.currentThread() == checkoutUpdater;
        String logPrefix = "";
        if (isBackgroundJob) logPrefix = "Updater: ";
        log.trace(logPrefix + "start");

        boolean changed = false;

        // The updater is stopped for the duration of a refresh from any other thread and restarted
        // at the end only if it was running before, so two refreshes never walk the checkout
        // directory at the same time.
        boolean restartUpdater = (checkoutUpdater != null && checkoutUpdater.isAlive());
        // The updater thread itself must not stop itself here; stopUpdater joins the thread, which
        // would wait forever on the current thread.
        if (!isUpdater)
            this.stopUpdater();
        synchronized (this) {

        File checkoutDir = this.workspace.getConnectionInfo().getDirectories().getCheckOutDir();
        File checkoutLockFile = new File(checkoutDir, "elo.lock");

        ArrayList<CheckOutData> newDatas = new ArrayList<>();
        Set<Integer> foundIds = new HashSet<>();

        File[] checkoutFiles = checkoutDir.listFiles();
        if (checkoutFiles == null) {
            log.warn("can't read checkout");
            checkoutFiles = new File[0];
        }

        // The label lets the inner loops over known checkout data and the error handling skip
        // straight to the next directory entry.
        checkoutFileLoop:
        for (File file : checkoutFiles) {

            if (FileUtil.isLockFile(file))
                continue;

            if (FileUtil.isEswFile(file)) {
                String eswFilePath = file.getAbsolutePath();
                // Strips the 4-character ".esw" suffix to get the document path, e.g.
                // "report.docx.esw" gives "report.docx"; an .esw file without its document is only
                // logged once and then remembered in ignoreFiles.
                File docFile = new File(eswFilePath.substring(0, eswFilePath.length() - 4));

                if (!docFile.exists() && !ignoreFiles.contains(file)) {
                    log.info("there ist no document file for [" + file + "], ignoring");
                    ignoreFiles.add(file);
                }
            } else if (FileUtil.isOcrFile(file)) {
                String ocrFileName = file.getAbsolutePath();
                // Strips the 9-character OCR suffix to get the document path, e.g. "a.docx" plus a
                // 9-character suffix gives "a.docx"; an OCR file is kept only while the document's
                // .esw file still exists.
                File docFile = new File(ocrFileName.substring(0, ocrFileName.length() - 9));
                File eswFile = FileUtil.getEswFile(docFile);

                if (!eswFile.exists()) {
                    log.info(logPrefix + "remove ocr file [" + file + "]");
                    FileUtil.delete(file, "removing ocr file");
                }
            } else {
                File docFile = file;
                if (docFile.isDirectory() && docFile.getName().equals("ocr"))
                    continue;

                // check for .EsW
                File eswFile = FileUtil.getEswFile(docFile);
                if (eswFile.exists()) {

                    // sord already there?
                    synchronized (checkoutData) {
                        for (CheckOutData data : checkoutData.values()) {
                            if (data.getEswFile().equals(eswFile)) {
                                foundIds.add(data.getSord().getId());
                                continue checkoutFileLoop;
                            }
                        }
                    }

                    int objId = -1;
                    EditInfo editInfo = null;
                    try {
                        editInfo = connect.getIntrayManager().getEditInfoFromESWFile(eswFile);
                        objId = editInfo.getSord().getId();
                    } catch (Exception ex) {
                        // Files the user chose to ignore produce no dialog, otherwise every
                        // refresh would ask again for the same unreadable .esw file.
                        if (!ignoreFiles.contains(docFile)) {
                            log.error(logPrefix + "Exception reading esw-File : ", ex);
                            // objId is still -1 here when reading the .esw file failed before the
                            // id was known.
                            showSelectionDialog(docFile, objId);
                        }
                        continue checkoutFileLoop;
                    }

                    // The same object may appear under a second .esw file; only the first one is
                    // tracked and the second only marks the id as found so it is not removed
                    // below.
                    synchronized (checkoutData) {
                        if (checkoutData.containsKey(objId)) {
                            // already known under another esw file
                            foundIds.add(objId);
                            continue;
                        }
                    }

                    try {
                        Sord sord = editInfo.getSord();

                        String timestamp = sord.getTStamp();
                        // A timestamp without a dot is taken as a number of milliseconds and
                        // turned into the dotted TimeStamp text form that
                        // updateCheckedOutFileChanged parses later.
                        if (timestamp.indexOf('.') == -1) {
                            timestamp = new TimeStamp(Long.parseLong(timestamp)).toString();
                        }

                        log.debug(logPrefix + "new file in checkout : " + docFile);
                        changed = true;
                        // changed is already true for an ignored file, so the caller sees a change
                        // even though no data is added for it.
                        if (ignoreFiles.contains(docFile)) continue;

                        // The sord from the .esw file is only used for the id and timestamp; the
                        // data kept is read fresh from the list cache.
                        editInfo = connect.getListCache().getEditInfo(Integer.toString(objId), false, false);
                        if (editInfo == null) {
                            // failed to read data
                            throw new RuntimeException("Could not find the archive object with object id " + objId);
                        }
                        Sord newSord = editInfo.getSord();

                        CheckOutData data = new CheckOutData(docFile, eswFile, newSord, timestamp);
                        updateCheckedOutFileChanged(data, docFile, timestamp);

                        foundIds.add(objId);
                        synchronized (checkoutData) {
                            checkoutData.put(objId, data);
                        }
                        newDatas.add(data);

                        runInUIThread(() -> {
                            workspace.getConnectionInfo().getListCache().sordChanged(data.getSord());
                            workspace.updateEnabledFunctions();
                        }, true);
                    } catch (Exception ex) {
                        log.error(logPrefix + "Exception updating ESW from archive : ", ex);
                        showSelectionDialog(docFile, objId);
                    }

                } else if (!checkoutLockFile.exists() && !ignoreFiles.contains(docFile)) {
                    log.warn("there ist no esw file for [" + docFile + "]");
                    ignoreFiles.add(docFile);
                }
            }
        }

        // The updater thread contacts OneDrive only when a positive update delay is configured; a
        // refresh from any other thread always does.
        if (oneDrive.isAvailable() &&
                (!isUpdater || connect.getOptions().getInteger("EloJ.I.OneDriveUpdateDelay") > 0)) {

            // The configured delay is in minutes and is passed on multiplied by 60, e.g. 5 gives
            // 300; a refresh outside the updater asks for an update with delay 0.
            oneDrive.triggerUpdate(isUpdater ? connect.getOptions().getInteger("EloJ.I.OneDriveUpdateDelay") * 60 : 0);

            Collection<OneDrive.OneDriveFile> oneDriveFiles = oneDrive.getFiles();
            oneDriveFiles.forEach(oneDriveFile -> {
                boolean known;
                synchronized (checkoutData) {
                    known = checkoutData.containsKey(oneDriveFile.id);
                }
                if (known) {
                    foundIds.add(oneDriveFile.id);
                } else {
                    try {
                        // A failure to read one OneDrive object is logged and the others are still
                        // processed; the failed id is not added to foundIds.
                        Sord sord = connect.getListCache().getEditInfo(Integer.toString(oneDriveFile.id), false, false).getSord();
                        CheckOutData data = new CheckOutData(oneDriveFile, sord);
                        foundIds.add(oneDriveFile.id);
                        synchronized (checkoutData) {
                            checkoutData.put(oneDriveFile.id, data);
                        }
                        newDatas.add(data);
                        runInUIThread(() -> {
                            workspace.getConnectionInfo().getListCache().sordChanged(data.getSord());
                            workspace.updateEnabledFunctions();
                        }, true);
                    } catch (Exception ex) {
                        log.error("Exception updating OneDrive from archive : ", ex);
                    }
                }
            });

        }

        ArrayList<CheckOutData> toRemove = new ArrayList<>();

        // check for old checkout datas
        Set<Integer> oldIds;
        synchronized (checkoutData) {
            oldIds = new HashSet<>(checkoutData.keySet());
        }
        oldIds.removeAll(foundIds);

        // The views are only touched when something was added or removed, so a refresh without
        // changes causes no UI work.
        if (oldIds.size() > 0 || newDatas.size() > 0) {
            synchronized (checkoutData) {
                for (int objId : oldIds) {
                    CheckOutData data = checkoutData.remove(objId);
                    toRemove.add(data);
                }
            }

            // run in UI thread
            runInUIThread(() -> {
                // delete old datas
                removeFromViews(toRemove);

                // notify list cache
                for (CheckOutData data : toRemove)
                    workspace.getConnectionInfo().getListCache().sordChanged(data.getSord());
                workspace.updateEnabledFunctions();

                // add new datas
                addToViews(newDatas);
            }, true);
        }

        // Restarting only when the updater was alive on entry keeps a stopped updater stopped.
        if (!isUpdater && restartUpdater) {
            this.startUpdater();
        }

        log.trace(logPrefix + "  end, changed: " + changed + ", count: " + checkoutData.size() + ", new: " + newDatas.size() + " removed: " + toRemove.size());

        return changed;
        }
    }

    private void moveToTrash(File file) {
        final File destDir = this.workspace.getConnectionInfo().getDirectories().getTrashDir();
        // A unique name in the trash directory keeps an older trashed file with the same name from
        // being overwritten.
        String trashFileName = FileUtil.getUniqueName(destDir, file.getName());
        File trashFile = new File(trashFileName);
        try {
            FileUtils.moveFile(file, trashFile, new StandardCopyOption[0]);
        } catch (IOException ioex) {
            log.info("could not move to trash : " + file.getName());
        }
    }

    /**
     * Moves .esw files whose document no longer exists into the trash directory instead of
     * deleting them.
     */
    public void cleanup() {
        // Depth 1 limits the walk to the checkout directory itself and its direct entries.
        try (Stream<Path> paths = Files.walk(connect.getDirectories().getCheckOutDir().toPath(), 1)) {
            paths.
                    map(Path::toFile).
                    filter(FileUtil::isEswFile).forEach(file -> {
                String eswFilePath = file.getAbsolutePath();
                // Removes the 4-character ".esw" suffix, as in refresh.
                String docFilePath = eswFilePath.substring(0, eswFilePath.length() - 4);
                File docFile = new File(docFilePath);
                if (!docFile.exists()) {
                    log.info("there ist no document file for [" + file + "], moving file to trash");
                    moveToTrash(file);
                }
            });
        } catch (IOException exc) {
            log.warn("failed to cleanup checkout", exc);
        }
    }

    /**
     * Returns a list of the currently known checked out data.
     *
     * @return a list of CheckOutData objects.
     */
    protected ArrayList<CheckOutData> getCheckedOutFiles() {
        log.debug("called");
        ArrayList<CheckOutData> checkedOutDatas = new ArrayList<CheckOutData>(checkoutData.values());
        return checkedOutDatas;
    }

    /**
     * Checks if the checked out document has been changed. If it is unchanged,
     * its modification date is set to the given archive timestamp.
     *
     * @param data      checked out data
     * @param file      File
     * @param timestamp String
     */
    private void updateCheckedOutFileChanged(CheckOutData data, File file, String timestamp) {
        log.debug("called");
        try {
            if (file.isDirectory()) {
                // this is no document
                return;
            }

            EloFile eloFile = new EloFile(file);
            String md5Value = eloFile.createMd5();
            Sord sord = data.getSord();
            // For a normal document an unchanged file gets the archive timestamp as its
            // modification date, so a later change check by date sees it as unedited.
            if (!sord.getDetails().isLimitedReleaseDocument() && sord.getDocVersion() != null &&
                    !NewVersionCheckHelper.isChanged(workspace, md5Value, sord.getId(), sord.getDocVersion())) {
                file.setLastModified((new TimeStamp(timestamp)).toTimeMillis());
            } else if (sord.getDetails().isLimitedReleaseDocument()) {
                EditInfo ei = connect.getListCache().getEditInfoAllVersions(String.valueOf(sord.getId()), false);
                DocVersion[] docVersions = ei.getDocument().getDocs();
                String fileIso = DateUtil.isoFromDate(new Date((new TimeStamp(timestamp)).toTimeMillis()));
                for (DocVersion docVersion : docVersions) {
                    if (docVersion.getUpdateDateIso().equals(fileIso)) {
                        if (!NewVersionCheckHelper.isChanged(workspace, md5Value, sord.getId(),
                                docVersion)) {
                            file.setLastModified((new TimeStamp(timestamp)).toTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception exc) {
            // Any failure here only leaves the modification date as it is; the checkout itself
            // goes on.
            exc.printStackTrace();
        }
    }

    /**
     * Open the selection dialog when files found through the checkout are not in the archive.
     * The Dialog displays a choice of three options.
     * 1. The document is copied into the intray and removed from the checkout folder.
     * 2. The document is deleted from the checkout folder.
     * 3. The document is ignored until the next login.
     *
     * @param file checked out data
     */
    private void showSelectionDialog(File file, int objId) {
        log.debug("file=" + file + ", objId=" + objId);
        runInUIThread(new Runnable() {
            @Override
            public void run() {
                CommandLinkDialog checkoutDocNotFoundDlg = CommandLinkDialog.createDialog(workspace, "CheckoutDocumentNotFound", MessageDialog.ICON_QUESTION, 3);
                checkoutDocNotFoundDlg.setIconImage(1, "CopyInIntray");
                checkoutDocNotFoundDlg.setIconImage(2, "DeleteCheckoutDocument");
                checkoutDocNotFoundDlg.setIconImage(3, "AskByNextLogin");

                checkoutDocNotFoundDlg.replaceTextPlaceHolder(FileUtil.getName(file.getPath()));

                // A negative result means the dialog was closed without choosing an option, and
                // nothing is done.
                int pressedButton = checkoutDocNotFoundDlg.showAndGetCommand();
                if (pressedButton > -1) {
                    executeChoiceDialogAction(pressedButton, file, objId);
                }

            }
        }, false);
    }

    /**
     * Execute the three actions in the selection dialog.
     * See description in this.showSelectionDialog(File file).
     *
     * @param pressedButton an int value of the selection option in the dialog.
     * @param file          checked out data
     */
    private void executeChoiceDialogAction(int pressedButton, File file, int objId) {
        log.debug("file=" + file + ", objId=" + objId);
        switch (pressedButton) {
            // The file is deleted only after it was copied into the intray; copy errors are logged
            // but the delete still runs.
            case COPY_INTRAY_OPTION:
                copyFileIntoIntray(file);
                deleteCheckoutDocument(file, objId);
                break;
            case DELETE_DOC_OPTION:
                deleteCheckoutDocument(file, objId);
                break;
            // Ignored files stay in the in-memory set only, so the question comes back after the
            // next login.
            case IGNORE_DOC_OPTION:
                if (!ignoreFiles.contains(file)) {
                    log.info("there ist no document file for [" + file + "], ignoring");
                    ignoreFiles.add(file);
                }
                break;
        }
    }

    /**
     * If the corresponding document in the archive can't be detected for the desired checkout,
     * the document will be copied to intray.
     *
     * @param file file to copy into intray
     */
    private void copyFileIntoIntray(File file) {
        try {
            File destinationFile = new File(FileUtil.getUniqueName(workspace.getConnectionInfo().getDirectories().getInTrayDir(), file.getName()));
            log.debug("Copy [" + file + "] to [" + destinationFile + "]");

            if (file.isFile()) {
                FileUtils.copyFile(file, destinationFile, StandardCopyOption.REPLACE_EXISTING);
                destinationFile.setWritable(true);
            } else {
                // A directory is moved rather than copied, so the original no longer exists when
                // deleteCheckoutDocument runs after it.
                FileUtils.moveDirectory(file, destinationFile);
            }
            IntrayList intrayList = workspace.getInTrayList();
            this.workspace.getConnectionInfo().getIntrayManager().addFile(destinationFile, intrayList);
        } catch (Exception exc) {
            log.warn("Exception by the copy into intray: ", exc);
        }
    }

    /**
     * Delete the checked out document from the checkout folder
     * and its login data in the checkout folder (esw-file)
     *
     * @param file checked out data
     */
    private void deleteCheckoutDocument(File file, int objId) {
        log.debug("file=" + file + ", objId=" + objId);
        remove(objId);

        FileUtil.delete(file, "deleting document");
        // delete ES8 File
        File es8File = FileUtil.getEswFile(file);
        FileUtil.delete(es8File, "deleting es8");
    }

    /**
     * Delete the document and esw files of the given checked out datas.
     *
     * @param datasForDelete files checked out datas for deleting
     */
    public void deleteCheckoutFiles(ArrayList<CheckOutData> datasForDelete) {
        log.debug("called");
        for (CheckOutData checkoutData : datasForDelete) {
            File checkoutFile = checkoutData.getDocumentFile();
            FileUtil.deleteIfExists(checkoutFile, "deleting document");
            File es8File = checkoutData.getEswFile();
            FileUtil.deleteIfExists(es8File, "deleting es8");
        }
    }

    /**
     * Checks whether the document contained in the object is checked out.
     * The method uses the object ID to check this.
     *
     * @param id ObjectId of the document to be checked
     * @return true if the document with the ObjId id is checked out.
     */
    public boolean isCheckedOut(int id) {
        log.debug("id : " + id + " checkout : " + checkoutData.containsKey(id));
        return checkoutData.containsKey(id);
    }

    /**
     * If a document is checked out of an archive of a local version,
     * its version is stored [if given] up to his check-in into archive
     * again.
     *
     * @param id ObjectId of the document which version shall be returned
     * @return null or the version
     */
    public String getCheckedOutVersion(int id) {
        log.debug("id=" + id);
        CheckOutData data = checkoutData.get(id);
        if (data != null)
            return data.getVersion();
        else
            return null;
    }

    /**
     * Store a checked out document informations in the Workspace local
     * checkoutData container.
     *
     * @param id      objId
     * @param docFile File of the checked out document
     * @throws RemoteException remote exceptions
     */
    public void doCheckedOut(int id, File docFile) throws RemoteException {
        doCheckedOut(id, null, docFile);
    }

    /**
     * Store a checked out document informations in the Workspace local
     * checkoutData container.
     *
     * @param id         objId
     * @param docVersion DocVersion of the checked out document or null if the main/current version shall be checked out
     * @param docFile    File of the checked out document
     * @throws RemoteException remote exceptions
     */
    public void doCheckedOut(int id, DocVersion docVersion, File docFile) throws RemoteException {
        log.info("id : " + id + ", file=" + docFile);
        File eswFile = FileUtil.getEswFile(docFile);
        // Only the first sord returned for the single requested id is used.
        Sord sord = connect.getListCache().getSords(new int[]{id}).get(0);

        String version;
        String timestamp;
        // Without a given version the sord timestamp is used and the stored version stays null, so
        // getCheckedOutVersion returns null for a main version checkout.
        if (docVersion != null) {
            version = docVersion.getVersion();
            timestamp = docVersion.getTStamp();
        } else {
            version = null;
            timestamp = sord.getTStamp();
        }

        CheckOutData data = new CheckOutData(docFile, eswFile, sord, timestamp, version);
        this.updateCheckedOutFileChanged(data, docFile, timestamp);

        synchronized (checkoutData) {
            checkoutData.put(id, data);
        }
        this.lastID = id;
        this.lastFile = docFile;
        this.addToViews(data);
        workspace.getConnectionInfo().getListCache().sordChanged(id);
        activateCheckOutScriptEvent(id, docFile);
    }

    /**
     * Concludes the checked-out of a OneDrive file
     *
     * @param id          the ID of the checked out document
     * @param oneDriveData informations about the OneDrive file
     * @return the checkout data of the document
     * @throws byps.RemoteException Archive Server Exception
     */
    public CheckOutData doCheckedOut(int id, OneDrive.OneDriveFile oneDriveData) throws byps.RemoteException {

        Sord sord = connect.getListCache().getSords(new int[]{id}).get(0);
        CheckOutData data = new CheckOutData(oneDriveData, sord);
        synchronized (checkoutData) {
            checkoutData.put(id, data);
        }
        this.lastID = id;
        // lastFile is null for a OneDrive checkout because there is no local document file.
        this.lastFile = null;
        this.addToViews(data);
        workspace.getConnectionInfo().getListCache().sordChanged(id);
        activateCheckOutScriptEvent(id, null);

        return data;
    }

    /**
     * Returns whether the script asked to skip; a NullPointerException, for example when no
     * scripting is set up, also counts as skip.
     */
    private boolean activateCheckOutScriptEvent(int docId, File docFile) {
        try {
            ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloCheckoutDocumentAvailable, new Object[]{docId, docFile});
            return scriptResult.isSkip();
        } catch (NullPointerException e) {
            log.debug(e);
            return true;
        }
    }

    /**
     * Add a new checkout entry to the checkout views of both workspaces.
     *
     * @param newData checkout data to add to the views
     */
    private void addToViews(CheckOutData newData) {
        Workspace ws1 = workspace;
        Workspace ws2 = GlobalInfo.getOtherWorkspace(ws1);

        if (ws1 != null)
            addToView(ws1.getViewManager().getCheckoutView(), newData);
        if (ws2 != null)
            addToView(ws2.getViewManager().getCheckoutView(), newData);
    }

    /**
     * Setup checkout data to the given checkout view.
     *
     * @param view view to initialize
     */
    public void fillNewView(CheckoutView view) {
        log.info("fill view with " + checkoutData.size());
        CheckOutList checkOutList = (CheckOutList) view.getDisplayComponent();
        checkOutList.getListModel().addRows(new ArrayList<>(checkoutData.values()));
        view.getButton().repaint();
        NavigationButton shortcut = view.getShortcutButton();
        if (shortcut != null)
            shortcut.repaint();
    }

    /**
     * Add a new checkout entry to the checkout view.
     * TODO: redundant to newer list table logic; insert is already capable of adding multiple rows at one
     *
     * @param newData checkout data to add
     */
    @Deprecated
    private void addToView(CheckoutView view, CheckOutData newData) {
        CheckOutList checkOutList = (CheckOutList) view.getDisplayComponent();
        checkOutList.getListModel().addRow(newData);
        view.getButton().repaint();
        NavigationButton shortcut = view.getShortcutButton();
        if (shortcut != null)
            shortcut.repaint();
    }

    /**
     * Add new checkout entries to the checkout views of both workspaces.
     *
     * @param newDatas checkout data to add to the views
     */
    private void addToViews(List<CheckOutData> newDatas) {
        Workspace ws1 = workspace;
        Workspace ws2 = GlobalInfo.getOtherWorkspace(ws1);

        if (ws1 != null)
            addToView(ws1.getViewManager().getCheckoutView(), newDatas);
        if (ws2 != null)
            addToView(ws2.getViewManager().getCheckoutView(), newDatas);
    }

    /**
     * Add new checkout entries to the checkout view in one operation.
     *
     * @param newDatas checkout data to add
     */
    @Deprecated
    private void addToView(CheckoutView view, List<CheckOutData> newDatas) {
        CheckOutList checkOutList = (CheckOutList) view.getDisplayComponent();
        checkOutList.getListModel().addRows(newDatas);
        view.getButton().repaint();
        NavigationButton shortcut = view.getShortcutButton();
        if (shortcut != null)
            shortcut.repaint();
    }

    /**
     * Remove checkout entries from the checkout views of both workspaces
     *
     * @param removeDatas checkout data to remove from the views
     */
    private void removeFromViews(List<CheckOutData> removeDatas) {
        Workspace ws1 = workspace;
        Workspace ws2 = GlobalInfo.getOtherWorkspace(ws1);

        if (ws1 != null)
            removeFromView(ws1.getViewManager().getCheckoutView(), removeDatas);
        if (ws2 != null)
            removeFromView(ws2.getViewManager().getCheckoutView(), removeDatas);
    }

    /**
     * Remove checkout entries from the checkout view. Looks for rows matching the given data and
     * removes them in one operation.
     *
     * @param removeDatas data to remove
     */
    @Deprecated
    private void removeFromView(CheckoutView view, List<CheckOutData> removeDatas) {
        CheckOutList checkOutList = (CheckOutList) view.getDisplayComponent();

        // TODO add independent remove method in list model
        ListTableModel<CheckOutData> model = (ListTableModel<CheckOutData>) checkOutList.getModel();

        // collect row numbers to remove; column 1000 holds the object id
        final var ids = removeDatas.stream().mapToInt(data -> data.getSord().getId());
        final var rows = ids.map(id -> {
            for (int i = 0; i < model.getRowCount(); i++) {
                int objId = (int) model.getValueAt(i, 1000);
                if (id == objId)
                    return i;
            }
            return -1;
        });

        // remove them in one operation
        model.removeRows(rows.filter(i -> i > -1).sorted().toArray());
    }

    /**
     * Remove a file from the UpdateList (checkout list) and from local datastorage.
     *
     * @param id ObjId of document that shall be removed
     */
    public void remove(int id) {
        log.debug("id : " + id);
        CheckOutData data;
        synchronized (checkoutData) {
            data = checkoutData.remove(id);
        }
        if (data != null) {
            this.removeFromViews(Collections.singletonList(data));
        }
    }

    /**
     * Throws a NullPointerException when the id is not tracked. A local checkout is ended by a
     * check-in that only releases the lock; a OneDrive one by aborting it through its guid.
     */
    public void abort(int id) throws IOException {
        CheckOutData data = checkoutData.get(id);
        if (!data.isCloudEditor()) {
            Sord minSord = new de.brivetor.ix.client.Sord();
            minSord.setId(id);
            SordC sordC = this.workspace.getConnectionInfo().getConst().getSORD();
            this.connect.getIx().checkinSord(minSord, sordC.getMbOnlyUnlock(), LockC.YES);
        } else {
            oneDrive.abort(data.getSord().getGuid());
        }
        this.remove(id);
    }

    public File getDocumentFile(int id) {
        log.debug("id=" + id);
        CheckOutData data = checkoutData.get(id);
        if (data != null)
            return data.getDocumentFile();
        return null;
    }

    /**
     * Files are compared with isSameFile so different paths to the same file match; an entry that
     * cannot be compared counts as no match, and -1 means none was found.
     */
    public int getIdFromFile(File file) {
        var objId = checkoutData.values().stream()
                .filter(data -> {
                    try {
                        return data.getDocumentFile() != null && Files.isSameFile(file.toPath(), data.getDocumentFile().toPath());
                    } catch (IOException e) {
                        return false;
                    }
                })
                .mapToInt(data -> data.getSord().getId())
                .findFirst();
        return objId.orElse(-1);
    }

    public List<CheckOutData> getDatas(int[] ids) {
        // Ids that are not checked out give null entries in the returned list.
        return Arrays.stream(ids).mapToObj(id -> checkoutData.get(id)).toList();
    }

    public int getLastID() {
        return lastID;
    }

    public File getLastFile() {
        return lastFile;
    }

    /**
     * Signals the updater to stop, interrupts it in case it is waiting, and waits for it to end.
     */
    public void stopUpdater() {
        if (checkoutUpdater == null || !checkoutUpdater.isAlive())
            return;

        checkoutUpdater.stopLoading();
        checkoutUpdater.interrupt();
        try {
            checkoutUpdater.join();
        } catch (InterruptedException e) {
            log.debug("interuppted while waiting for thread end");
        }
    }

    /**
     * Unlike stopUpdater this does not interrupt the thread and fails with a NullPointerException
     * when no updater was ever started.
     */
    public void finishUpdater() {
        checkoutUpdater.stopLoading();
        try {
            checkoutUpdater.join();
        } catch (InterruptedException exc) {
            log.debug("failed to wait for updater stop", exc);
        }
    }

    /**
     * Before the view manager and navigation bar exist, work is always queued with invokeLater. On
     * the event thread it runs at once; from another thread invokeAndWait is used only when
     * runLater is false.
     */
    private void runInUIThread(Runnable r, boolean runLater) {
        boolean initComplete = workspace.getViewManager() != null && workspace.getNavigationBar() != null;
        log.debug("runLater=" + runLater + " initComplete=" + initComplete);

        if (SwingUtilities.isEventDispatchThread()) {

            if (!initComplete)
                SwingUtilities.invokeLater(wrapExceptionLog(r));
            else
                r.run();

        } else {
            try {

                if (!runLater && initComplete)
                    SwingUtilities.invokeAndWait(wrapExceptionLog(r));
                else
                    SwingUtilities.invokeLater(wrapExceptionLog(r));

            } catch (InterruptedException exc) {
                log.debug("interrupted: " + exc.getMessage());
            } catch (Exception exc) {
                log.warn("error invoking UI thread", exc);
            }
        }
    }

    /**
     * Keeps an exception in queued UI work from reaching the event dispatch thread and only logs
     * it.
     */
    private static Runnable wrapExceptionLog(Runnable r) {
        return () -> {
            try {
                r.run();
            } catch (Throwable t) {
                log.warn("exception in runnable", t);
            }
        };
    }

    public OneDrive getOneDrive() {
        return oneDrive;
    }

}

/*
 * Implements the sidebar check-out command. Depending on the selection, it either checks out one
 * folder recursively through CheckOutFolder, or checks out each selected document into the
 * connection's check-out directory and opens it for editing. Both entry points, execute and
 * checkOut, stop the CheckOutManager updater first and restart it in a finally block, so the
 * updater is paused for the span of one command. Document ids flow through
 * checkoutFilesForSelectedIds, which fills one file list through checkoutCurrentFile, or through
 * checkoutSelectedFile from a VersionsDialog OK listener for limited-release documents. editFiles
 * then hands each file to FctEditDocument.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.checkout.CheckOutFolder;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.checkout.CheckOutObjectLockedException;
import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCheckout extends AbstractFunction implements SidebarFunctionInterface {

    private static final Log log = LogFactory.getLog(FctCheckout.class);

    public FctCheckout(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {
        log.debug("Command: CheckOut");
        // Runs against the function manager's last selection, with the workspace passed as both
        // the selection data and the view controller.
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) {
        log.debug("called");
        CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
        try {
            long t = System.currentTimeMillis();
            cm.stopUpdater();
            log.debug("updater stopped, took " + (System.currentTimeMillis() - t) + "ms");

            // Views in the first group run the script hooks around the actual check-out. Views in
            // the second group only log a warning and check nothing out.
            switch (selectionInfo.getViewType()) {
            case ArchiveRootView:
            case ArchiveView:
            case ClipboardView:
            case SearchView:
            case TasksView:
            case ExtraView:
            case ClientInfo:
            case MyEloView:
            case Preview:
            case PreviewList:
            case Teamroom:
            case Workspace:
            case WorkspaceBase:
                workspace.setActionKey(ActionKeys.BEFORE_CHECKOUT);
                workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
                // Exactly one selected structure and no documents means a recursive folder
                // checkout. Any other selection goes through the per-document path.
                if (selectionInfo.getNumStructsSelected() == 1 && selectionInfo.getNumDocsSelected() == 0)
                    checkoutFolder(selectionData);
                else {
                    checkoutAndEditSelectedFiles(selectionData);
                }
                workspace.setActionKey(ActionKeys.AFTER_CHECKOUT);
                workspace.executeScript(ScriptEvents.EVENT_BEFORE_CHECKINOUT);
                break;
            case ArchiveTable:
            case CheckOutView:
            case InTrayView:
            case NULL_VIEW:
            case ScriptTile:
            case SearchFavorit:
            case SearchRootView:
            case TasksRootView:
            case SpecialTile:
            case SpecialTileNoText:
                log.warn("function should not be active in ViewType=" + selectionInfo.getViewType());
                break;
            }

            log.debug("end checkOut command");
        } catch (DecryptCanceledException exc) {
            log.info(exc);
        } catch (Exception ex) {
            log.warn("Exception while checkout the selected documents: ", ex);
        } finally {
            cm.startUpdater();
        }
    }

    /**
     * Throws unless exactly one id is selected, and execute logs that as a warning. If
     * folderExists reports true, unlock is called on the folder object, a collision error is
     * shown, and no check-out happens. Otherwise doCheckOut runs, and any names it returns are
     * shown together in the LockedSubItems error dialog.
     */
    private void checkoutFolder(SelectionData selectionData) throws Exception {
        int ids[] = selectionData.getSelectedIds();
        if (ids.length != 1) {
            throw new Exception("nothing or more than one folder selected");
        }
        CheckOutFolder folder = new CheckOutFolder(workspace, ids[0], true);

        if (folder.folderExists()) {
            folder.unlock();
            MessageDialog.showError(workspace, "FolderCollisionTitle", "FolderCollisionText");
            return;
        }

        List<String> lockedItems = folder.doCheckOut();

        if (lockedItems.size() > 0) {
            // The tag arguments turn the returned names into an HTML list that is passed as the
            // dialog's text argument.
            String items = StringUtils.join(lockedItems, "<ul>", "<li>", "</li>", null, "</ul>");
            MessageDialog.showError(workspace, "LockedSubItemsTitle", "LockedSubItemsText", items);
        }
    }

    /**
     * Takes the ids from the workspace selection rather than from the selectionData parameter, and
     * keeps only ids for which the list cache returns a non-null Sord. Two limit checks follow,
     * and either can end the command by returning false. After that come preview deactivation,
     * check-out of the remaining ids and editing of the returned files.
     */
    private void checkoutAndEditSelectedFiles(SelectionData selectionData) throws DecryptCanceledException, Exception {
        log.debug("called");

        List<Integer> selIdList = new ArrayList<Integer>();

        for (int selId : workspace.getSelectedIds()) {
            if (workspace.getConnectionInfo().getListCache().getSords(new int[] { selId }).get(0) != null)
                selIdList.add(selId);
        }

        int ids[] = new int[selIdList.size()];

        for (int i = 0; i < selIdList.size(); i++) {
            ids[i] = selIdList.get(i);
        }

        if (ids.length < 1) {
            throw new Exception("nothing selected");
        }
        // The existing check-out list row count and the requested count are both passed to
        // checkNumberOfCheckouts, for example 3 and 2. A false result ends the command before
        // anything is checked out.
        int docsInCheckoutList = getCheckoutList().getRowCount();
        // Counts only non-deleted documents, so selected folders and deleted documents are not
        // counted against the limits.
        int requestedCheckoutCount = getRequestedDocumentsCount(ids);
        if (!CheckInOutUtil.checkNumberOfCheckouts(workspace, docsInCheckoutList, requestedCheckoutCount)) {
            return;
        }
        if (!FctEditDocument.checkDocumentCount(workspace, requestedCheckoutCount)) {
            return;
        }
        deactivatePreviewIfNeeded();

        log.debug("selected ids length: " + ids.length);
        // Passing ids.length as the maximum lets every filtered id be tried. The cap in
        // checkoutFilesForSelectedIds only cuts ids off for callers such as checkOut.
        List<File> files = checkoutFilesForSelectedIds(ids, ids.length);
        editFiles(files);
    }

    /**
     * Runs before any file is checked out. If the current preview reports
     * isDeactivatePreviewOnOpen, the view is deactivated. For an EloOfficePreview, waitForClose is
     * also called before this method returns.
     */
    private void deactivatePreviewIfNeeded() {
        log.debug("called");
        EView view = workspace.getView();
        DocumentPreview docPreview = view.getDocumentPreview();
        if (docPreview != null && docPreview.isDeactivatePreviewOnOpen()) {
            view.deactivateView();
            if (docPreview instanceof EloOfficePreview) {
                ((EloOfficePreview) docPreview).waitForClose();
            }
        }
    }

    /**
     * Example: the ids of two documents and one folder, with one of the documents deleted, give 1.
     * Unlike in checkoutFilesForSelectedIds, an exception from getEditInfo here is not caught and
     * propagates to execute.
     */
    private int getRequestedDocumentsCount(int[] ids) {
        log.debug("called");
        int requestedCheckoutCount = 0;
        for (int i = 0; i < ids.length; i++) {
            Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(ids[i], false).getSord();
            if (SordUtil.isDocument(sord) && !sord.isDeleted()) {
                requestedCheckoutCount++;
            }
        }
        return requestedCheckoutCount;
    }

    /**
     * Public single-object entry point that pauses the updater like execute but lets exceptions
     * reach the caller. Exactly one file must come back. If the object is already checked out, is
     * not a document, is deleted or unreadable, or its check-out failed and was reported, the list
     * stays empty and a CheckOutException is thrown.
     */
    public File checkOut(int objId) throws Exception, DecryptCanceledException {
        log.debug("objId=" + objId);
        CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
        try {
            long t = System.currentTimeMillis();
            cm.stopUpdater();
            log.debug("updater stopped, took " + (System.currentTimeMillis() - t) + "ms");

            List<File> files = checkoutFilesForSelectedIds(new int[] { objId },
                    CheckInOutUtil.getMaxCheckoutCount(workspace));
            if (files.size() != 1) {
                throw new CheckOutException("invalid size of files");
            }
            return files.get(0);
        } finally {
            cm.startUpdater();
        }
    }

    /**
     * Casts the display component of the navigation bar's check-out view to CheckOutList. Its row
     * count is used as the number of documents already checked out.
     */
    private CheckOutList getCheckoutList() throws NavigationViewNotFoundException {
        log.debug("called");
        CheckOutList checkOut = (CheckOutList) workspace.getNavigationBar().getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE)
                .getDisplayComponent();
        return checkOut;
    }

    /**
     * Tries at most min(ids.length, maxCheckoutCount) ids, in order. For example, 5 ids with a
     * maximum of 3 try only the first three. Ids that are already checked out, unreadable, folders
     * or deleted are logged and skipped. Lock and check-out exceptions for one id are reported
     * through the static handlers, and the loop continues with the next id. Other exceptions, such
     * as DecryptCanceledException, end the loop and propagate.
     */
    private List<File> checkoutFilesForSelectedIds(int[] ids, int maxCheckoutCount)
            throws DecryptCanceledException, IOException, Exception {
        log.debug("maxCheckoutCount=" + maxCheckoutCount);
        // The VersionsDialog OK listener also appends to this list through checkoutSelectedFile,
        // so the list is shared with that callback.
        List<File> files = new Vector<File>();
        for (int i = 0; i < Math.min(ids.length, maxCheckoutCount); i++) {
            // Declared final so the anonymous listener below can capture the id.
            final int objId = ids[i];
            if (workspace.getConnectionInfo().getCheckOutManager().isCheckedOut(objId)) {
                log.warn("the document is already checked out: " + objId);
            } else {
                EditInfo editInfo = null;
                try {
                    // Any exception from the list cache is swallowed here and leaves editInfo
                    // null, so this id is only logged and skipped.
                    editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
                } catch (Exception e1) {
                    // editInfo stays null and is handled below
                }
                if (editInfo == null) {
                    log.debug("Could not read the archive element");
                } else {
                    final Sord sord = editInfo.getSord();
                    if (!SordUtil.isDocument(sord)) {
                        log.warn("Structures/folders cannot be checked out: " + objId);
                    } else if (sord.isDeleted()) {
                        log.warn("Deleted documents cannot be checked out: " + objId);
                    } else if (sord.getDetails().isLimitedReleaseDocument()) {
                        final VersionsDialog vd = new VersionsDialog(workspace, editInfo, true);
                        vd.getButtonOk().addActionListener(new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper
                                            .getSelectedDocVersions(vd.getVersionsPanel());

                                    // If the Sord already has a DocVersion, only its version value
                                    // is overwritten with the selected one. Otherwise the selected
                                    // DocVersion object itself is set on the Sord.
                                    DocVersion currentDocVersion = sord.getDocVersion();
                                    // Only the first selected version is used. An empty selection
                                    // throws, and the catch below logs it and shows an error.
                                    DocVersion selectedDocVersion = selDocVersions.get(0);
                                    if (currentDocVersion != null)
                                        currentDocVersion.setVersion(selectedDocVersion.getVersion());
                                    else
                                        sord.setDocVersion(selectedDocVersion);

                                    // The file checked out here is opened straight away through
                                    // editFiles(selFiles), and it is also appended to the shared
                                    // files list.
                                    List<File> selFiles = checkoutSelectedFile(sord, objId, selectedDocVersion, files);
                                    editFiles(selFiles);
                                } catch (CheckOutObjectLockedException ex) {
                                    handleCheckOutObkectLockedException(workspace, ex, objId);
                                } catch (CheckOutException ex) {
                                    handleCheckoutException(workspace, ex, objId);
                                } catch (Exception ex) {
                                    if (ex instanceof DecryptCanceledException) {
                                        log.info(ex);
                                    } else {
                                        log.error("checkOutError, objid = " + objId + " exception : ", ex);
                                        MessageDialog.showResource(workspace, "CheckOutErrorTitle", "CheckOutErrorText",
                                                MessageDialog.ICON_EXCLAMATION, 0);
                                    }
                                }
                            }
                        });
                        vd.showDialog();
                    } else {
                        log.debug("checkOut: " + objId);
                        try {
                            checkoutCurrentFile(sord, objId, files);
                        } catch (CheckOutObjectLockedException ex) {
                            handleCheckOutObkectLockedException(workspace, ex, objId);
                        } catch (CheckOutException ex) {
                            handleCheckoutException(workspace, ex, objId);
                        }
                    }
                }
            }
        }
        assert files.size() <= maxCheckoutCount : "Invariant is violated";
        return files;
    }

    /**
     * Checks out the given DocVersion of objId and appends the file to the shared files list. It
     * also returns the file alone in a new list, so the listener edits only this file. A null file
     * becomes a CheckOutException. On success the Sord is recorded as last used.
     */
    private List<File> checkoutSelectedFile(Sord sord, int objId, DocVersion docVersion, List<File> files)
            throws CheckOutException, Exception {
        log.debug("sord=" + sord + ", objId=" + objId);

        List<File> selFiles = new Vector<File>();

        File file = checkoutFile(objId, docVersion);
        if (file == null) {
            throw new CheckOutException("The file is null");
        }
        files.add(file);
        selFiles.add(file);
        log.debug("checkOut done, name: " + file.getAbsolutePath());
        LastUsedSordsHelper.addLastUsedSord(workspace, sord);
        return selFiles;

    }

    /**
     * Does the same as checkoutSelectedFile for the current version, but only appends to files.
     * Editing happens later, when checkoutAndEditSelectedFiles passes the whole list to editFiles.
     */
    private void checkoutCurrentFile(Sord sord, int objId, List<File> files) throws CheckOutException, Exception {
        log.debug("sord=" + sord + ", objId=" + objId);

        File file = checkoutFile(objId);
        if (file == null) {
            throw new CheckOutException("The file is null");
        }
        files.add(file);
        log.debug("checkOut done, name: " + file.getAbsolutePath());
        LastUsedSordsHelper.addLastUsedSord(workspace, sord);
    }

    /**
     * Also called by FctCheckoutOneDrive. Logs the lock at info level and shows a dialog with the
     * info icon rather than an error.
     */
    static void handleCheckOutObkectLockedException(Workspace workspace, Exception exc, int objId) {
        log.info("checkOutLocked, objid = " + objId + " exception : " + exc);
        MessageDialog.showResource(workspace, "CheckOutLockedTitle", "CheckOutLockedText", MessageDialog.ICON_INFO, 0);
    }

    /**
     * Compares the exception message exactly against two texts. For either one the failure is only
     * logged at debug level and no dialog appears. Every other message is logged as an error and
     * shown in a check-out error dialog.
     */
    static void handleCheckoutException(Workspace workspace, Exception exc, int objId) {

        if (exc.getMessage().equals("could not get EditInfo")) {
            log.debug("no editinfo");
        } else if (exc.getMessage().equals("canceled because of lock file")) {
            log.debug("canceled because of lock file");
        } else {
            log.error("checkOutError, objid = " + objId + " exception : ", exc);
            MessageDialog.showResource(workspace, "CheckOutErrorTitle", "CheckOutErrorText",
                    MessageDialog.ICON_EXCLAMATION, 0);
        }
    }

    /**
     * Checks out the current version into the connection's check-out directory through
     * CheckInOutUtil.checkoutWithLock.
     */
    private File checkoutFile(int objId) throws RemoteException, CheckOutObjectLockedException, CheckOutException,
            IOException, DecryptCanceledException, Exception {
        log.debug("objId=" + objId);
        return CheckInOutUtil.checkoutWithLock(workspace, objId,
                workspace.getConnectionInfo().getDirectories().getCheckOutDir());
    }

    /**
     * Overload for a chosen DocVersion, used on the limited-release path. It passes true as the
     * last argument of checkoutWithLock.
     */
    private File checkoutFile(int objId, DocVersion docVersion)
            throws RemoteException, CheckOutObjectLockedException, CheckOutException, IOException,
            DecryptCanceledException, Exception {
        log.debug("objId=" + objId);
        return CheckInOutUtil.checkoutWithLock(workspace, objId, docVersion,
                workspace.getConnectionInfo().getDirectories().getCheckOutDir(), true);
    }

    /**
     * Null entries are skipped, and a failure to open one file is logged as a warning so the
     * remaining files are still opened.
     */
    private void editFiles(List<File> files) {
        log.debug("called");
        for (File file : files) {
            if (file == null) {
                continue;
            }
            log.debug("edit checkout: " + file.getAbsolutePath());
            try {
                FctEditDocument.editFile(workspace, file);
            } catch (Exception ex) {
                log.warn("Cannot edit file " + file.getPath(), ex);
            }
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        boolean checkoutViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
                .isCheckoutViewDeactivated();
        if (checkoutViewDeactivated || !workspace.getConnectionInfo().hasEditDocumentRight() || selection.isInTrayView()
                || selection.isCheckOutView()) {
            return false;
        }

        if (SordUtil.hasLimitedReleaseDocument(workspace.getFunctionManager().getSelectionData()))
            if (!workspace.getConnectionInfo().hasAuthorRight()) {
                return false;
            }

        // if selection contains only deleted structs or docs
        if (selection.getNumStructsSelected() + selection.getNumDocsSelected() <= selection.getNumDeletedElements()) {
            // Example: one folder and two documents with three deleted elements give 3 <= 3 and
            // end here. With two deleted elements the checks continue.
            return false;
        }

        if (selection.getNumStructsSelected() == 1 && !selection.isRootSelection()
                && !selection.isOneLockedByOtherUser() && !selection.isOneLockedByUser()) {
            // selection: exactly one selected structure where checkout recursively is possible
            return true;
        } else if (selection.getNumCheckoutPossible() > 0) {
            // selection: documents where checkout is possible
            return true;
        }

        return false;
    }
    
    /**
     * Applies the same checks, in the same order, as isEnabled, so both give the same result for
     * the same state and selection.
     */
    public boolean isEnabledss(SelectionInfo selection) {
        boolean checkoutViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper()
                .isCheckoutViewDeactivated();
        if (checkoutViewDeactivated || !workspace.getConnectionInfo().hasEditDocumentRight() || selection.isInTrayView()
                || selection.isCheckOutView()) {
            return false;
        }

        if (SordUtil.hasLimitedReleaseDocument(workspace.getFunctionManager().getSelectionData()))
            if (!workspace.getConnectionInfo().hasAuthorRight()) {
                return false;
            }

        // if selection contains only deleted structs or docs
        if (selection.getNumStructsSelected() + selection.getNumDocsSelected() <= selection.getNumDeletedElements()) {
            return false;
        }

        if (selection.getNumStructsSelected() == 1 && !selection.isRootSelection()
                && !selection.isOneLockedByOtherUser() && !selection.isOneLockedByUser()) {
            // selection: exactly one selected structure where checkout recursively is possible
            return true;
        } else if (selection.getNumCheckoutPossible() > 0) {
            // selection: documents where checkout is possible
            return true;
        }

        return false;
    }	
    
    
}

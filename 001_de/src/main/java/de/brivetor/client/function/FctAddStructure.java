/*
 * Creates a new structure under the selected structure, or under the parent of a selected
 * document, through the index dialog. The flow runs execute, then canInsertNewFolder, which
 * resolves the target and checks its access bits, then createNewStructure to build a blank Sord
 * dated now, then showIndexDialog. Only when the dialog closes with OK does addStructureToParent
 * store the Sord, either by a form POST for aspect masks or by checkinSord. After storing, the
 * list cache, the end script event and the last used list are updated, and the view is moved to
 * the new id. Cancellation by the user or by the start script ends silently.
 */
package de.brivetor.client.function;

import byps.RemoteException;

import com.google.gson.JsonObject;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.StructureElement;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function creates a new structure in the archive.
 * <p>
 * The new structure is inserted in the currently selected structure or in the
 * currently selected document's parent structure.
 */
public class FctAddStructure extends AbstractFunction
        implements SidebarFunctionInterface
{
    private static final Log        log                 = LogFactory.getLog(FctAddStructure.class);
    /**
     * Supplies the index dialog title used for new structures.
     */
    private final ResourceBundle    indexDialogText = ResourceBundle
                            .getBundle("de.brivetor.client.translate.IndexDialog");

    /**
     * Constructor for FctAddStructure
     *
     * @param workspace
     *            Application workspace
     */
    public FctAddStructure(Workspace workspace) {
        super(workspace);
    }

    /**
     * Execute function command
     */
    @Override
    public void execute() throws Exception {

        log.debug("called");

        // Uses the last recorded selection info and passes the workspace both as the selection
        // source and as the view controller.
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    /**
     * Try to add a new structure with the IndexDialog
     *
     * @param selectionInfo
     * @param selectionData
     * @param viewController
     */
    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {

        log.debug("Command: AddStructure");
        switch(selectionInfo.getViewType()){
        // Intray and checkout views are rejected here as well as in isEnabled, because this public
        // overload can be called directly.
        case InTrayView:
        case CheckOutView:
            log.warn("The function is not available in " + selectionInfo.getViewType());
            return;
        default:
            List<Sord> selSords = selectionData.getSelectedSords();
            if ((selSords.size() < 1)) {// nothing selected
                throw new Exception("Nothing selected");
            }

            // A false result has already shown any error dialog, so this returns without an
            // exception.
            boolean canInsertNewFolder = canInsertNewFolder(selSords);
            log.debug("canInsertNewFolder=" + canInsertNewFolder);
            if(!canInsertNewFolder) {
                return;
            }

            // Only the first selected Sord decides the parent; further selections are ignored.
            Sord selSord = selSords.get(0);
            Sord newSord = createNewStructure(selSord);

            showIndexDialog(newSord, selSord, viewController);
        }
    }

    /**
     * For a document the parent is fetched from the list cache by its parent id; a structure is
     * returned unchanged.
     */
    private Sord getFirstSelectedStructure(List<Sord> selSords) throws Exception {
        log.debug("called");
        Sord currSelSord = selSords.get(0);
        if(SordUtil.isDocument(currSelSord)) {
            int parId = currSelSord.getParentId();
            EditInfo parentEditInfo = workspace.getConnectionInfo()
                    .getListCache().getEditInfo(parId, false);
            currSelSord = parentEditInfo.getSord();
        }
        return(currSelSord);
    }

    private boolean canInsertNewFolder(List<Sord> selSords) throws Exception {
        log.debug("called");
        Sord targetStructure = getFirstSelectedStructure(selSords);
        if(targetStructure == null) {
            log.debug("could not get the target structure");
            return(false);
        }
        // Requires bit 0x10 of the target's access value; when that bit is clear, an error dialog
        // built from the two resource keys is shown and nothing is created.
        if(!((targetStructure.getAccess()
                & 0x10)>0)) {
            String dialogTitle = "MissingListRightErrorTitle";
            String dialogText = "MissingListRightErrorText";
            MessageDialog.showError(workspace, dialogTitle, dialogText);
            return(false);
        }

        return(true);
    }

    /**
     * Picks the parent the same way as getFirstSelectedStructure, the document's parent id or the
     * structure's own id; any other kind of Sord is refused with an exception.
     */
    private Sord createNewStructure(Sord selSord) throws Exception {
        log.debug("selSord=" + selSord);

        Sord newSord = null;
        if (SordUtil.isDocument(selSord)) {
            newSord = createStructure(selSord.getParentId());
        } else if(SordUtil.isStructure(selSord)){
            newSord = createStructure(selSord.getId());
        }else{
            throw new Exception("unsupported selection");
        }

        return(newSord);
    }

    /**
     * Shows the index dialog for the new structure and adds it to the parent on OK.
     * */
    public void showIndexDialog(Sord newSord, Sord selSord, ViewController viewController) throws Exception{
        log.debug("newSord=" + newSord + ", selSord=" + selSord);

        try{
            IndexDialog indexDialog = workspace.getIndexDialog();
            indexDialog.showDialogNewEntry(newSord, indexDialogText.getString("NewFolderTitle"));

            // Until this point nothing has been sent to the server, so a cancel leaves newSord
            // unstored.
            if (indexDialog.wasClosedByOK()) {
                // Form data is read only for aspect masks; a null value makes addStructureToParent
                // use the plain checkin path.
                JsonObject formData =
                        SordUtil.isAspectMask(workspace, newSord.getMask()) ? indexDialog.getDataIO().getFormData() : null;

                // Recomputes the parent as createNewStructure did: a document with parent id 42
                // yields 42, and a structure with id 17 yields 17.
                int parentId = (SordUtil.isDocument(selSord)) ? selSord.getParentId() : selSord.getId();

                int newObjId = addStructureToParent (newSord,
                        formData,
                        parentId,
                        null,
                        ParameterScriptEvent.InsertFolderStartMode.NORMAL);

                // When no view controller is passed, the new entry is stored but the view is not
                // moved.
                if(viewController != null) {
                    viewController.setIdToView(newObjId);
                }
            }
        }catch(ShowIndexDialogCanceledException cex) {// user closed the IndexDialog
            log.info("edit keywording canceled");
        }catch(CanceledByScriptException uex){
            log.info("canceled by script");
        }
    }


    /**
     * Create a new structure instance below the given parent.
     *
     * @param parentId
     *            A string containing an Id
     */
    public Sord createStructure(String parentId) throws RemoteException{
        /*
         * Get Sord for id from server
         */
        EditInfo ed = workspace.getConnectionInfo().getListCache().getEditInfo(parentId);

        // Resolves the string id through the list cache to the parent's numeric id and delegates
        // to the int overload.
        return( createStructure(ed.getSord().getId()) );
    }

    /**
     * Create a new structure instance.
     *
     * @param parentId
     *            An int containing the ID
     */
    public Sord createStructure(int parentId) throws RemoteException {

        log.debug("parentId="+parentId);

        // The parent's edit info is looked up only to confirm that it exists; its type is logged
        // but not used to choose the new Sord's type.
        EditInfo editInfo = workspace.getConnectionInfo()
                .getListCache().getEditInfo(parentId, false);

        if( editInfo != null &&
                editInfo.getSord() != null) {
            int parentType = editInfo.getSord().getType();
            log.debug("parentType : " + parentType);

            // Create a child with an empty Sord.
            editInfo = IntrayData.createEditInfo(null, parentId,
                    workspace.getConnectionInfo());

            // The Sord comes from IntrayData.createEditInfo with no source object, so its type and
            // mask are whatever that helper assigns.
            Sord sord = editInfo.getSord();

            log.debug("type for new structure : " + sord.getType());

            // Use the current time as date of the new structure
            sord.setXDateIso(DateUtil.isoFromDate(new Date()));

            return(sord);
        }else{
            // A missing parent or parent Sord is reported as a RemoteException, which propagates
            // out of execute.
            throw new RemoteException("parent not found");
        }
    }

    /**
     * Add a new Sord to an existing parent
     * */
    public int addStructureToParent(Sord sord, JsonObject formData, int parentId, File sourceFile, ParameterScriptEvent.InsertFolderStartMode insertFolderStartMode) throws RemoteException, CanceledByScriptException, IOException {
        log.debug("sord name=" + sord.getName() + ", parentId=" + parentId);

        // objId is overwritten by whichever checkin branch runs; an exception leaves the method
        // before the return.
        int objId = -1;
        final SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
        // Clears id and lock id to -1 and sets the given parent, whatever values the passed Sord
        // held before.
        sord.setId(-1);
        sord.setLockId(-1);
        sord.setParentId(parentId);

        try {
            Object[] parameters = new Object[]{parentId,sord,sourceFile,insertFolderStartMode};
            // The start script receives the parent id, the Sord, the source file (null when called
            // from showIndexDialog) and the start mode; a skip result throws
            // CanceledByScriptException before anything is stored.
            ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertFolderStart, parameters);
            if (scriptResult.isSkip())
            {
                throw new CanceledByScriptException();
            }
            // Aspect form data goes by HTTP POST to a checkin URL generated from id -1 and the
            // Sord's parent and mask; otherwise checkinSord sends the Sord with all members and
            // LockC.YES.
            if (formData != null)
            {
                URL formCheckinUrl = FormWorkflowHelper.generateAspectNewDocCheckinURL(workspace, -1, sord.getParentId(), sord.getMask());
                objId = FormWorkflowHelper.sendPost(workspace, formCheckinUrl, sord, formData);
            } else
            {
                objId = workspace.getConnectionInfo().getIx().checkinSord(sord, sordC.getMbAll(), LockC.YES);
            }

            sord.setId(objId);
            // Rereads the stored entry by its new id from the list cache and registers it under
            // the parent, so the cached children include it.
            Sord newSord = workspace.getConnectionInfo().getListCache().getSords(new int[]{objId}).get(0);

            workspace.getConnectionInfo().getListCache().addedToParent(parentId, newSord);

            // The end script and the last used list get the reread Sord, not the locally built
            // one.
            StructureElement folder = new StructureElement(workspace,newSord.getId());
            parameters = new Object[]{folder};
            workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertFolderEnd, parameters);
            LastUsedSordsHelper.addLastUsedSord(workspace, newSord);
        } catch (RemoteException ex) {
            log.error("Exception while adding the structure to the parent: ", ex);
            throw ex;
        }
        return(objId);
    }


    /**
     * Is this function available in the context menu?
     *
     * @param selection
     *            The selection for which this function is applied
     */
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // Not offered in intray or checkout views, nor when the connection lacks the add structure
        // right.
        if (selection.isInTrayView() || selection.isCheckOutView()) {
            return(false);
        }
        boolean addStructureRight = workspace.getConnectionInfo().hasAddStructureRight();

        if(!addStructureRight){
            return(false);
        }

        // && binds tighter than ||, so the view condition applies only to the document branch: a
        // single structure is enabled in any other view, a document only in archive or archive
        // root views, and any deleted element disables both.
        return(((selection.getNumDeletedElements() == 0)&&
                (selection.isSingleStructure() ||
                    (selection.isDocument() && !selection.isStructure()) && (selection.isArchiveView() || selection.isArchiveRootView()))
                )
                );
    }
}

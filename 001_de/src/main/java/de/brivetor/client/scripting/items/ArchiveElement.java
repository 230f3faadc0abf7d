package de.brivetor.client.scripting.items;

import de.brivetor.client.function.FctDelete;
import de.brivetor.client.function.FctMoveElement;
import de.brivetor.client.function.FctReferenceElement;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LockZ;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.ix.client.feed.Action;
import de.brivetor.ix.client.feed.ActionC;
import de.brivetor.ix.client.feed.EActionType;
import de.brivetor.ix.client.feed.FeedServiceAuth;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base objects for archive elements (document, folders, flow activities, sord
 * packages)
 */
public abstract class ArchiveElement
  extends IndexedElement {

    private static Log log = LogFactory.getLog(ArchiveElement.class);

    /**
     * Fixed at construction; every server call on this element uses this id.
     */
    protected final int objId;

    public ArchiveElement(Workspace workspace, int id) {
        super(workspace);
        this.objId = id;
    }

    public ArchiveElement(Workspace workspace, Sord sord) {
        super(workspace, sord);
        objId = sord.getId();
    }

    /**
     * @return The objId of this element
     */
    public int getId() {
        return objId;
    }

    @Override
    public Sord loadSord() throws Exception {
        log.debug("called");
        EditInfo edi = workspace.getConnectionInfo().
                getListCache().
                getEditInfo(objId, false);
        // Comes from the list cache and may be cached data, unlike the field reset by setSord and
        // refresh.
        return edi.getSord();
    }

    @Override
    public EditInfo getEditInfo() {
        log.debug("called");
        EditInfo editInfo = workspace.getConnectionInfo().
                getListCache().
                getEditInfo(objId, false);
        return editInfo;
    }

    /**
     * Changes the sord data of this object in the archive.
     * 
     * @param sord
     *            A modified sord with this object's id.
     * @throws java.lang.Exception
     */
    @Override
    public void setSord(Sord sord) throws Exception {
        log.debug("called");
        // Drops the locally held sord first so later reads do not return the data being replaced.
        this.sord = null;

        long changed = sord.getChangedMembers();
        ConnectionInfo connect = workspace.getConnectionInfo();
        // Only the members marked as changed on the given sord are written back.
        SordZ sordZ = new SordZ(changed);
        connect.getIx().checkinSord(sord, sordZ, LockC.NO);
        log.debug("changed sord object written");

        // The cache is updated after the check-in; if the check-in throws, the cache keeps its old
        // state.
        connect.getListCache().sordChanged(sord); // tell workspace that this
                                                  // sord object has changed
    }

	/**
	 * Sets the lock for an element
	 * 
	 * @return true, if the lock could be set or FALSE, if the call failed
	 */
	public boolean setLock() {
		log.debug("called");
		try {
			ConnectionInfo connect = workspace.getConnectionInfo();
			EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
			// Requests only the lock, no object data; any exception, including a lock held
			// elsewhere, is turned into false.
			connect.getIx().checkoutSord(Integer.toString(objId),
					editInfoC.getMbOnlyLock(), LockC.YES);
			connect.getListCache().sordChanged(objId);
			return true;
		} catch (Exception ex) {
			return false;
		}
	}
	
	public boolean isLocked() throws Exception {
		return SordUtil.isLocked(getSordInternal(false));
	}
	
    /**
     * Removes the checkout attribute
     * 
     * @throws Exception
     */
    public void removeLock() throws Exception {
        log.debug("called");
        ConnectionInfo connect = workspace.getConnectionInfo();
        EditInfo currEditInf = connect.getListCache().getEditInfo(objId, false);
        SordC sordC = connect.getConst().getSORD();
        // Administrators unlock with FORCE so they can release locks held by other users; everyone
        // else can only release with YES.
        LockZ unlockMode = (connect.hasAdminRight() ? LockC.FORCE : LockC.YES);
        connect.getIx().checkinSord(currEditInf.getSord(), sordC.getMbOnlyUnlock(), unlockMode);

        connect.getListCache().sordChanged(objId); // tell workspace that this
                                                   // sord object has changed
    }

    /**
     * True for documents.
     * 
     * @return true if this is a document.
     */
    @Override
    public abstract boolean isDocument();

    /**
     * True for folders.
     * 
     * @return true if this is a folder.
     */
    @Override
    public abstract boolean isStructure();

    /**
     * Moves this object to the folder declared by targetFolder.
     * 
     * @param targetFolder
     *            The object's new location.
     * @param showErrorDialog
     *            True, if an error dialog shall be displayed on failure.
     * @return true, if the object was successfully moved, false on failure.
     */
    public boolean moveToFolder(StructureElement targetFolder, boolean showErrorDialog) {
        log.debug("called");
        // The rights check comes first so no sord is loaded when the move is not allowed.
        boolean rightsOk = FctMoveElement.checkRights(workspace, targetFolder.objId, showErrorDialog);
        if (!rightsOk) {
            log.info("rights are missing");
            return false;
        }
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
        Sord currSord = editInfo.getSord();
        int currentParentId = currSord.getParentId();
        return moveToFolder(targetFolder, showErrorDialog, currentParentId);
    }

    /**
     * Moves this object from the folder declared by currentParentId into the
     * folder declared by targetFolder.
     * 
     * @param targetFolder
     *            destination folder
     * @param showErrorDialog
     *            True, if an error dialog shall be displayed on failure.
     * @param currentParentId
     *            id of the current parent folder
     * @return true, if the object was successfully moved, false on failure.
     */
    public boolean moveToFolder(StructureElement targetFolder, boolean showErrorDialog,
            int currentParentId) {
        // The caller supplies the source parent, which matters for objects referenced in several
        // folders; only OK counts as success.
        ListCache.MoveObjectResult result = FctMoveElement.move(ParameterScriptEvent.MoveArchiveElementMode.SCRIPTING,
                workspace, objId, currentParentId, targetFolder.objId, showErrorDialog, false);
        log.debug("result: " + result);
        return (result == ListCache.MoveObjectResult.OK);
    }

    /**
     * Deleted this object
     * 
     * @return true if this object was successfully deleted.
     * @throws Exception
     *             If an exception occurs during deleting.
     */
    @Override
    public boolean del() throws Exception {
        log.debug("called");
        // The delete function is taken by its numeric id from the function manager and cast; the
        // parent id tells the delete which location it refers to.
        FctDelete del = (FctDelete) workspace.getFunctionManager().getFunction(13);

        SelectedId[] delIds = new SelectedId[1];
        delIds[0] = new SelectedId();
        delIds[0].setId(objId);
        delIds[0].setParentId(getSordInternal(false).getParentId());
        return del.deleteInArchive(delIds, true, false, true, true);
    }

    /**
     * References this object's location in an additional folder.
     * 
     * @param newParent
     *            This object's new parent. The object is referenced in this
     *            folder.
     * @return true, if the reference was created successfully.
     */
    public boolean referenceIn(StructureElement newParent) {
        log.debug("called");
        if (newParent == null) {
            log.info("NewParent is null");
            return false;
        }
        int targetId = newParent.getId();
        // Ids below 1 are refused before the reference function is called.
        if (targetId < 1) {
            log.info("Wrong id of the new parent");
            return false;
        }

        FctReferenceElement fctReferElement = (FctReferenceElement) workspace.getFunctionManager()
                .getFunction(70);

        ListCache.ReferenceObjectResult referenceResult = fctReferElement.createReference(objId, targetId,
                false);
        log.debug("result: " + referenceResult);

        return (referenceResult == ListCache.ReferenceObjectResult.OK);
    }

    /**
     * Reloads sord data for this object from the archive. Outdated data in this
     * object will be deleted.
     */
    public void refresh() {
        log.debug("called");
        // Both the local sord and the cache entry are invalidated, so the next access loads from
        // the archive.
        sord = null;
        workspace.getConnectionInfo().getListCache().sordChanged(objId);
    }

    /**
     * Get the parent of this element
     * 
     * @return a StructureElements representing the parent
     */
    public StructureElement getParent() throws Exception {
        log.debug("called");
        int parentId = getSordInternal(false).getParentId();
        ArchiveElement element = ScriptUtils.getElement(workspace, parentId);
        // The cast throws ClassCastException if the parent resolves to something other than a
        // folder.
        return (StructureElement) element;
    }

    /**
     * Add a comment to the activity feed
     * 
     * @param text
     *            The comment text
     * @return The result of checking in the comment action
     * @throws Exception
     */
    public String addFeedComment(String text) throws Exception {
        log.debug("called");
        FeedServiceAuth feedService = workspace.getConnectionInfo()
                .getIxConnection()
                .getFeedService();
        // The feed action is tied to the object's GUID, not its objId.
        Action comment = feedService.createAction(EActionType.UserComment, getSordInternal(false)
                .getGuid());
        comment.setText(text);
        return workspace.getConnectionInfo().getIxConnection().getFeedService().
                checkinAction(comment, ActionC.mbAll);
    }
}

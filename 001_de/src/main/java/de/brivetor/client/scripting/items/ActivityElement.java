package de.brivetor.client.scripting.items;

import byps.RemoteException;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.UserTask;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scripting wrapper for a workflow activity; the archive object it points at is reached through
 * the activity's objId, so document and sord calls delegate to that element.
 */
public class ActivityElement extends TaskElement {
	private static Log log = LogFactory.getLog(ActivityElement.class);
	
	public ActivityElement(Workspace workspace, UserTask task) {
		super(workspace, task);
	}
	
	/**
	 * Delete this activity. Does not have to be a document.
	 */
	@Override
	public boolean del() throws Exception {
		log.debug("called");
		String taskGuid = task.getActivity().getGuid();
		try {
			// Deletes only the activity entry, not the archive object it refers to.
			workspace.getConnectionInfo().getIx().deleteActivity(taskGuid, null, LockC.NO);
			// The list cache is told only after the server call succeeded; a RemoteException
			// leaves the cache untouched and yields false.
			workspace.getConnectionInfo().getListCache().observationRemoved(taskGuid);
			return true;
		} catch (RemoteException ex) {
			log.warn("Cannot delete activity: " + ex);
			return false;
		}
	}
	/**
	 * returns the associated archive elements for this activity or null if not possible.
	 */
	
	@Override
	public ArchiveElement getArchiveElement() throws Exception  {
		int objId = getObjId();
		ArchiveElement element = ScriptUtils.getElement(workspace, objId);
		return element;
	}


	/**
	 * Returns the activity
	 */
	public Activity getActivity() {
		return task.getActivity();
	}

	/**
	 * True for documents.
	 */
	@Override
	public boolean isDocument() {
		// Decided from the object type stored on the activity, so no sord is loaded here.
		return SordUtil.isDocument(task.getActivity().getObjType(),workspace.getConnectionInfo());
	}

	/**
	 * True for folders.
	 */
	@Override
	public boolean isStructure() {
		// Anything that is not a document counts as a folder; there is no third outcome.
		return !isDocument();
	}

	/**
	 * The children of this activity.
	 */
	@Override
	public Enumeration<ArchiveElement> getChildren() {
		int objId = getObjId();
		Sord[] children = workspace.getConnectionInfo().
				getListCache().
				getChildListForScriptItems(objId);
		// A null child array is logged as count 0 and still handed to the enumeration.
		log.debug("getChildren, count = " + (children != null ? children.length : 0));
		return new ChildrenEnumeration(workspace, children);
	}

	@Override
	public int getId() {
		return getObjId();
	}

	/**
	 * get the editInfo of this Activity
	 */
	@Override
	public EditInfo getEditInfo() {
		int objId = getObjId();
		EditInfo editInfo = workspace.getConnectionInfo()
				.getListCache()
				.getEditInfo(objId, false);
		return editInfo;
	}

	@Override
	public Sord loadSord() throws Exception {
		// Throws a NullPointerException if the archive element cannot be resolved, since
		// getArchiveElement may return null.
		return getArchiveElement().loadSord();
	}

	@Override
	public void setSord(Sord sord) throws Exception {
		log.debug("setSord");
		getArchiveElement().setSord(sord);
	}

	/**
	 * Returns the objId of this element.
	 * @return The objId of this element.
	 */
	private int getObjId() {
		return task.getActivity().getObjId();
	}
}

package de.brivetor.client.function;

import de.brivetor.client.dialogs.linkdialog.LinkDialog;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditLinks extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctEditLinks.class);

	private ArrayList<LinkDialog> linkDialogs = new ArrayList<LinkDialog>();


	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------
	public FctEditLinks(Workspace workspace) {
		super(workspace);
	}

	// ------------------------------------------------------------------------
	// Implement AbstractFunction abstract methods
	// ------------------------------------------------------------------------
	@Override
	public void execute() throws Exception {
		log.debug("called");

		int[] ids = workspace.getSelectedIds();

		// check selected ids
		if (ids.length < 1) {
			throw new Exception("nothing selected");
		}
		// A shortcut call while exactly one link dialog is open adds the selected ids to that
		// dialog rather than opening a new one.
		if(linkDialogs.size()==1 && caller.equals(UserTracking.FctCaller.ShortcutKey)) {
			linkDialogs.get(0).addLinks(ids);
			return;
		}
		int objId = ids[0];
		// Only the first selected id is used; when no edit info is returned, the call ends without
		// a message.
		EditInfo editInfo = workspace.getConnectionInfo().getListCache()
				.getEditInfo(objId, false);
		if (editInfo == null) {
			log
					.debug("EditInfo is null, execution will be aborted");

			return;
		}
		showLinkDialog(ids[0]);
	}

	/**
	 * Executes function when called by eloview. Checks if edit information
	 * for the selected element is available. If so, the link dialog for
	 * this element will be shown.
	 * 
	 * @param param object with information about current selected element
	 */
	@Override
	public void execute(Object param) throws Exception {
		log.debug("called");

		EViewData eViewData = (EViewData) param;
		int[] ids = workspace.getSelectedIds();

		// check selected ids
		if (ids.length < 1) {
			throw new Exception("nothing selected");
		}
		if(linkDialogs.size()==1 && caller.equals(UserTracking.FctCaller.ShortcutKey)) {
			linkDialogs.get(0).addLinks(ids);
			return;
		}

		EditInfo editInfo = eViewData.getEditInfo();
		if (editInfo == null) {
			log
					.debug("EditInfo is null, execution will be aborted");

			return;
		}

		showLinkDialog(eViewData.getSord().getId());
	}

	public void showLinkDialog(int objId) {
		log.debug("objId=" + objId);

		// A new dialog is built only when none exists for the id; an open one is brought to front.
		if (containsLinkDialog(objId)) {
			for (LinkDialog currLinkDialog : linkDialogs) {
				if (currLinkDialog.getObjId() == objId) {
					currLinkDialog.toFront();
				}
			}
		} else {
			LinkDialog linkDialog = new LinkDialog(workspace, objId);
			linkDialog.setVisible(true);
			linkDialogs.add(linkDialog);
		}

	}

	/**
	 * Checks if there is already an link dialog for the given objId.
	 * 
	 * @param objId where there is already a linkdialog
	 * @return true, when there is already a dialog
	 */
	private boolean containsLinkDialog(int objId) {
		log.debug("objId=" + objId);

		// At most one dialog per object id is tracked; removeLinkDialog must be called when a
		// dialog closes, or this check keeps reporting it as open.
		for (int i = 0; i < linkDialogs.size(); i++) {
			LinkDialog currLinkDialog = linkDialogs.get(i);

			if (currLinkDialog.getObjId() == objId) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Removes the link dialog for the given objId from the list.
	 * 
	 * @param objId where to remove the link dialog
	 */
	public void removeLinkDialog(int objId) {
		log
				.debug("objId=" + objId);

		for (int i = 0; i < linkDialogs.size(); i++) {
			LinkDialog currLinkDialog = linkDialogs.get(i);
			if (currLinkDialog.getObjId() == objId) {
				linkDialogs.remove(i);

				break;
			}
		}
	}

	/**
	 * Function is enabled, when only one element is selected, the view isn't
	 * inTray and the root isn't selected. The element must not be deleted
	 * and must have read access.
	 * 
	 * @param selection object which holds information about current selected
	 *            elements.
	 * @return true if function is enabled
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return selection.hasSingleSelection()
				&& !selection.isInTrayView()
				&& !selection.isRootSelection()
				&& selection.getNumDeletedElements() == 0
				&& selection.getNumDocumentWithoutReadAccess() == 0;
	}
}

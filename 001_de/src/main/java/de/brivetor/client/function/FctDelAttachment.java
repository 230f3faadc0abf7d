/*
 * Deletes the attachments of the selected archive documents after the user confirms. execute
 * refuses the in-tray and checkout views by only logging a warning. Otherwise it confirms once for
 * the whole selection and then handles each id through deleteFromId. That method skips structures
 * and deleted entries, removes the attachments, clears the cached edit info for the id and
 * refreshes the view.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to delete attachments of documents
 */

public class FctDelAttachment extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctDelAttachment.class);

	public FctDelAttachment(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("Command: delete attachment of archive document");
		// The view is decided by the navigation bar's selected type, not by a SelectionInfo.
		int type = workspace.getNavigationBar().getSelectedType();

		switch(type) {
		case NavigationBar.INTRAY_VIEW_TYPE :
			log.warn("function is not available in intray");
			break;
		case NavigationBar.CHECKOUT_VIEW_TYPE :
			log.warn("function is not available in checkout");
			break;

		default :
			deleteAttachmentsSelDocuments();
			break;
		}
	}

	private void deleteAttachmentsSelDocuments() throws Exception {
		log.debug("called");
		int[] selIds = workspace.getSelectedIds();
		// An empty selection throws before the confirmation dialog is shown.
		if (selIds.length < 1) {
			throw new Exception("nothing selected");
		}
		// Any button other than OK cancels the whole deletion. The dialog is asked once, not once
		// per document.
		if (MessageDialog.showResource(workspace, "DeleteAttachment",
				"QueryDeleteAttachment", MessageDialog.ICON_QUESTION,
				2) != ELODialog.Button.OK) {
			return;
		}
		// The ids are handled in selection order. Each handled document triggers its own cache
		// clear and view refresh.
		for(int objId : selIds) {
			deleteFromId(objId);
		}
	}

	public void deleteFromId(int objId) throws RemoteException {
		log.debug("delete attachment from objId " +objId);
		ListCache listCache = workspace.getConnectionInfo().getListCache();
		EditInfo editInfo = listCache.getEditInfo(objId, false);
		// An id with no edit info is skipped silently, and the remaining ids are still handled.
		if (editInfo == null) {
			log.debug("Could not get the archive element");
			return;
		}
		Sord sord = editInfo.getSord();
		if (SordUtil.isStructure(sord) || sord.isDeleted()) {
			log.debug("Structure and deleted archive element will be ignored");
		} else {
			SordUtil.deleteAttachments(objId, workspace.getConnectionInfo());
			// The cached edit info for this id is dropped so that later reads fetch the element
			// without its deleted attachments.
			workspace.getConnectionInfo().getListCache()
					.clearEditInfoCache(Integer.toString(objId));
			// 2 = NavigationActions.REFRESH_VIEW: refreshes the view that is selected.
			workspace.getNavigationBar().refresh(NavigationActions.REFRESH_VIEW);
		}
	}

	public boolean isEnabled(SelectionInfo selInfo) {
		boolean canEditDocument = workspace.getConnectionInfo()
				.hasEditDocumentRight();
		if (!canEditDocument)
			return false;
		if (selInfo.isInTrayView())
			return false;
		if (selInfo.isCheckOutView())
			return false;
		// At least one non-deleted document must be selected. For example, two selected documents
		// that are both deleted give 2 > 2, which is false, so the command is disabled.
		return 	    selInfo.isDocument()
				 && selInfo.hasAttachment() 
				 && (selInfo.getNumDocsSelected() > selInfo.getNumDeletedDocuments());
	}
}

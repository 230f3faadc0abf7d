package de.brivetor.client.function;

import de.brivetor.client.dialogs.permissionslistdialog.PermissionsListDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens a permissions list dialog for the selected structure and keeps track of the open dialogs.
 */
public class FctPermissionsList extends AbstractFunction {
	private static final Log log = LogFactory.getLog(FctPermissionsList.class);
	/**
	 * Dialogs stay in this list until removePermListDialog is called; lookups go by the archive id
	 * that getParentId returns.
	 */
	private ArrayList<PermissionsListDialog> permListDialogs = new ArrayList<PermissionsListDialog>();


	/**
	 * Constructor
	 * @param workspace Workspace object
	 */
	public FctPermissionsList(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		showPermissionsListDialog();
	}


	/**
	 * Creates a dialog showing permissions and details of the selected archive element
	 * @throws Exception In case of any error.
	 */
	private void showPermissionsListDialog() throws Exception {	
		log.debug("called");

		int[] selIds = workspace.getSelectedIds();
		
		// Abort if there isn't a selected object
		if (selIds == null || selIds.length < 1)
			throw new Exception("nothing selected");
		
		// Only the first selected id is used.
		int parentId = selIds[0];
		
		// Open dialog and show it
		if (containsPermListDialog(parentId)) {
			for (PermissionsListDialog openDialog : permListDialogs) {
				if (openDialog.getParentId() == parentId) {
					openDialog.toFront();
					break;
				}
			}
		} else {
			PermissionsListDialog permListsDialog = new PermissionsListDialog(workspace, parentId);
			permListsDialog.setVisible(true);
			permListDialogs.add(permListsDialog);
		}
	}
	
	
	/**
	 * Checks if the list of opened permission list dialogs contains a dialog for the archive element
	 * that has got the given id as its id.
	 * @param objId Id of the archive element for which this function will check for a list dialog.
	 * @return True if list dialog for the archive element is contained, false otherwise
	 */
	private boolean containsPermListDialog(int objId) {
		log.debug("objId=" + objId);
		
		for (int i=0; i<permListDialogs.size(); i++) {
			PermissionsListDialog permListDialog = permListDialogs.get(i);
			
			if (permListDialog.getParentId() == objId)
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * Removes a dialog showing access rights of the give archive element from the list of
	 * opened permission list dialogs.
	 * @param objId Id of the archive element that denotes which dialog to remove.
	 */
	public void removePermListDialog(int objId) {
		log.debug("objId=" + objId);
		
		for (int i=0; i<permListDialogs.size(); i++) {
			PermissionsListDialog permListDialog = permListDialogs.get(i);
			
			if (permListDialog.getParentId() == objId) {
				// Only the first match is removed, so duplicate entries would stay.
				permListDialogs.remove(i);
				break;
			}
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		// We'll offer this function in the archive
		return (selInfo.isArchiveRootView() || selInfo.isArchiveView() || selInfo.isClipboardView()) &&
			selInfo.isSingleStructure() &&
			selInfo.getNumDeletedElements() == 0 &&
			!selInfo.isRootSelection();
	}
}

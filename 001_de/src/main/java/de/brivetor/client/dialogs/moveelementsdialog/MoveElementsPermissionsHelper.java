package de.brivetor.client.dialogs.moveelementsdialog;

import byps.RemoteException;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CombineAclOptions;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.CopyInfo;
import de.brivetor.ix.client.CopySordC;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents a helper that handle the
 * "move object with permissions options". The corresponding ELO option has the
 * string "[number_value#bool_value]" which represents the "apply for option" and
 * "show ask dialog". The default ELO option value is "1#true". If the
 * "show ask dialog" value is true ("1#true") and the user may change
 * permissions, a dialog is shown when the permissions of the source and target
 * objects differ. If it is false ("1#false") the stored "apply for option" is
 * used to move the object without a dialog.
 * 
 * 
 */
public class MoveElementsPermissionsHelper {

	private static final Log log = LogFactory.getLog(MoveElementsPermissionsHelper.class);
	public static final int OPTIONS_PARTS_COUNT = 2;
	public static final int APPLY_PERMISS_OPTION_POSITION = 0;
	public static final int SHOW_ASK_DIALOG_OPTION_POSITION = 1;
	public static final int NO_PERMISSIONS_CHANGES = 1;
	public static final int REPLACE_ALL_PERMISSIONS = 2;
	public static final int REPLACE_INHERITED_PERMISSIONS = 3;
	public static final String DEFAULT_OPTION_VALUE = "1#true";
	/**
	 * This map is static and keyed by ACL string. Entries live for the whole session, and each
	 * call to fillSamePermissionsMap overwrites the entry for the same ACL.
	 */
	private static HashMap<String, CopyInfo> permissionsOptionsMap = new HashMap<String, CopyInfo>();

	/**
	 * Check if the moveelementspermissions option string is valid
	 * 
	 * @return true if the option string is valid, otherwise false
	 * 
	 */
	public static boolean isValid(String modelString) {
		log.debug("modelString=" + modelString);
		if ((modelString == null) || (modelString.length() == 0)) {
			return false;
		}
		String[] optionParts = modelString.split("#");
		// Only the number of '#' parts is checked here. A value like "x#y" passes, and a
		// non-numeric first part fails later in Integer.valueOf or parseInt.
		if (optionParts.length != OPTIONS_PARTS_COUNT) {
			return false;
		}
		return true;
	}

	/**
	 * Get the models move elements permissions option. If the option is empty
	 * the model uses the default values.
	 * 
	 * @return the models move elements permissions option
	 */
	public static String getPermissionsOption(Options options) {
		log.debug("called");
		String moveElemPermissionOption = options.getString("EloJ.S.MoveElemPermissConfiguration");
		if (!isValid(moveElemPermissionOption)) {
			moveElemPermissionOption = DEFAULT_OPTION_VALUE;
		}
		return moveElemPermissionOption;
	}

	/**
	 * Use the "apply for option" of the "move elements permission" option to
	 * move the elment (document or folder) with the chosen objId into the
	 * target with targetObjId.
	 * 
	 * @param workspace
	 * @param objId
	 * @param targetObjId
	 * @return always true
	 * @throws RemoteException
	 */
	public static boolean moveWithApplyPermissionsOption(Workspace workspace, int objId, int targetObjId) throws RemoteException {
		log.debug("called");
		Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getSord();
		// A CopyInfo that was cached for this ACL by fillSamePermissionsMap takes priority.
		// Without one, the CopyInfo is built from the stored option at this point.
		CopyInfo copyInfo = permissionsOptionsMap.get(sord.getAcl());
		if (copyInfo == null) {
			String moveElemPermissOption = getPermissionsOption(workspace.getConnectionInfo().getOptions());
			String[] optionParts = moveElemPermissOption.split("#");
			copyInfo = createCopyInfoFromOption(workspace, optionParts);
		}
		moveElementWithCurrentOption(workspace, objId, targetObjId, copyInfo);
		return true;
	}

	/**
	 * Create a CopyInfo object from the option string. A CopyInfo object is
	 * needed to call the copySord service. The workspace is used here to check
	 * if the user has the right to change permissions. If he has not this right
	 * (only view the object) ANY permissions changes are not allowed.
	 * 
	 * @param workspace
	 * @param optionParts
	 * @return a CopyInfo object which is needed by the copySord service
	 */
	public static CopyInfo createCopyInfoFromOption(Workspace workspace, String[] optionParts) {
		log.debug("called");
		CopyInfo copyInfo = new CopyInfo();
		String applyPermissOption = optionParts[0];
		// A non-numeric first part throws NumberFormatException here.
		int applyPermissOptionValue = Integer.valueOf(applyPermissOption);
		copyInfo.setAdjustAclDifference(false);
		copyInfo.setAdjustAclOverwrite(false);
		copyInfo.setManSortIdx(-1);
		// Without the right to change permissions, both adjust flags stay false whatever the
		// option says, so the move keeps the existing permissions.
		if (workspace.getConnectionInfo().hasChangePermissionsRight()) {
			if (applyPermissOptionValue == REPLACE_INHERITED_PERMISSIONS) {
				copyInfo.setAdjustAclDifference(true);
			}
			if (applyPermissOptionValue == REPLACE_ALL_PERMISSIONS) {
				copyInfo.setAdjustAclOverwrite(true);
			}
		}
		// Default values
		copyInfo.setAdjustAclIgnoreFolders(false);
		copyInfo.setAdjustAclIgnoreDocuments(false);
		copyInfo.setCheckRecursion(true);
		return copyInfo;
	}

	/**
	 * Compare the permissions of the current selected documents with the
	 * permissions of the target object in the new location. If they differ the
	 * user gets the "MoveElementsPermissionsDialog" to choose if the
	 * permissions should be changed or not.
	 * 
	 * @param workspace
	 * @return false if the dialog was not closed by OK, true otherwise
	 */
	private static boolean showMoveElementsPermissionsDialog(Workspace workspace, ArrayList<Sord> sourceSordsWithSamePermiss, int targetObjectId) {
		log.debug("called");
		try {
			ConnectionInfo connect = workspace.getConnectionInfo();
			// The group must not be empty. All sords in it share one ACL, so the first one stands
			// for the whole group.
			Sord sourceSord = sourceSordsWithSamePermiss.get(0);
			EditInfo targetEditInfo = connect.getListCache().getEditInfo(targetObjectId, false);
			Sord targetSord = targetEditInfo.getSord();
			CombineAclOptions combineAclOptions = new CombineAclOptions();
			CombineAclResult combineAclResult = connect.getIx().combineAcl(sourceSord.getAclItems(), targetSord.getAclItems(),
					combineAclOptions);
			int compareCode = combineAclResult.getCompareCode();
			log.debug("compareCode=" + compareCode);
			// Compare code 0 means the ACLs are the same, so no dialog is needed.
			if (compareCode == 0) { // same
				return true; // permissions >> move
			}
			MoveElementsPermissionsDialog moveElemConfigDlg = new MoveElementsPermissionsDialog(workspace, sourceSordsWithSamePermiss,
					targetObjectId);
			moveElemConfigDlg.setVisible(true);
			return moveElemConfigDlg.wasClosedByOK();
		} catch (Exception exc) {
			log.warn("Exception while showing the move permissions dialog: ", exc);
			// If the comparison fails, the move goes on without asking.
			return true;
		}
	}

	/**
	 * Use the current option, a CopyInfo object to call the copySord service.
	 * 
	 * @param workspace
	 * @param objId
	 * @param targetObjId
	 * @param copyInfo
	 * @throws RemoteException
	 */
	private static void moveElementWithCurrentOption(Workspace workspace, int objId, int targetObjId, CopyInfo copyInfo)
			throws RemoteException {
		log.debug("called");
		String objIdString = Integer.toString(objId);
		String targetObjIdString = (Integer.toString(targetObjId));
		int newObjId = workspace.getConnectionInfo().getIx()
				.copySord(targetObjIdString, objIdString, copyInfo, CopySordC.MOVE);
		log.debug("new object id: " + newObjId);
	}

	/**
	 * This method shows dialogs for the user to choose if the permissions
	 * should be changed or not.
	 * 
	 * @param workspace
	 * @return false if the user has chosen the cancel button in a dialog, true
	 *         otherwise.
	 */
	public static boolean fillSamePermissionsMap(Workspace workspace, List<Integer> selIds, int targetObjId) {
		log.debug("called");
		boolean hasChangePermRight = workspace.getConnectionInfo().hasChangePermissionsRight();
		HashMap<String, ArrayList<Sord>> samePermissionsMap = SamePermissionsHelper.getSamePermissionsMap(workspace,
				selIds);
		// One dialog can be shown for each distinct ACL among the selected ids. A cancel in any
		// dialog stops the loop, and groups not yet processed get no cached entry.
		for (Map.Entry<String, ArrayList<Sord>> currPermission : samePermissionsMap.entrySet()) {
			ArrayList<Sord> sordsWithSamePermiss = samePermissionsMap.get(currPermission.getKey());
			String moveElemPermissOption = getPermissionsOption(workspace.getConnectionInfo().getOptions());
			String[] optionParts = moveElemPermissOption.split("#");
			String showAskDialogOption = optionParts[1];
			boolean showAskDialog = Boolean.parseBoolean(showAskDialogOption);
			if (showAskDialog && hasChangePermRight) {
				boolean result = showMoveElementsPermissionsDialog(workspace, sordsWithSamePermiss, targetObjId);
				if (!result) {
					return false; // cancel the move action
				}
			}
			// set again the current option
			moveElemPermissOption = getPermissionsOption(workspace.getConnectionInfo().getOptions());
			optionParts = moveElemPermissOption.split("#");
			CopyInfo copyInfo = createCopyInfoFromOption(workspace, optionParts);
			permissionsOptionsMap.put(currPermission.getKey(), copyInfo);
		}
		return true;
	}
}

package de.brivetor.client.dialogs.moveelementsdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Groups the selected elements by their ACL string so each group can be shown in one permissions
 * panel.
 */
public class SamePermissionsHelper {

	private static final Log log = LogFactory.getLog(SamePermissionsHelper.class);
	
	/**
	 * One static map reused by every call: each call clears the result returned by the one before,
	 * so callers must not keep it across calls.
	 */
	private static HashMap<String, ArrayList<Sord>> elementsWithSamePermissions = new HashMap<String, ArrayList<Sord>>();
	
	/**
	 * @return the map with sords having the same permissions string
	 */
	public static HashMap<String, ArrayList<Sord>> getSamePermissionsMap(Workspace workspace, List<Integer> selIds) {
		log.debug("called");
		
		elementsWithSamePermissions.clear();
		
		// start the loop for the selected elements
		for (int i = 0; i < selIds.size(); i++) {
			// Ids are looked up in order; elements keep selection order within their group.
			EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selIds.get(i), false);
			Sord sord = editInfo.getSord();
			
			// Grouping uses the exact ACL string, so equal permissions written differently end up
			// in different groups.
			String currPermission = sord.getAcl();
			
			// get the current elements permissions entry 
			ArrayList<Sord> currPermissValue = elementsWithSamePermissions.get(currPermission);
			
			// first element with this permission
			if (currPermissValue == null) {
				//	add the permission as key and the current sord as value
				ArrayList<Sord> elemList = new ArrayList<Sord>();
				elemList.add(sord);
				elementsWithSamePermissions.put(currPermission, elemList);
			}
			// in any other case add the current sord to the value
			else {
				currPermissValue.add(sord);
			}
		}
		
		return elementsWithSamePermissions;
	}
}

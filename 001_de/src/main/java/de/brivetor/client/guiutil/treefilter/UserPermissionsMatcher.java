/*
 * Matches a node when its ACL holds the same entries as the permissions panel's current selection,
 * comparing id, type and access, regardless of order.
 */
package de.brivetor.client.guiutil.treefilter;

import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Sord;

public class UserPermissionsMatcher implements PermissionsMatcher {

	private PermissionsPanel permissionsPanel;
	
	public UserPermissionsMatcher(PermissionsPanel permissionsPanel) {
		
		this.permissionsPanel = permissionsPanel;
	}
	
	public boolean match(ETreeNode etreeNode) {
		
		// toArray never returns null; an empty selection matches a node whose entries are null.
		AclItem[] selectedAclItems = this.permissionsPanel.getSelectedItems().toArray(new AclItem[0]);
		Sord sord = etreeNode.getSord(); 
		AclItem[] currAclItems = sord.getAclItems();
		
		if(selectedAclItems.length == 0 && currAclItems == null) {
			
			return true;
			
		} else if (selectedAclItems != null && currAclItems != null && selectedAclItems.length == currAclItems.length) {
			
			// Counts must be equal, and each selected entry needs a current entry with identical
			// id, type and access. For example, selected {A,B} against current {B,A} matches, and
			// against {A,C} it fails at B.
			for (int i = 0; i < selectedAclItems.length; i++) {
			
				AclItem selAclItem = selectedAclItems[i];
				boolean found = false;
				
				for(int j = 0; j < currAclItems.length; j++) {
					
					AclItem currAclItem = currAclItems[j];
					
					if(selAclItem.getId() == currAclItem.getId()
						&& selAclItem.getType() == currAclItem.getType()
						&& selAclItem.getAccess() == currAclItem.getAccess()) {
						
						found = true;
						break;
					}
				}
				if(found == false) {
					return false;
				}
			}
			return true;
		}
		// Reached when the current entries are null but the selection is not empty, or when the
		// counts differ.
		return false;
	}
}

/*
 * Builds a tree node for one permission list, copying the ACL items, ACL string and access value
 * from a Sord and turning the items into one display label that is stored as the user object. Each
 * item adds its mapped name, any AND-groups joined with " & ", and its rights through AclUtil,
 * with items separated by "; ". While the label is built, the node records whether any item's
 * access passes AclUtil.isSpace, so the renderer can show a marker.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.Sord;

import java.util.ResourceBundle;

import javax.swing.tree.DefaultMutableTreeNode;

public class AclListTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -3134208136942287169L;
	
	/**
	 * Loaded per node; it supplies the label used when the Sord has no ACL items.
	 */
	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private AclItem[] aclItems;
	private String acl;
	private int access;
	/**
	 * Set only while the label is built in the constructor, so later calls to setAclItems do not
	 * update it.
	 */
	private boolean containsSpaceFlag = false;

	public AclListTreeNode(Sord sord, Workspace workspace) {
		this.aclItems = sord.getAclItems();
		this.acl = sord.getAcl();
		this.access = sord.getAccess();
		// The label is built once, here; getAclItems must return a non-null array because its
		// length is read directly.
		setNodeDescription();
	}
	
	private void setNodeDescription() {
		StringBuilder buffer = new StringBuilder();
		if (aclItems.length == 0) {
			// Label einfügen, wenn für das Sord keine AclItems vorhanden sind
			buffer.append(indexDlgText.getString("PermissionsListNoAcl"));
		}
		// Example: item A with groups G1 and G2, then item B, gives "A & G1 & G2" plus A's rights,
		// then "; ", then "B" plus B's rights.
		for (int j = 0; j < aclItems.length; j++) {
			if (j > 0) 
				buffer.append("; ");
			AclItem currAclItem = aclItems[j];
			appendAclItemName(buffer, currAclItem);
			appendAclItemAndGroups(buffer, currAclItem);
			AclUtil.appendAclItemRights(buffer, currAclItem);
			containsSpaceFlag |=  AclUtil.isSpace(currAclItem.getAccess());
		}
		// The StringBuilder itself becomes the user object, and getLabel turns it into a String on
		// each call.
		setUserObject(buffer);
	}

	public boolean containsSpaceFlag() {
		return containsSpaceFlag;
	}

	private void appendAclItemName(StringBuilder buffer, AclItem aclItem) {
		buffer.append( DisplayMapper.map(aclItem) );
	}
	
	private void appendAclItemAndGroups(StringBuilder buffer, AclItem aclItem) {
		IdName[] andGroups = aclItem.getAndGroups();
		// Null or empty group arrays add nothing; otherwise the first group is also preceded by "
		// & " so it stands apart from the item name.
		if (andGroups != null && andGroups.length > 0) {
			buffer.append(" & ");
			for (int count = 0; count < andGroups.length; count++) {
				if (count > 0)
					buffer.append(" & ");
				buffer.append( DisplayMapper.map(andGroups[count]) );
			}
		}
	}
	
	public AclItem[] getAclItems() {
		return aclItems;
	}

	/**
	 * Replaces the stored items only; the label and the space flag still reflect the items read in
	 * the constructor.
	 */
	public void setAclItems(AclItem[] aclItems) {
		this.aclItems = aclItems;
	}

	public String getAcl() {
		return acl;
	}

	public void setAcl(String acl) {
		this.acl = acl;
	}

	public int getAccess() {
		return access;
	}

	public String getLabel() {
		return getUserObject().toString();
	}
}

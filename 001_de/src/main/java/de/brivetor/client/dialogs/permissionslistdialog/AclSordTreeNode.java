/*
 * Tree node for one Sord listed under a permission list; it keeps the Sord, its ACL items and its
 * name from construction, and the name serves as the label.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.Sord;

import javax.swing.tree.DefaultMutableTreeNode;

public class AclSordTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = -2770349337039902368L;

	private Sord sord;
	private AclItem[] aclItems;
	private String name;

	public AclSordTreeNode(Sord sord, Workspace workspace) {
		this.sord = sord;
		this.aclItems = sord.getAclItems();
		this.name = sord.getName();
	}
	
	public String getLabel() {
		return name;
	}

	public AclItem[] getAclItems() {
		return aclItems;
	}

	public Sord getSord() {
		return sord;
	}

	/**
	 * Changes only this node's stored items, not those held by the Sord that getSord returns.
	 */
	public void setAclItems(AclItem[] aclItems) {
		this.aclItems = aclItems;
	}

}

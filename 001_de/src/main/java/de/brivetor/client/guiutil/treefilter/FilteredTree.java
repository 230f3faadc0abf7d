/*
 * Extends ETree with a mode that greys out nodes by permissions. setPermissionsCellRenderer wraps
 * the permissions panel in a UserPermissionsMatcher and installs a FilterTreeRenderer. That
 * renderer draws each cell as ETreeRenderer does and then enables the cell only when the matcher
 * accepts the node. Because the matcher reads the panel's selection on every call, later selection
 * changes show up on the next repaint.
 */
package de.brivetor.client.guiutil.treefilter;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.ETreeRenderer;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class FilteredTree extends ETree {

	private static final long serialVersionUID = 4622455572602349003L;
	
	
	/**
	 * Holds the selected ACL items; each matcher built here reads from it.
	 */
	private PermissionsPanel permissionsPanel;

	public FilteredTree(Workspace workspace, ETreeEventListener treeEventListener, int selectionMode, boolean isStructureTree, PermissionsPanel permissionsPanel) {
		super(workspace,treeEventListener,selectionMode, isStructureTree);
		this.permissionsPanel = permissionsPanel;
	}

	public void setPermissionsCellRenderer() {
		
		UserPermissionsMatcher userPermMatcher = new UserPermissionsMatcher(permissionsPanel);
		FilterTreeRenderer filterTreeRenderer  = new FilterTreeRenderer(workspace, userPermMatcher); 
        setCellRenderer(filterTreeRenderer);
	}
	
	
	private class FilterTreeRenderer extends ETreeRenderer {
	
		private static final long serialVersionUID = 7112530488170369152L;
		private final UserPermissionsMatcher userPermissionsMatcher;

		public FilterTreeRenderer(Workspace workspace, final UserPermissionsMatcher userPermissionsMatcher) {
			super(workspace);
			this.userPermissionsMatcher = userPermissionsMatcher;
		}
		
		@Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			// Base styling runs first and the enabled flag set afterwards overrides it. The same
			// component is returned for every row, so the flag is reset on each call.
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			
			// The casts assume every value is a DefaultMutableTreeNode holding an ETreeNode;
			// anything else throws ClassCastException.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			ETreeNode etreeNode = (ETreeNode)node.getUserObject();
			
			setEnabled(this.userPermissionsMatcher.match(etreeNode));
            return this;
        }
	}
}

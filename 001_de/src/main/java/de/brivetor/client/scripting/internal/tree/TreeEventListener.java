/*
 * Connects an ExtraETree to the workspace by running a named script function whenever the tree
 * selection changes. The function receives the selected node's Sord, or null when nothing is
 * selected. Expansion, collapse, parent-tree and viewer updates are ignored, and the listener asks
 * for neither history saving nor preview reactivation. setTree must run before the first selection
 * event, and the ExtraETree constructor does this.
 */
package de.brivetor.client.scripting.internal.tree;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeEventListener implements ETreeEventListener {

	private static final Log log = LogFactory.getLog(TreeEventListener.class);

	private Workspace workspace;

	private String eventSelection;

	private ExtraETree tree;
	
	public TreeEventListener(Workspace workspace, String eventSelection) {
		this.workspace = workspace;
		this.eventSelection = eventSelection;
	}
			
	@Override
	public Workspace getParentWorkspace() {
		return workspace;
	}

	@Override
	public boolean isReactivatePreview() {
		return false;
	}

	@Override
	public boolean isSaveHistory() {
		return false;
	}

	@Override
	public void setParentTree(ETree parentTree) {}

	@Override
	public void treeCollapsed(TreeExpansionEvent e) {}

	@Override
	public void treeExpanded(TreeExpansionEvent e) {}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		log.debug("called");
		
		// Without a selection script the event does nothing, not even refreshing enabled
		// functions.
		if(eventSelection != null) {
			
			Sord sord = null;
			
			if (tree.getSelectionCount() > 0) {
				ETreeNode node = (ETreeNode)( tree.getSelectedTreeNode() );
				sord = node.getSord();
			}

			// Enabled functions are refreshed before the script runs, and the script's return
			// value is discarded.
			workspace.updateEnabledFunctions();
			workspace.getScripting().callScriptMethodeData(eventSelection, sord);
				
		}
		
	}
	
	public void setTree(ExtraETree tree) {
		log.debug("called");
		this.tree = tree;
	}

	@Override
	public void updateViewer(ViewerSelectionUpdate mode) {}
	
}

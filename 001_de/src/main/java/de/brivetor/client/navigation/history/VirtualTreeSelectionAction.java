/*
 * Holds a virtual tree and one tree path; on execute it clears the tree's selection and selects
 * that path. It is not toplevel, so SmartHistory saves it combined with the last toplevel action.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.guiutil.virtualtree.VirtualTree;

import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VirtualTreeSelectionAction implements HistoryAction {
	private final static Log logger = LogFactory.getLog(VirtualTreeSelectionAction.class);

	private final VirtualTree virtualTree;
	private final TreePath selTreePath;

	public VirtualTreeSelectionAction(VirtualTree virtTree, TreePath selPath) {
		this.virtualTree = virtTree;
		this.selTreePath = selPath;
	}

	@Override
	public void execute() {
		restoreSelection();
	}

	private void restoreSelection() {
		try {
			virtualTree.clearSelection();
			virtualTree.setSelectionPath(selTreePath);

		} catch (Exception exc) {
			logger.warn("Exception selecting of the path: " + selTreePath.toString());
		}
	}

	@Override
	public boolean isToplevel() {
		return false;
	}

}

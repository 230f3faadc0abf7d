/*
 * Removes the selected entries from the active search result. The handling depends on the display
 * component: SearchList, VirtualTree or ClusteredList. execute only acts when the search view type
 * is selected. It dispatches on the component's concrete class, and afterwards always clears the
 * workspace view, whether anything was removed or not. The list variants count the selection first
 * and pass that count to the shared feedback method. The tree variant removes one node and always
 * reports a single element.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ETreeModel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusteredList;
import de.brivetor.client.guiutil.virtualtree.VirtualTree;
import de.brivetor.client.guiutil.virtualtree.VirtualTreeNode;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.searchResult.SearchList;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRemoveFromSearchResult extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctRemoveFromSearchResult.class);

	public FctRemoveFromSearchResult(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		JComponent displayComponent;

		// Any view type other than search only logs an error, but clearView at the end still runs.
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.SEARCH_VIEW_TYPE: // search view
			// A display component of none of the three classes removes nothing and shows no
			// message.
			displayComponent = workspace.getNavigationBar().getActive().getDisplayComponent();
			if (displayComponent instanceof SearchList) {
				removeFromSearchList(displayComponent);
			} else if (displayComponent instanceof VirtualTree) {
				removeFromVirtualTree(displayComponent);
			} else if (displayComponent instanceof ClusteredList) {
				removeFromClusteredList(displayComponent);
			}
			break;

		default:
			log.error("function should not be enabled in this view");
			break;
		}
		workspace.getView().clearView();
	}

	private void removeFromSearchList(JComponent displayComponent) {
		log.debug("called");
		SearchList searchList = (SearchList) displayComponent;
		// The count is read before removeSelection, for use in the feedback message.
		int selElemCount = searchList.getSelectedRowCount();
		searchList.removeSelection();
		showRemoveFeedbackMessage(selElemCount);
	}

	private void removeFromVirtualTree(JComponent displayComponent) {
		log.debug("called");
		VirtualTree virtualTree = (VirtualTree) displayComponent;
		ETreeModel treeModel = (ETreeModel) virtualTree.getModel();
		// Only the one selected tree node is removed, together with its subtree through the model.
		// That is why the single-element message is fixed here.
		VirtualTreeNode selTreeNode = (VirtualTreeNode) virtualTree.getSelectedTreeNode();
		treeModel.removeNodeFromParent(selTreeNode);
		workspace.glassPane.setFeedbackMessage("RemoveSingleElementFromSearchResult");
	}

	private void removeFromClusteredList(JComponent displayComponent) {
		log.debug("called");
		ClusteredList clusteredList = (ClusteredList) displayComponent;
		// Counted before removeSelected, as in the search list case.
		int selElemCount = clusteredList.getSelectedElementsCount();
		clusteredList.removeSelected();
		showRemoveFeedbackMessage(selElemCount);
	}

	private void showRemoveFeedbackMessage(int selElemCount) {
		log.debug("called");
		// For example, 2 removed rows show the multiple-elements text, and 1 or 0 rows show the
		// single-element text. Unlike the clipboard message, no count is passed.
		if (selElemCount > 1) {
			workspace.glassPane.setFeedbackMessage("RemoveMultipleElementsFromSearchResult");
		} else {
			workspace.glassPane.setFeedbackMessage("RemoveSingleElementFromSearchResult");
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Requires both a selection and the search view. The type check in execute matches this.
		return (selection.hasSelection() && selection.isSearchView());
	}
}

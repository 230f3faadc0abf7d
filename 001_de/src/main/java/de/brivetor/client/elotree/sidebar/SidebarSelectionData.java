/*
 * Adapts the sidebar tree's selection to SelectionData: ids and id-parent pairs come straight from
 * the tree, while getSelectedSords resolves the selected ids to Sord objects through
 * SelectionHelper and the workspace.
 */
package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SelectionHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.util.List;

public class SidebarSelectionData implements SelectionData {

	private ETree sidebarTree;
	private Workspace workspace;

	public SidebarSelectionData(Workspace workspace, ETree sidebarTree) {
		this.workspace = workspace;
		this.sidebarTree = sidebarTree;
	}

	@Override
	public List<Sord> getSelectedSords() {
		// Each call reads the tree's current selection again, so the result follows later
		// selection changes.
		return SelectionHelper.getSelectedSords(workspace, sidebarTree.getSelectedIds());
	}

	@Override
	public int[] getSelectedIds() {
		return sidebarTree.getSelectedIds();
	}

	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		return sidebarTree.getSelectedIdsAndParents();
	}

}

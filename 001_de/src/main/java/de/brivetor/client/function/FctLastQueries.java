package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.SearchView;

/**
 * Does nothing when executed; it only controls whether the entry is enabled.
 */
public class FctLastQueries extends AbstractFunction implements SidebarFunctionInterface {

	public FctLastQueries(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
	}

	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
	}

	public boolean isEnabled(SelectionInfo selection) {
		boolean isSearchView = workspace.getNavigationBar().getActive() instanceof SearchView;
		// Null and empty history both count as no history.
		boolean hasHistory = workspace.getSearchHistory().getLastQueries() != null
				&& workspace.getSearchHistory().getLastQueries().size() > 0;
		return isSearchView && hasHistory;
	}

}

/*
 * Starts a search limited to the space shown in the active teamroom view. It resets the basic
 * search view's query panel and adds a space filter. It then makes sure the space's GUID is among
 * the filter terms and selects it before switching to that search view.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.client.searchResult.filters.ContextTermDisplay;
import de.brivetor.client.searchResult.filters.FilterOption;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.client.searchResult.filters.PopupValue;
import de.brivetor.client.webview.teamroom.TeamroomView;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This searches in the actual active space
 */
public class FctSearchInSpace extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctSearchInSpace.class);

	public FctSearchInSpace(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");

		// The cast matches isEnabled, which allows this function only while the active view is a
		// TeamroomView.
		TeamroomView tv = (TeamroomView) workspace.getNavigationBar().getActive();
		SearchView searchView = workspace.getNavigationBar().getBasicSearchView();
		QueryPanel topPanel = (QueryPanel) searchView.getTopPanel();

		// reset search settings
		topPanel.resetSearchSettings();

		// first add space-filter
		FilterPanel panel = topPanel.addBasicFilter(FilterOption.BasicOption.SPACEGUIDS, false);

		// fill in actual spaceguid
		PopupValue av = panel.getValue();

		// Terms are copied into a new Vector. The space is added only when no existing term equals
		// its GUID, so repeated calls create no duplicate. The added term shows the space's name.
		Vector<ContextTermDisplay> allTerms = new Vector<>(av.getTerms());
		if (!(allTerms.stream().anyMatch(ctd -> ctd.getTerm().equals(tv.getSpaceGuid())))) {
			allTerms.add(new ContextTermDisplay(tv.getName(), tv.getSpaceGuid(), 0, null, false));
			av.setTerms(allTerms);
		}
		// The GUID is selected whether its term already existed or was just added.
		av.selectTerm(tv.getSpaceGuid(), false);

		// then switch to search view
		workspace.getNavigationBar().switchToNavigationView(searchView, false);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return workspace.getNavigationBar().getActive() instanceof TeamroomView;
	}
}

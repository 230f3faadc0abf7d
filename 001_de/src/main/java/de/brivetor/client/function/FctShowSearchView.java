/*
 * Brings a search view forward in the navigation bar. If the active view is not a search view, it
 * switches to the view found for the search view type. If a search view is already active, it
 * steps to the next one in the bar's search view list and wraps to the first after the last.
 * Nothing happens while the navigation is minimized, and a deactivated search view produces an
 * information dialog instead.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowSearchView extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctShowSearchView.class);
	
	/**
	 * Source of the localized title and text for the deactivation dialog.
	 */
	private final ResourceBundle messageDialogText = ResourceBundle
	        .getBundle("de.brivetor.client.translate.MessageDialog");
	
	public FctShowSearchView(Workspace workspace) {
		super(workspace);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see de.brivetor.client.function.AbstractFunction#execute()
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		//do nothing, if navigation or mini navigation is minimized.
		if (NavigationHelper.isNavigationMinimized(workspace)) {
			log.debug("Navigation is minimized, execution will be aborted");
			return;
		}
		
		NavigationBar navigationBar = workspace.getNavigationBar();
		// Read before the deactivation check but used only after it.
		NavigationView activeView = navigationBar.getActive();

		boolean searchViewDeactivated = workspace.getViewManager()
				.getDeactivateViewsHelper().isSearchViewDeactivated();
		if (searchViewDeactivated) {
			showErrorDialog();
			return;
		} 
		
		if (!(activeView instanceof SearchView)) {
			activateFirstSearchView(navigationBar);
		} else {
			//if a search view is already selected, than activate the next one.
			activateNextSearchView(navigationBar, activeView);
		}
	}

	/**
	 * Shows an info dialog with the two bundle texts; ResourceBundle.getString throws
	 * MissingResourceException if a key is absent.
	 */
	private void showErrorDialog() {
		log.info("Search view is deactivated, execution will be aborted");
		String dlgTitle = messageDialogText.getString("ShowSearchViewErrorTitle");
		String dlgText = messageDialogText.getString("ShowSearchViewErrorText");
		MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_INFO, 0);
	}
	
	private void activateFirstSearchView(NavigationBar navigationBar)
	        throws NavigationViewNotFoundException {
		log.debug("called");
		// 6 is the view type of the search views
		NavigationView searchView = navigationBar.getViewForType(NavigationBar.SEARCH_VIEW_TYPE);
		navigationBar.switchToNavigationView(searchView, false);
	}
	
	private void activateNextSearchView(NavigationBar navigationBar, NavigationView activeView) {
		log.debug("called");
		ArrayList<SearchView> searchViews = navigationBar.getSearchViews();
		SearchView currSearchView;
		int searchViewsCount = searchViews.size();

		// With one search view or none there is nothing to cycle through, so only the
		// SearchViewAlreadyShown feedback appears.
		if (searchViews.size() > 1) {
			for (int i = 0; i < searchViewsCount; i++) {
				currSearchView = searchViews.get(i);
				// Views are matched by name, not by identity, and if no name matches the active
				// view, no switch happens. Example: with views A, B and C and C active, i is 2 and
				// i + 1 equals the count 3, so A is activated.
				if (currSearchView.getName().equals(activeView.getName())) {
					//if true - activate the next search view.
					if (searchViewsCount > (i + 1)) {
						navigationBar.switchToNavigationView(searchViews.get(i + 1), false);
					} else {
						//on last entry return to the first one.
						navigationBar.switchToNavigationView(searchViews.get(0), false);
					}
				}
			}
		} else {
			//if only one search view only show a feedback message.
			workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.NORMAL,
			        "SearchViewAlreadyShown");
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.brivetor.client.function.basic.Enablable#isEnabled(de.brivetor.client.guiutil.
	 * SelectionInfo)
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Always enabled; the minimized and deactivated checks are made in execute.
		return true;
	}

}

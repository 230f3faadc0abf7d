/*
 * Takes the user to the search view and puts keyboard focus in its search box. If the search view
 * is deactivated, an info dialog is shown instead. If the navigation is minimized, nothing
 * happens. Otherwise the navigation bar switches to the search view when another view is active,
 * and the focus request is queued on the Swing event thread.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.searchResult.SearchView;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctChangeToDirectSearch extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctChangeToDirectSearch.class);

    private final ResourceBundle messageDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

    public FctChangeToDirectSearch(Workspace workspace) {
	super(workspace);
    }

    @Override
    public void execute() throws Exception {
	log.debug("called");
	boolean searchViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper().isSearchViewDeactivated();

	// check if searchView is deactivated
	if (searchViewDeactivated) {
	    showErrorDialog();
	} else if (NavigationHelper.isNavigationMinimized(workspace)) {
	    // in minimized navigation mode, buttons are invisible!
	    // Therefore, execution must end here
	    log.debug("Navigation is minimized, execution will be aborted");
	    // Returning here skips the view switch and the focus request, with no message to the user.
	    return;
	} else {
	    // Select search view if necessary
	    NavigationView activeView = workspace.getNavigationBar().getActive();

	    // The view found for the search type is later cast to SearchView, so that type must map to
	    // a SearchView or the deferred task throws a ClassCastException.
	    if (!(activeView.getType() == NavigationBar.SEARCH_VIEW_TYPE)) {
		activeView = workspace.getNavigationBar().getViewForType(NavigationBar.SEARCH_VIEW_TYPE);
		workspace.getNavigationBar().switchToNavigationView(activeView, false);
	    }
	    // set the focus in the text field
	    final NavigationView activeViewFinal = activeView;
	    // Deferred with invokeLater so it runs after events already pending on the event thread,
	    // including any queued by the view switch.
	    SwingUtilities.invokeLater(new Runnable() {
		@Override
		public void run() {
		    ((SearchView) activeViewFinal).setFocusInSearchBox();
		}
	    });
	}
    }

    private void showErrorDialog() {
	log.debug("called");
	String dlgTitle = messageDialogText.getString("ShowSearchViewErrorTitle");
	String dlgText = messageDialogText.getString("ShowSearchViewErrorText");
	MessageDialog.showText(workspace, dlgTitle, dlgText, MessageDialog.ICON_INFO, 0);
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
	// Always enabled, since the deactivated and minimized cases are handled inside execute.
	return true;
    }

}

/*
 * Toggles whether deleted documents and structures are listed by inverting a boolean option on the
 * connection. It then brings the views in line with the new value. execute clears the cached Sord
 * lists, refreshes each archive view and the clipboard, and has each search view's query panel
 * update its deleted-elements control. Finally it reports the new state. isSelected reads the same
 * option, so the toggle state follows the stored value.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.SearchView;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function shows or hides deleted documents and structures in all archive
 * views and the clipboard.
 * 
 * 
 */
public class FctShowDeletedElements extends AbstractFunction implements ToggleFunctionInterface {
    private static final Log log = LogFactory.getLog(FctShowDeletedElements.class);
    
    public FctShowDeletedElements(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {
        log.debug("called");
        
        Options options = workspace.getConnectionInfo().getOptions();
        // The stored value is read and written back inverted, so two calls restore the original
        // setting.
        boolean showDelElem = options.getBoolean("EloJ.B.ShowDeletedElements");
        options.setBoolean("EloJ.B.ShowDeletedElements", !showDelElem);
        // The cache is cleared before the refreshes so the reloaded lists are not served from
        // entries built under the previous setting.
        workspace.getConnectionInfo().getListCache().clearSordListCache();
        refreshAllArchiveViews();
        refreshAllSearchViews();
        showFeedbackMessage();
    }
    
    private void refreshAllArchiveViews() {
        log.debug("called");
        try {
            ArrayList<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();
            for (int i = 0; i < archiveViews.size(); i++) {
            	ArchiveView currArchiveView = archiveViews.get(i);
                currArchiveView.refresh(NavigationActions.REFRESH_ARCHIVE);
            }
            // Runs only if every archive view refreshed without a NavigationViewNotFoundException.
            workspace.refreshClipboard();
        } catch (NavigationViewNotFoundException exc) {
            // The failure is only logged: the remaining archive views and the clipboard are
            // skipped, and execute carries on with the search views and the feedback message.
            log.warn("Could not find the navigation view: ", exc);
        }
        
        // Performs function 4 through the function manager, marked as called by another function;
        // it runs whether or not the refreshes above succeeded.
        workspace.getFunctionManager().performFct(4, UserTracking.FctCaller.OtherFct);
    }
    
    private void refreshAllSearchViews() {
        log.debug("called");
        ArrayList<SearchView> searchViews = workspace.getNavigationBar().getSearchViews();
        for (int i = 0; i < searchViews.size(); i++) {
        	SearchView searchView = searchViews.get(i);
            // The cast requires each search view's top panel to be a QueryPanel; any other panel
            // raises ClassCastException and ends execute before the feedback message.
            QueryPanel queryPanel = (QueryPanel) searchView.getTopPanel();
            queryPanel.updateShowDeletedElemPanel();
        }
    }

    private void showFeedbackMessage() {
        log.debug("called");
        // The option is read again after the toggle, so the message names the state now in effect.
        boolean showDeletedElements = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDeletedElements");
        if (showDeletedElements) {
            workspace.glassPane.setFeedbackMessage("ShowDeletedElements");
        } else {
            workspace.glassPane.setFeedbackMessage("HideDeletedElements");
        }
    }
    
    @Override
    public boolean isEnabled(SelectionInfo selection) {
    	boolean retVal = true;
    	// Inside a search view, the active navigation view is cast to SearchView. The function is
    	// disabled while that view reports true from getNewViewForDoSearch, and every other
    	// selection leaves it enabled.
    	if (selection.isSearchView()) {
    		SearchView searchView = (SearchView) workspace.getNavigationBar().getActive();
    		retVal = !searchView.getNewViewForDoSearch();
    	}
    	return retVal;
    }

	@Override
	public boolean isSelected() {
		return 	workspace.getConnectionInfo().getOptions().
				getBoolean("EloJ.B.ShowDeletedElements");
	}
}

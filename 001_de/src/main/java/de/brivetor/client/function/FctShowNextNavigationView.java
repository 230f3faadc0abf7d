/*
 * Moves the navigation bar to the view after the active one, wrapping from the last view back to
 * the first. Nothing happens while the navigation is minimized. The method walks the list from
 * getNavigationViews, finds the entry whose name equals the active view's name, and switches to
 * the entry after it.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The function shows the next view in the navigation bar.
 * 
 * 
 */
public class FctShowNextNavigationView extends AbstractFunction {
    private static final Log log = LogFactory.getLog(FctShowNextNavigationView.class);
    

    public FctShowNextNavigationView(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");

        if (NavigationHelper.isNavigationMinimized(workspace)) {
            log.debug("Navigation is minimized, execution will be aborted");
            return;
        }

        NavigationBar navigationBar = workspace.getNavigationBar();
        List<NavigationView> navigationViews = navigationBar.getNavigationViews();
        int naviViewsCount = navigationViews.size();
        // getName is called on this view for every list entry, so the active view must not be null
        // here.
        NavigationView activeView = navigationBar.getActive();

        // show next view in navibar
        for (int i = 0; i < naviViewsCount; i++) {
        	NavigationView currView = navigationViews.get(i);
            // Views are matched by name, not by reference, and each matching entry triggers a
            // switch.
            if (currView.getName().equals(activeView.getName())) {
                // Example: with four views and the fourth active (i = 3), 4 > 4 fails and the
                // first view is shown. With the second active (i = 1), the third is shown.
                if (naviViewsCount > (i + 1)) {
                    navigationBar.switchToNavigationView(
                    		navigationViews.get(i + 1),
                    		false);
                } else {
                    navigationBar.switchToNavigationView(
                    		navigationViews.get(0),
                    		false);
                }
            }
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }

}

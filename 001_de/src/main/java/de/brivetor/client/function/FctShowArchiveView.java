/*
 * Switches the navigation bar to an archive view and cycles through the archive views on repeated
 * calls. Nothing happens while navigation is minimized. When the active view is not an archive
 * view, the view registered for the archive type is activated. When it is one, the archive view
 * after it in getArchiveViews is shown, wrapping from the last back to the first. With a single
 * archive view, a feedback message is shown instead of switching.
 */
package de.brivetor.client.function;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The function shows an archive view. If more than one archive view
 * is available, each call switches to the next one.
 * 
 * 
 */
public class FctShowArchiveView extends AbstractFunction {
    private static final Log log = LogFactory.getLog(FctShowArchiveView.class);

    public FctShowArchiveView(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        log.debug("called");

        // Returns before the navigation bar is read, so a minimized navigation is never switched.
        if (NavigationHelper.isNavigationMinimized(workspace)) {
            log.debug("Navigation is minimized, execution will be aborted");
            return;
        }

        NavigationBar navigationBar = workspace.getNavigationBar();
        NavigationView activeView = navigationBar.getActive();

        if (!(activeView instanceof ArchiveView)) {
            activateFirstArchiveView(navigationBar);
        } else {
            activateNextArchiveView(navigationBar, activeView);
        }
    }

    /**
     * NavigationViewNotFoundException from the type lookup is not caught here and leaves execute.
     */
    private void activateFirstArchiveView(NavigationBar navigationBar)
            throws NavigationViewNotFoundException {
        log.debug("called");
        // activate first archive
        NavigationView archiveView = navigationBar
                .getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE);

        navigationBar.switchToNavigationView(archiveView, false);
    }

    /**
     * The active view is located in the archive list by comparing names, not object identity.
     */
    private void activateNextArchiveView(NavigationBar navigationBar,
            NavigationView activeView) {
        log.debug("called");
        ArrayList<ArchiveView> archiveViews = navigationBar.getArchiveViews();
        int archiveViewsCount = archiveViews.size();

        // show next archive view
        if (archiveViewsCount > 1) {
            for (int i = 0; i < archiveViewsCount; i++) {
                ArchiveView currArchiveView = archiveViews.get(i);
                // Every list entry whose name equals the active view's name triggers a switch
                // based on that entry's position.
                if (currArchiveView.getName().equals(activeView.getName())) {
                    // Example: with three archive views and the second active (i = 1), 3 > 2 holds
                    // and the third is shown. With the third active (i = 2), 3 > 3 fails and the
                    // first is shown.
                    if (archiveViewsCount > (i + 1)) {
                        navigationBar.switchToNavigationView(archiveViews
                                .get(i + 1), false);
                    } else {
                        navigationBar.switchToNavigationView(archiveViews
                                .get(0), false);
                    }
                }
            }
        } else {
            // With one archive view or none, nothing is switched and the user gets only a feedback
            // message.
            workspace.getWorkspaceGlassPane().setFeedbackMessage(
                    StatusInterface.Status.NORMAL, "ArchiveViewAlreadyShown");

        }

    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }

}

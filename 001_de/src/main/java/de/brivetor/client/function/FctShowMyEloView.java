/*
 * Toggles the app menu in the navigation bar unless the navigation is minimized, in which case
 * execute returns without doing anything. The function is always enabled.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.NavigationHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The function shows a eloApp menu.
 * 
 * 
 */
public class FctShowMyEloView extends AbstractFunction {
    private static final Log log = LogFactory.getLog(FctShowMyEloView.class);

    public FctShowMyEloView(Workspace workspace) {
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
        // The call is made only after the minimized check, so a minimized navigation leaves the
        // menu as it is.
        navigationBar.toggleAppMenu();
    }
    
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return true;
    }

}

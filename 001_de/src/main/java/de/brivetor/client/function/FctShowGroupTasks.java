/*
 * Toggles whether tasks of other members of the same group are shown. It inverts a boolean option
 * on the connection and refreshes the task list. The feedback message and isSelected both read the
 * option back, so they report the value just stored. isEnabled turns the function off while the
 * appointment view is deactivated.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function shows/hides the tasks of other users of the same group.
 *
 *
 */
public class FctShowGroupTasks extends AbstractFunction implements ToggleFunctionInterface {

    private static final Log log = LogFactory.getLog(FctShowGroupTasks.class);

    public FctShowGroupTasks(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {
        log.debug("called");

        Options options = workspace.getConnectionInfo().getOptions();
        // Inverted in place before the refresh, so a second call restores the original value.
        boolean showGroupTasks = options.getBoolean("EloJ.B.ShowGroupTasks");
        options.setBoolean("EloJ.B.ShowGroupTasks", !showGroupTasks);
        // The feedback message is inside the try, so it is shown only after a successful refresh.
        try {
            workspace.refreshTasks();
            showFeedbackMessage();
        } catch (NavigationViewNotFoundException exc) {
            // On failure the option stays toggled, but no feedback message appears and the
            // exception is only logged.
            log.warn("Exception while refreshing the appointment list: ", exc);
        }
    }

    private void showFeedbackMessage() {
        log.debug("called");
        boolean showGroupTasks = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowGroupTasks");
        if (showGroupTasks) {
            workspace.getWorkspaceGlassPane().setFeedbackMessage("ShowGroupTasks");
        } else {
            workspace.getWorkspaceGlassPane().setFeedbackMessage("HideGroupTasks");
        }
    }

    @Override
    public boolean isSelected() {
        return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowGroupTasks");
    }
    
    @Override
	public boolean isEnabled(SelectionInfo selection) {
		// Depends only on the appointment view's deactivation flag, not on the selection passed
		// in.
		return !workspace.getViewManager().getDeactivateViewsHelper()
				.isAppointmetViewDeactivated();
		
    }

}

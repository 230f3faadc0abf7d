/*
 * Toggles the boolean option that controls whether workflow time escalations are shown, then
 * refreshes the task list and shows a feedback message that matches the new value. isSelected
 * reads the same option key, so the toggle's checked state follows the stored value.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is the function to show/hide the workflow time escalations.
 */
public class FctShowWorkflowTimeEscalations extends AbstractFunction
		implements ToggleFunctionInterface {
	private static final Log log = LogFactory
			.getLog(FctShowWorkflowTimeEscalations.class);

	public FctShowWorkflowTimeEscalations(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// get current options
		Options opts = workspace.getConnectionInfo().getOptions();
		boolean showWorkflowTimeEscalations = opts.getBoolean("EloJ.B.ShowWorkflowTimeEscalations");
		// toggle flag
		opts.setBoolean("EloJ.B.ShowWorkflowTimeEscalations", !showWorkflowTimeEscalations);
		// update workflow list
		try {
			// If the view is not found, the option stays toggled but no feedback message is shown.
			workspace.refreshTasks();
			// Display feedback message
			showFeedbackMessage();
		} catch (NavigationViewNotFoundException exc) {
			// The appointmentListView may not exist, doesn't matter
			log.warn("Exception refreshing the appointment list: ", exc);
		}
	}

	private void showFeedbackMessage() {
		log.debug("called");
		// Reads the option again after the toggle, so the message matches the value just written;
		// for example, false becomes true and selects the show message.
		boolean showWorkflowTimeEscalations = workspace.getConnectionInfo()
				.getOptions().getBoolean("EloJ.B.ShowWorkflowTimeEscalations");
		if (showWorkflowTimeEscalations) {
			workspace.getWorkspaceGlassPane().setFeedbackMessage("ShowWorkflowTimeEscalations");
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage("HideWorkflowTimeEscalations");
		}
	}

	@Override
	public boolean isSelected() {
		return workspace.getConnectionInfo().getOptions()
				.getBoolean("EloJ.B.ShowWorkflowTimeEscalations");
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// The toggle is offered only while the appointment view is not deactivated.
		return !workspace.getViewManager().getDeactivateViewsHelper()
				.isAppointmetViewDeactivated();
	}
}

/*
 * Flips the boolean option EloJ.B.ShowSubstitutionTasks, refreshes the tasks and shows a feedback
 * message that matches the stored value. isSelected and showFeedbackMessage read the same option,
 * so the toggle state is held only in the connection options.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowSubstitutionTasks extends AbstractFunction implements
		ToggleFunctionInterface {

	private static final Log log = LogFactory.getLog(FctShowSubstitutionTasks.class);

	public FctShowSubstitutionTasks(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");
		
		Options opts = workspace.getConnectionInfo().getOptions();
		
		// The new value stays stored even when the refresh below throws.
		boolean showSubstitTasks = opts.getBoolean("EloJ.B.ShowSubstitutionTasks");
		//toggle...
		opts.setBoolean("EloJ.B.ShowSubstitutionTasks", !showSubstitTasks);

		//show feedback and refresh view
		try {
			workspace.refreshTasks();
			//with an exception there was no feedback message
			showFeedbackMessage();
		} catch (NavigationViewNotFoundException exc) {
			// A NavigationViewNotFoundException is only logged, so the option stays toggled but no
			// feedback message is shown.
			log.warn("Exception while refreshing the appointment list: ", exc);
		}
	}

	private void showFeedbackMessage() {
		log.debug("called");
		// Reads the stored option again instead of taking the value from execute: true gives
		// ShowSubstitutionTasks, false gives HideSubstitutionTasks.
		boolean showSubstitTasks = workspace.getConnectionInfo().getOptions().getBoolean(
		        "EloJ.B.ShowSubstitutionTasks");
		log.debug("showSubstitTasks=" + showSubstitTasks);
		if (showSubstitTasks) {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
			        "ShowSubstitutionTasks");
		} else {
			workspace.getWorkspaceGlassPane().setFeedbackMessage(
			        "HideSubstitutionTasks");
		}		
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Disabled whenever the appointment view is deactivated.
		return !workspace.getViewManager().getDeactivateViewsHelper()
		        .isAppointmetViewDeactivated();
	}

	@Override
	public boolean isSelected() {
		// the selection information isn't needed here. The other information is
		// taken from the options!
		return workspace.getConnectionInfo().getOptions().getBoolean(
		        "EloJ.B.ShowSubstitutionTasks");
	}
}

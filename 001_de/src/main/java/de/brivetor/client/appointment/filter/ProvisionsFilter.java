/*
 * Decides by the postponed flag of a replaceable tasks-view definition whether appointments with a
 * user delay date pass, and isSet follows that same flag.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class ProvisionsFilter implements AppointmentFilter {

	private TasksViewDefinition tasksViewDefinition;

	public ProvisionsFilter(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet() {
		return tasksViewDefinition.getShowPostponed();
	}

	@Override
	public boolean match(AppointmentData appData) {

		// When the definition reports a filter, every appointment passes regardless of delay date.
		if (tasksViewDefinition.hasFilter()) {
			return true;
		}

		else {

			// Delayed appointments pass only when postponed items are shown, and undelayed ones
			// are rejected.
			if (appData.getUserDelayDateIso() != null) {
				return tasksViewDefinition.getShowPostponed();
			}

			else {
				return false;
			}
		}
	}
}

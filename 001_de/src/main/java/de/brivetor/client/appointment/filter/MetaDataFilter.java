/*
 * Checks an appointment against the mask id held by a replaceable tasks-view definition: isSet
 * treats -1 as no mask chosen, and match accepts only appointments whose Sord carries that same
 * mask.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class MetaDataFilter implements AppointmentFilter {

	private TasksViewDefinition tasksViewDefinition;

	public MetaDataFilter(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet() {
		return tasksViewDefinition.getMaskId() != -1;
	}

	@Override
	public boolean match(AppointmentData appData) {

		// Appointments without a Sord have no mask to compare, so they never match.
		if (appData.getSord() == null) {
			return false;
		}

		if (tasksViewDefinition.getMaskId() == appData.getSord().getMask()) {
			return true;
		}

		return false;
	}

}

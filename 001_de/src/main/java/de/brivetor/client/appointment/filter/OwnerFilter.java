/*
 * Checks an appointment's owner user id against the owner id of a replaceable tasks-view
 * definition, where an owner id of -1 makes isSet report the filter as unset.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class OwnerFilter implements AppointmentFilter {

	private TasksViewDefinition tasksViewDefinition;

	public OwnerFilter(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet() {
		return tasksViewDefinition.getOwnerId() != -1;
	}

	@Override
	public boolean match(AppointmentData appData) {

		// Plain id equality, so a definition owner id of -1 matches only appointments whose owner
		// id is also -1.
		if (tasksViewDefinition.getOwnerId() == appData.getOwnerUserId()) {
			return true;
		}

		return false;
	}

}

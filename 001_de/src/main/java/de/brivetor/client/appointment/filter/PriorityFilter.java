/*
 * Matches an appointment's priority against the priority chosen in a replaceable tasks-view
 * definition, where a null priority makes isSet report the filter as unset. Any escalation level
 * in the definition accepts any escalated appointment, while a plain level accepts itself and its
 * own escalated form.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.Priority;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class PriorityFilter implements AppointmentFilter {

	private TasksViewDefinition tasksViewDefinition;

	public PriorityFilter(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet() {
		return tasksViewDefinition.getPriority() != null;
	}

	@Override
	public boolean match(AppointmentData appData) {

		// Example: definition MEDIUM accepts MEDIUM and MEDIUM_ESCALATION but rejects
		// HIGH_ESCALATION, while definition LOW_ESCALATION also accepts HIGH_ESCALATION.
		switch (tasksViewDefinition.getPriority()) {

		case HIGH_ESCALATION:
		case MEDIUM_ESCALATION:
		case LOW_ESCALATION:

			switch (appData.getPrio()) {

			case HIGH_ESCALATION:
			case MEDIUM_ESCALATION:
			case LOW_ESCALATION:
				return true;

			default:
				return false;
			}

		case HIGH:
			return appData.getPrio().equals(Priority.HIGH) || appData.getPrio().equals(Priority.HIGH_ESCALATION);

		case MEDIUM:
			return appData.getPrio().equals(Priority.MEDIUM) || appData.getPrio().equals(Priority.MEDIUM_ESCALATION);

		case LOW:
			return appData.getPrio().equals(Priority.LOW) || appData.getPrio().equals(Priority.LOW_ESCALATION);

		// Any other definition priority lets every appointment through.
		default:
			return true;

		}

	}

}

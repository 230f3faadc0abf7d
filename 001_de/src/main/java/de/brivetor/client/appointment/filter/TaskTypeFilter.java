/*
 * Matches an appointment's task type against the task type of a replaceable tasks-view definition,
 * and isSet reports unset for a null type or TaskType.EMPTY.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class TaskTypeFilter implements AppointmentFilter {

	private TasksViewDefinition tasksViewDefinition;

	public TaskTypeFilter(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet() {
		TaskType taskType = tasksViewDefinition.getTaskType();
		return taskType != null && taskType != TaskType.EMPTY;
	}

	@Override
	public boolean match(AppointmentData appData) {

		TaskType taskViewDefTaskType = tasksViewDefinition.getTaskType();
		TaskType appDataTaskType = appData.getTaskType();

		// Reference comparison, so a null definition type matches only appointments whose task
		// type is also null.
		return taskViewDefTaskType == appDataTaskType;
	}

}

/*
 * Matches appointments by their flow status against a status filter type and text. Both values are
 * copied from the TasksViewDefinition at construction and whenever the setter supplies a new
 * definition.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

public class StatusFilter implements AppointmentFilter {
	private TextFilterType statusFilterTyp;
	private String status;
	private TasksViewDefinition tasksViewDefinition;

	public StatusFilter(TasksViewDefinition tasksViewDefinition) {
		super();
		this.tasksViewDefinition = tasksViewDefinition;
		init();
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
		init();
	}

	private void init() {
		statusFilterTyp = tasksViewDefinition.getStatusFilterType();
		status = tasksViewDefinition.getStatusText();
	}

	@Override
	public boolean isSet() {
		// Requires both values to be non-null.
		return statusFilterTyp != null && status != null;
	}

	@Override
	public boolean match(AppointmentData appData) {
		// Compares against the flow status. When the filter is unset, check receives the null
		// values unguarded.
		return TextFilterType.check(statusFilterTyp, status, appData
				.getFlowStatus());
	}

}

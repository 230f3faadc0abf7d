/*
 * Matches appointments by name, using a text filter type and text taken from a
 * TasksViewDefinition. Both values are copied when the filter is built and again whenever a new
 * definition is set, so later changes to the same definition object are not seen.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

public class NameFilter implements AppointmentFilter {
	private TextFilterType nameFilterType;
	private String nameText;
	private TasksViewDefinition tasksViewDefinition;

	public NameFilter(TasksViewDefinition tasksViewDefinition) {
		super();
		this.tasksViewDefinition = tasksViewDefinition;
		// Reads the same two values that init reads, but inline.
		nameFilterType = this.tasksViewDefinition.getNameFilterType();
		nameText = this.tasksViewDefinition.getNameText();
	}

	@Override
	public boolean isSet() {
		// The filter counts as set only when both the type and the text are present.
		return nameFilterType != null && nameText != null;
	}

	private void init() {
		nameFilterType = tasksViewDefinition.getNameFilterType();
		nameText = tasksViewDefinition.getNameText();
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
		init();
	}

	@Override
	public boolean match(AppointmentData appData) {
		// An unset filter rejects every appointment instead of letting all through.
		boolean isNull = nameFilterType == null || nameText == null;
		if (isNull) {
			return false;
		}
		return TextFilterType.check(nameFilterType, nameText, appData.getName());
	}
}

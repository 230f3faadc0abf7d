/*
 * Matches appointments by node name. The filter type and text are copied from the
 * TasksViewDefinition on construction and again through the setter, and the copied values are what
 * match uses.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

public class NodeNameFilter implements AppointmentFilter {
	private TextFilterType nodeNameFilterType;
	private String nodeNameText;
	private TasksViewDefinition tasksViewDefinition;

	public NodeNameFilter(TasksViewDefinition tasksViewDefinition) {
		super();
		this.tasksViewDefinition = tasksViewDefinition;
		init();
	}

	@Override
	public boolean isSet() {
		// Set only when both the type and the text are non-null.
		return nodeNameFilterType != null && nodeNameText != null;
	}

	private void init() {
		nodeNameFilterType = tasksViewDefinition.getNodeNameFilterType();
		nodeNameText = tasksViewDefinition.getNodeNameText();
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition) {
		this.tasksViewDefinition = tasksViewDefinition;
		init();
	}

	@Override
	public boolean match(AppointmentData appData) {
		// There is no null guard here, so an unset filter passes null values straight to
		// TextFilterType.check, and that method decides the result.
		return TextFilterType.check(nodeNameFilterType, nodeNameText, appData.getNodeName());

	}
}

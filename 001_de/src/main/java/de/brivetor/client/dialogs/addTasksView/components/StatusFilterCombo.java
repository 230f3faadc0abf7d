/*
 * Binds a task view definition's status filter type to the combo selection, clears the status when
 * no type is chosen, and asks the parent panel to recheck its fields after each change.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.awt.event.ItemEvent;

public class StatusFilterCombo extends TaskViewFilterCombo<TextFilterType> {
	private static final long serialVersionUID = -6637473053551108568L;

	public StatusFilterCombo(TextFilterType[] items, TasksViewDefinition tasksViewDefinition,
			AddTasksViewPanel parentPanel) {
		super(items, tasksViewDefinition, parentPanel);
	}

	@Override
	public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
		// The field is assigned before selecting, so any item event handled by itemStateChanged
		// writes into the new definition.
		this.tasksViewDefinition = tasksViewDefinition;
		this.setSelectedItem(tasksViewDefinition.getStatusFilterType());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		tasksViewDefinition.setStatusFilterType((TextFilterType) getSelectedItem());

		// With no filter type, a leftover status value is dropped from the definition.
		if (getSelectedItem() == null) {
			tasksViewDefinition.setStatus(null);
		}

		parentPanel.checkFields();
	}
}

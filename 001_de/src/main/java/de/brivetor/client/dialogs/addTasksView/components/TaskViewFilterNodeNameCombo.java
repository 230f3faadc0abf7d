/*
 * Binds a task view definition's node-name filter type to the combo selection, clears the
 * node-name text when no type is chosen, and asks the parent panel to recheck its fields after
 * each change.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.awt.event.ItemEvent;

public class TaskViewFilterNodeNameCombo extends TaskViewFilterCombo<TextFilterType> {
	private static final long serialVersionUID = -120953194826273667L;

	public TaskViewFilterNodeNameCombo(TextFilterType[] items, TasksViewDefinition tasksViewDefinition,
			AddTasksViewPanel parentPanel) {
		super(items, tasksViewDefinition, parentPanel);
	}

	@Override
	public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
		// The definition is set first, so an item event raised by setSelectedItem updates this
		// definition and not the previous one.
		this.tasksViewDefinition = tasksViewDefinition;
		this.setSelectedItem(tasksViewDefinition.getNodeNameFilterType());
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		tasksViewDefinition.setNodeNameFilterType((TextFilterType) getSelectedItem());

		// Without a filter type, the stored node-name text is cleared.
		if (getSelectedItem() == null) {
			tasksViewDefinition.setNodeNameText(null);
		}

		parentPanel.checkFields();
	}
}

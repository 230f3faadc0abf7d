/*
 * Check box that mirrors the show-postponed flag of a task-view definition. Each selection change
 * writes isSelected() into the current definition and asks the owning panel to recheck its fields,
 * while setTaskViewDefinition swaps the target and loads its flag into the box.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class
TaskViewPostponedCheckbox
extends JCheckBox
{
	private static final long serialVersionUID = 5494733626084623214L;
	private	TasksViewDefinition	tasksViewDefinition;
	
	public
	TaskViewPostponedCheckbox(
		String text,
		TasksViewDefinition tasksViewDefinition,
		final AddTasksViewPanel parentPanel)
	{
		super(text);
	
		this.tasksViewDefinition	= tasksViewDefinition;

		addItemListener(new ItemListener() 
		{
			@Override
			public void itemStateChanged(
				ItemEvent e
				)
			{
				TaskViewPostponedCheckbox.this.tasksViewDefinition.setShowPostponed(
					isSelected()
				);
				parentPanel.checkFields();
			}
		});
	}

	public void
	setTaskViewDefinition(
		TasksViewDefinition tasksViewDefinition
	)
	{
		this.tasksViewDefinition	= tasksViewDefinition;
		// The item listener fires only when the state actually changes, so loading a definition
		// whose flag already matches the box skips checkFields.
		setSelected(
			this.tasksViewDefinition.getShowPostponed()
			);
	}
}

/*
 * Combo box for choosing the task-type filter of a task-view definition, filled with every
 * TaskType constant. The renderer shows EMPTY as a blank and the two flow types by translated
 * labels. On each item event the selected type's string is compared with the empty-filter
 * constant. A match stores null in the definition; otherwise the string is turned back into a type
 * with TaskType.fromString. The owning panel then rechecks its fields.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TaskViewConstants;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JList;

public class
TaskViewTypeCombo
extends JComboBox<TaskType>
{
	private static final long serialVersionUID = -6385713150029277924L;
	private TasksViewDefinition tasksViewDefinition;

	public
	TaskViewTypeCombo(
		TasksViewDefinition tasksViewDefinition,
		final AddTasksViewPanel parentPanel
		)
	{
		super(TaskType.values());

		this.tasksViewDefinition	= tasksViewDefinition;

		addItemListener(new ItemListener()
		{
			public void
			itemStateChanged(
				ItemEvent e
				)
			{
				// The selection is handled by its toString text, not by the constant. For example,
				// text equal to EMPTY_FILTER_STRING clears the filter, while any other text is
				// parsed back with fromString.
				String	taskTypeString	= getSelectedItem().toString();
				if (TaskViewConstants.EMPTY_FILTER_STRING.equals(taskTypeString))
				{
					TaskViewTypeCombo.this.tasksViewDefinition.setTaskType(null);
				}
				else
				{
					TaskViewTypeCombo.this.tasksViewDefinition.setTaskType(TaskType.fromString(taskTypeString));
				}
				parentPanel.checkFields();
			}
		});

		setRenderer(new ComboBoxCellRenderer<TaskType>()
		{
			private static final long serialVersionUID	= -4077395985529393120L;
			// Loaded once per renderer instance and reused for every cell.
			ResourceBundle commonText	= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$

			@Override
			public
			Component getListCellRendererComponent(
				JList<? extends TaskType>	list,
				TaskType	value, 
				int	index, 
				boolean	isSelected,
				boolean	cellHasFocus
				)
			{
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				String	taskTypeStation;
				// EMPTY renders as a single space, FLOW and FLOWWITHFORM take translated labels,
				// and every other constant shows its toString.
				switch (value)
				{
				case EMPTY:
					taskTypeStation	= " "; //$NON-NLS-1$
					break;
				case FLOW:
					taskTypeStation	= commonText.getString("ViewDefTypeWorkflow"); //$NON-NLS-1$
					break;
				case FLOWWITHFORM:
					taskTypeStation	= commonText.getString("ViewDefTypeFlowWithForm"); //$NON-NLS-1$
					break;
				default:
					taskTypeStation	= value.toString();
					break;
				}
				this.setText(taskTypeStation);
				return this;
			}
		});
	}

	public void
	setTaskViewDefinition(
		TasksViewDefinition tasksViewDefinition
	)
	{
		this.tasksViewDefinition	= tasksViewDefinition;
		// A definition with no type selects EMPTY, so the blank entry stands for an unfiltered
		// type.
		if (this.tasksViewDefinition.getTaskType()	!= null)
		{
			setSelectedItem(this.tasksViewDefinition.getTaskType());
		}
		else
		{
			setSelectedItem(TaskType.EMPTY);
		}
	}
}

/*
 * Combo box for choosing the priority filter of a task-view definition. Its model holds a null
 * entry first, meaning no priority filter, followed by escalation, high, medium and low. A custom
 * renderer shows null as a blank and escalation by a translated label. Each item event writes the
 * selected priority, which may be null, into the current definition and asks the owning panel to
 * recheck its fields.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.appointment.Priority;
import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;

public class
TaskViewPrioCombo
extends JComboBox<Priority>
{
	private static final long	serialVersionUID	= 2205118814382439637L;
	private TasksViewDefinition	tasksViewDefinition;

	/**
	 * Lets the base renderer set colours and selection state, then replaces only the text.
	 */
	private static final class
	PriorityListCellRenderer
	extends ComboBoxCellRenderer<Priority>
	{
		private static final long serialVersionUID = -4808930444922280454L;
		
		@Override
		public Component
		getListCellRendererComponent(
			JList<? extends Priority>	list,
			Priority value, int index, boolean isSelected,
			boolean cellHasFocus
			) 
		{
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			String			s;
			// The null entry shows as a single space.
			if (value == null)
			{
				s	= " "; //$NON-NLS-1$
			}
			else if (Priority.HIGH_ESCALATION.equals(value))
			{
				// The bundle is fetched on each render of the escalation row; ResourceBundle
				// caches loaded bundles, so this is a lookup rather than a reload.
				ResourceBundle commonText	= ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$
				s	= commonText.getString("Escalation"); //$NON-NLS-1$
			}
			else
			{
				s	= value.toString();
			}
			setText(s);
			return this;
		}
	}

	public 
	TaskViewPrioCombo(
		TasksViewDefinition tasksViewDefinition,
		final AddTasksViewPanel parentPanel
		)
	{
		((DefaultComboBoxModel<Priority>)getModel()).addElement(null);
		((DefaultComboBoxModel<Priority>)getModel()).addElement(Priority.HIGH_ESCALATION);
		((DefaultComboBoxModel<Priority>)getModel()).addElement(Priority.HIGH);
		((DefaultComboBoxModel<Priority>)getModel()).addElement(Priority.MEDIUM);
		((DefaultComboBoxModel<Priority>)getModel()).addElement(Priority.LOW);

		this.tasksViewDefinition	= tasksViewDefinition;

		setRenderer(new PriorityListCellRenderer());

		// A selection change fires two item events, one for the deselected and one for the
		// selected item. Both read getSelectedItem(), so the definition receives the new value
		// twice and checkFields runs twice.
		addItemListener(new ItemListener()
		{
			@Override
			public void
			itemStateChanged(
				ItemEvent e
				)
			{
				Priority	selectedPriority	= (Priority)getSelectedItem();
				TaskViewPrioCombo.this.tasksViewDefinition.setPriority(selectedPriority);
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
		// When the stored priority differs from the current selection, the item listener fires,
		// writing the same value back and rechecking the panel.
		setSelectedItem(
			this.tasksViewDefinition.getPriority()
			);
	}
}

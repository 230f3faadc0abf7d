/*
 * Text field that keeps the name of a task-view definition in step with what the user types. Every
 * insert, removal or attribute change writes the whole current text into the definition and asks
 * the owning panel to recheck its fields. When that panel sits in a ManageViewsDialog, the
 * dialog's task-view list is also repainted so the new name shows at once.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.manageViews.ManageViewsDialog;
import de.brivetor.client.guiutil.SelectedTextField;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class
TaskViewNameField
extends SelectedTextField
{
	private static final long serialVersionUID = -2702653385825928603L;
	private	TasksViewDefinition	tasksViewDefinition;

	public
	TaskViewNameField(
		TasksViewDefinition tasksViewDefinition,
		final AddTasksViewPanel parentPanel
		)
	{
		super();
		this.tasksViewDefinition	= tasksViewDefinition;
		// The listener reaches the definition through TaskViewNameField.this, so edits go to
		// whichever definition setTaskViewDefinition last installed.
		this.getDocument().addDocumentListener(new DocumentListener()
		{
			public void
			removeUpdate(
				DocumentEvent e
				)
			{
				changedUpdate(e);
			}
			public void
			insertUpdate(
				DocumentEvent e
				)
			{
				changedUpdate(e);
			}
			public void
			changedUpdate(
				DocumentEvent e
				)
			{
				TaskViewNameField.this.tasksViewDefinition.setName(getText());
				parentPanel.checkFields();
				// Only a ManageViewsDialog parent gets the repaint; any other dialog type, or
				// none, is skipped.
				if (parentPanel.getParentDialog()	!= null
					&&
					parentPanel.getParentDialog()	instanceof ManageViewsDialog
					)
				{
					((ManageViewsDialog)parentPanel.getParentDialog()).getTaskViewsListComponent()
						.repaint();
				}
			}
		});
	}

	public void
	setTaskViewDefinition(
		TasksViewDefinition tasksViewDefinition
	)
	{
		this.tasksViewDefinition	= tasksViewDefinition;
		// Replacing the text can fire the document listener, which writes the same name back into
		// the new definition and reruns checkFields.
		setText(
			this.tasksViewDefinition.getName()
			);
	}

	@Override
	public void
	setEditable(
		boolean isEditable
		)
	{
		super.setEditable(isEditable);
	}
}

/*
 * Text field that copies its content into a task view definition's node-name text on every edit
 * and asks the parent panel to recheck its fields. The listener reads the field each time, so
 * swapping the definition through setTaskViewDefinition redirects later edits. The empty-filter
 * constant is stored as null in both directions.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TaskViewConstants;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.SelectedTextField;

import java.util.Objects;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TaskViewFilterNodeNameTextField extends SelectedTextField {
	private static final long serialVersionUID = 5352129358049365390L;
	/**
	 * This definition gets the edits; it can be replaced after construction.
	 */
	private TasksViewDefinition tasksViewDefinition;

	public TaskViewFilterNodeNameTextField(TasksViewDefinition tasksViewDefinition, AddTasksViewPanel parentPanel) {
		this.tasksViewDefinition = tasksViewDefinition;

		getDocument().addDocumentListener(new DocumentListener() {
			{
				Objects.requireNonNull(TaskViewFilterNodeNameTextField.this);
			}

			@Override
			public void removeUpdate(DocumentEvent event) {
				// Inserts and removals go through the same handling as attribute changes, so every
				// edit writes the current text.
				changedUpdate(event);
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				changedUpdate(event);
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// use the current definition, it may be replaced by setTaskViewDefinition
				if (getText().equals(TaskViewConstants.EMPTY_FILTER_STRING)) {
					TaskViewFilterNodeNameTextField.this.tasksViewDefinition.setNodeNameText(null);
				} else {
					TaskViewFilterNodeNameTextField.this.tasksViewDefinition.setNodeNameText(getText());
				}
				parentPanel.checkFields();
			}
		});
	}

	public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
		// The field is assigned before setText, because the document events that setText raises
		// write back through the listener into whichever definition is current.
		this.tasksViewDefinition = tasksViewDefinition;
		// The stored text is shown only when a node-name filter type is set; otherwise the
		// empty-filter constant is displayed.
		if (tasksViewDefinition.getNodeNameFilterType() != null) {
			setText(tasksViewDefinition.getNodeNameText());
		} else {
			setText(TaskViewConstants.EMPTY_FILTER_STRING);
		}
	}
}

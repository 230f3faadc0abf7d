/*
 * A text field bound to a tasks view definition that adds no behaviour of its own; it sets the
 * inherited tasksViewDefinition field directly after calling the superclass constructor.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

public class TaskViewFilterStatusTextField extends TasksViewDefTextField {

    public TaskViewFilterStatusTextField(TasksViewDefinition tasksViewDefinition) {
        super( tasksViewDefinition );
        this.tasksViewDefinition = tasksViewDefinition;
    }

    /** the serial uid */
    private static final long serialVersionUID = 4223727395876788780L;

    
    
}

/*
 * A combo box of text filter types whose only reaction to a selection change is to ask the parent
 * panel to recheck its fields through checkFields; the superclass constructor registers this
 * object as its own item listener, so every selection change reaches itemStateChanged.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.awt.event.ItemEvent;

public class TaskViewFilterNameCombo extends TaskViewFilterCombo<TextFilterType> {
    
    private static final long serialVersionUID = -120953194826273667L;

    public TaskViewFilterNameCombo(TextFilterType[] items, TasksViewDefinition tasksViewDefinition, AddTasksViewPanel parentPanel) {
        super( items, tasksViewDefinition, parentPanel );
    }
    

    /**
     * Only stores the reference; unlike the mask combo, it leaves the current selection as it is.
     */
    @Override
    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
        this.tasksViewDefinition = tasksViewDefinition;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        parentPanel.checkFields();
    }    
    
}

package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Abstract comobox super class for the filter areas
 *
 */
public abstract class TaskViewFilterCombo<E> extends JComboBox<E> implements ItemListener {

    private static final long serialVersionUID = -2137852406171780703L;

    /**
     * @param items the entries of the combobox
     */
    public TaskViewFilterCombo(E[] items, TasksViewDefinition tasksViewDefinition, AddTasksViewPanel parentPanel) {
        // The item listener is registered after super(items), so the initial selection made by the
        // super constructor does not reach itemStateChanged while parentPanel is still null.
        super( items );
        this.parentPanel = parentPanel;
        this.tasksViewDefinition = tasksViewDefinition;
        addItemListener( this );
    }
    
    /**
     * Subclasses built with a null definition rely on setTaskViewDefinition to supply it later.
     */
    protected TasksViewDefinition tasksViewDefinition;
    protected AddTasksViewPanel parentPanel;
    
    /**
     * Should only instantiate and set the task view definition reference
     * @param tasksViewDefinition the new tasksViewDefinition to set
     */
    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
        this.tasksViewDefinition = tasksViewDefinition;
    }
    
}

/*
 * A combo of filter types that writes its selection into the shared IndexFieldFilter on every item
 * event, focused or not, and then calls parentPanel.checkFields().
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class TaskViewIndexfieldFilterCombo extends TaskViewFilterCombo<TextFilterType> implements ItemListener {
    private static final long serialVersionUID = -120953194826273667L;
    
    private TasksViewDefinition.IndexFieldFilter indexFilter;
    
    public TaskViewIndexfieldFilterCombo(TextFilterType[] items, TasksViewDefinition.IndexFieldFilter indexFilter, AddTasksViewPanel parentPanel) {
        super( items, null, parentPanel );
        this.indexFilter = indexFilter;
    }    

    @Override
    public void itemStateChanged(ItemEvent e) {
        indexFilter.setFilterType( (TextFilterType) getSelectedItem() );
        // Only when the user clears the type while the combo is focused are the text and id
        // cleared too, so a type cleared by hand drops the whole filter.
        if (getSelectedItem() == null && hasFocus()) {
            indexFilter.setText( null );
            indexFilter.setId( -1 );
        }
        parentPanel.checkFields();
    }    
}

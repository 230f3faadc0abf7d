/*
 * An abstract combo of mask names whose selection follows a tasks view definition's mask id;
 * subclasses supply itemStateChanged. A null entry is rendered as a single space, and typing a
 * letter selects the next mask by the first letter of its name, using ComboBoxKeyFilterManager.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.ix.client.MaskName;
import de.brivetor.plaf.Borders;

import java.awt.Component;

import javax.swing.JList;

public abstract class TaskViewMaskCombo extends TaskViewFilterCombo<MaskName> {
    
    private static final long serialVersionUID = 4763290600148212716L;

    protected TaskViewMaskCombo(MaskName[] items, TasksViewDefinition tasksViewDefinition, AddTasksViewPanel parentPanel) {
        super( items, tasksViewDefinition, parentPanel );
        setRenderer( new TaskViewMaskComboRenderer() );
        setKeySelectionManager( new ComboBoxKeyFilterManager() );
    }
    
    /**
     * Selects the item whose id equals the definition's mask id, or clears the selection when the
     * id is -1. With mask id 5 and items 3, 5 and 7, the second item is selected; if no item has
     * the id, the current selection stays, and if several do, the last one wins.
     */
    @Override    
    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
        this.tasksViewDefinition = tasksViewDefinition;
        if (tasksViewDefinition.getMaskId() != -1) {
            for (int i = 0; i < getItemCount(); i++) {
                MaskName mask = getItemAt( i );
                if (mask != null && mask.getId() == tasksViewDefinition.getMaskId()) {
                    setSelectedItem(mask);
                }
            }
        } else {
            setSelectedItem( null );
        }
    }
    
    private class TaskViewMaskComboRenderer extends ComboBoxCellRenderer<MaskName> {
        
        private static final long serialVersionUID = 5990600175614957064L;

        public Component getListCellRendererComponent(JList<? extends MaskName> list, MaskName value, int index, boolean isSelected, boolean cellHasFocus) {        
            super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
            setBorder( Borders.COMBOBOX_CELL_RENDERER );
            
            if (value != null) {            
                setText( value.getName() );
            } else {
                // A single space instead of an empty string, so the null row still has the height
                // of a line of text in the list.
                setText( " " );
            }
            
            return this;
        }
    }
}

/*
 * A text field that copies its content into the IndexFieldFilter's text on every document change
 * and then calls parentPanel.checkFields(). Content equal to EMPTY_FILTER_STRING is stored as
 * null, so an empty field means the filter has no text. Its popup menu gets an extra separator and
 * an item from IndexFieldPopupMenuHelper.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TaskViewConstants;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.indexdialog.helper.IndexFieldPopupMenuHelper;
import de.brivetor.client.maindialog.menus.EloPopupMenu;

import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TaskViewIndexfieldTextField extends SelectedTextField {

    private static final long serialVersionUID = 5352129358049365390L;
    private TasksViewDefinition.IndexFieldFilter indexFilter;
    
    public TaskViewIndexfieldTextField(TasksViewDefinition.IndexFieldFilter indexFilter, AddTasksViewPanel parentPanel) {
        this.indexFilter = indexFilter;
        getDocument().addDocumentListener( new DocumentListener() {
            
            // Insert and remove both route to changedUpdate, so every kind of edit runs the same
            // sync step.
            @Override
            public void removeUpdate(DocumentEvent event) {
                changedUpdate( event );
            }
            
            @Override
            public void insertUpdate(DocumentEvent event) {
                changedUpdate( event );
            }
            
            @Override
            public void changedUpdate(DocumentEvent event) {
                
                // The check is exact: only text equal to EMPTY_FILTER_STRING becomes null, and any
                // other content, including spaces, is stored as typed.
                if (getText().equals( TaskViewConstants.EMPTY_FILTER_STRING )) {
                    TaskViewIndexfieldTextField.this.indexFilter.setText( null );
                } else {
                    TaskViewIndexfieldTextField.this.indexFilter.setText( getText() );
                }
                
                parentPanel.checkFields();
            }
        });
    }
    
    /**
     * Adds a separator and the pilcrow item before the menu is installed; the popup must be an
     * EloPopupMenu because it is cast, and passing the same menu twice adds the items twice.
     */
    @Override
    public void setComponentPopupMenu(JPopupMenu popup) {
        popup.addSeparator();
        IndexFieldPopupMenuHelper.addPilcrowItem( null, (EloPopupMenu) popup, this, "insertPilcrowChar" );
        super.setComponentPopupMenu( popup );
    }

    /**
     * The body is empty because this field is bound to the index filter, not to the view
     * definition.
     */
    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
    }
}

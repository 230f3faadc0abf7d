/*
 * Lays out one index field filter row: a line combo, a filter type combo and a text field in
 * columns 4, 6 and 8 of a form layout. All three widgets share the same IndexFieldFilter, and each
 * writes its own part of it. The type combo and the text field are usable only when a line is
 * selected and the panel is enabled; the action listener and setEnabled both enforce this.
 * setFilterDefinition refills the line list and restores the saved line, type and text.
 */
package de.brivetor.client.dialogs.addTasksView.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TaskViewConstants;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class TaskViewIndexfieldFilter extends EloPanel {
    
    /**
     * default serial uid
     */
    private static final long serialVersionUID = -2634250365556097591L;

    private TaskViewIndexfieldCombo taskViewIndexfieldCombo;
    private TaskViewIndexfieldFilterCombo taskViewIndexfieldFilterCombo;
    private TaskViewIndexfieldTextField taskViewIndexfieldTextField;
    private CellConstraints cc = new CellConstraints();

    public TaskViewIndexfieldFilter(TasksViewDefinition tvd, TasksViewDefinition.IndexFieldFilter iff, AddTasksViewPanel parentPanel) {
        super("5dlu, 6dlu, 10dlu, 100dlu, 4dlu, fill:pref, 3dlu, fill:pref:grow, 5dlu", "fill:pref, 5dlu");
        
        TextFilterType[] textFilterTypes = TextFilterType.values();
        // A null entry is put at index 0 so the type combo can show "no filter type", which reset
        // and setFilterDefinition select; for example, the 8 enum values become 9 items with null
        // first.
        textFilterTypes = ArrayUtils.insert( 0, textFilterTypes, (TextFilterType)null );
        
        // Created empty; its items are filled by setFilterDefinition below.
        taskViewIndexfieldCombo = new TaskViewIndexfieldCombo(new DocMaskLine[]{}, iff, parentPanel);
        add(taskViewIndexfieldCombo, cc.xy(4, 1));
        
        taskViewIndexfieldFilterCombo = new TaskViewIndexfieldFilterCombo(textFilterTypes, iff, parentPanel);
        add(taskViewIndexfieldFilterCombo, cc.xy(6, 1));
        
        taskViewIndexfieldTextField = new TaskViewIndexfieldTextField(iff, parentPanel);
        add(taskViewIndexfieldTextField, cc.xy(8, 1));
        
        // All three widgets start locked; the final setEnabled call in this constructor decides
        // their real state.
        taskViewIndexfieldCombo.setEnabled(false);
        taskViewIndexfieldFilterCombo.setEnabled(false);
        taskViewIndexfieldTextField.setEditable(false);
                
        // Keeps the type combo and the text field in step with the line selection: they follow the
        // panel's enabled state when a line is selected and are locked when the selection is null.
        taskViewIndexfieldCombo.addActionListener( new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                if (taskViewIndexfieldCombo.getSelectedItem() != null) {
                    taskViewIndexfieldFilterCombo.setEnabled( TaskViewIndexfieldFilter.this.isEnabled() );
                    taskViewIndexfieldTextField.setEditable( TaskViewIndexfieldFilter.this.isEnabled() );
                } else {
                    taskViewIndexfieldFilterCombo.setEnabled(false);
                    taskViewIndexfieldTextField.setEditable(false);
                }
            }
        } );
        
        // Runs after the listener is attached; the setEnabled call that follows then settles the
        // state of all three widgets, whatever the listener did.
        setFilterDefinition( parentPanel.getSelectableLines(), iff );
        
        // The row is enabled only when the parent panel is enabled and the definition has a mask,
        // meaning its mask id is not -1.
        setEnabled( parentPanel.isEnabled() && tvd.getMaskId() != -1 );
    }
    
    /**
     * Die JCombobox welche die Indexfelder beinhaltet
     */
    public TaskViewIndexfieldCombo getLineCombobox() {
        return taskViewIndexfieldCombo;
    }
    
    /**
     * Cascades to the children: the dependent widgets need both enabled and a selected line, so
     * enabled true with no line selected still leaves the type combo disabled and the text field
     * read-only.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        taskViewIndexfieldCombo.setEnabled(enabled);
        
        if (taskViewIndexfieldCombo.getSelectedItem() != null && enabled) {
            taskViewIndexfieldFilterCombo.setEnabled(true);
            taskViewIndexfieldTextField.setEditable(true);
        } else {
            taskViewIndexfieldFilterCombo.setEnabled(false);
            taskViewIndexfieldTextField.setEditable(false);
        }
    }

    /**
     * Setzt alle Felder des Filters zurück
     */
    public void reset() {
        // Only the widgets are cleared here; what reaches the shared IndexFieldFilter depends on
        // their listeners, and the line combo writes the id only while it has focus.
        taskViewIndexfieldCombo.setSelectedItem( null );
        taskViewIndexfieldFilterCombo.setSelectedItem( null );
        taskViewIndexfieldTextField.setText( TaskViewConstants.EMPTY_FILTER_STRING );
    }

    /**
     * @param selectableLines die auswählbaren Indexfelder
     * @param indexFilter der Indexfeld Filter
     */
    public void setFilterDefinition(ArrayList<DocMaskLine> selectableLines, TasksViewDefinition.IndexFieldFilter indexFilter) {
        // Removing and adding items fires item events, but the line combo writes the filter id
        // only while focused, so refilling the list does not overwrite indexFilter's id.
        taskViewIndexfieldCombo.removeAllItems();
        DocMaskLine selected = null;
        for (DocMaskLine docMaskLine : selectableLines) {
            taskViewIndexfieldCombo.addItem( docMaskLine );
            // Null entries are added to the list but never matched; if several lines share the
            // saved id, the last one is selected.
            if (docMaskLine != null && indexFilter.getId() == docMaskLine.getId()) {
                selected = docMaskLine;    
            }
        }
        
        //hier wird der vorselectete Eintrag wieder gesetzt
        taskViewIndexfieldCombo.setSelectedItem( selected );
        
        if (selected != null) {
            taskViewIndexfieldFilterCombo.setSelectedItem( indexFilter.getFilterType() );
            taskViewIndexfieldTextField.setText( indexFilter.getText() );
        } else {
            //reset
            taskViewIndexfieldFilterCombo.setSelectedItem( null );
            taskViewIndexfieldTextField.setText( TaskViewConstants.EMPTY_FILTER_STRING );
        }
    }
    
}

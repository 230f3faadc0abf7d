/*
 * A combo box of index field lines that edits the id of one IndexFieldFilter. A null selection is
 * shown as the translated "IndexField" placeholder, in italic where RenderingUtils allows it, both
 * in the dropdown list and in the closed box's own font. Selection changes write to the filter
 * only while the combo has focus, so selections made from code leave the filter untouched. Every
 * change ends in parentPanel.checkFields().
 */
package de.brivetor.client.dialogs.addTasksView.components;

import de.brivetor.client.dialogs.addTasksView.AddTasksViewPanel;
import de.brivetor.client.dialogs.addTasksView.TaskViewConstants;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ui.RenderingUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JList;

public class TaskViewIndexfieldCombo extends TaskViewFilterCombo<DocMaskLine> implements ItemListener {
    
    private static final long serialVersionUID = -120953194826273667L;
    private final ResourceBundle commonText = ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
    private TasksViewDefinition.IndexFieldFilter indexFilter;
    

    /**
     * @param items the index lines of the combobox
     */
    public TaskViewIndexfieldCombo(DocMaskLine[] items, TasksViewDefinition.IndexFieldFilter indexFilter, AddTasksViewPanel parentPanel) {
        // Passes null as the view definition, because this combo reads and writes only the index
        // field filter.
        super( items, null, parentPanel );
        
        this.indexFilter = indexFilter;
        setRenderer( new IndexfieldComboRenderer() );
        // Typing a letter jumps to the next line whose name starts with it, wrapping around to the
        // top; ComboBoxKeyFilterManager.getString returns the DocMaskLine name for the comparison.
        setKeySelectionManager( new ComboBoxKeyFilterManager() );
        // Called once with a null event so the initial font matches the initial selection. Without
        // focus, indexFilter is not changed, but parentPanel.checkFields() still runs, so
        // parentPanel must not be null here.
        itemStateChanged( null );
    }
    
    @Override
    public void setTaskViewDefinition(TasksViewDefinition tasksViewDefinition) {
        this.tasksViewDefinition = tasksViewDefinition;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        
        if (getSelectedItem() != null) {
            setFont( getFont().deriveFont( Font.PLAIN ) );
            
            // Only user-driven changes, made while the combo is focused, update the filter id;
            // restoring a saved selection from code keeps indexFilter as it is.
            if (hasFocus()) {
                indexFilter.setId( ((DocMaskLine) getSelectedItem()).getId() );
            }
        }
        else {
            if (RenderingUtils.isItalicSupported( commonText.getString( "IndexField" ) )) {
                setFont( getFont().deriveFont( Font.ITALIC ) );
            }
            
            // When the user clears the line, the type and text are dropped as well, leaving id -1,
            // no filter type and the empty filter string.
            if (hasFocus()) {
                indexFilter.setId(-1);
                indexFilter.setFilterType( null );
                indexFilter.setText( TaskViewConstants.EMPTY_FILTER_STRING );
            }
        }
        
        parentPanel.checkFields();
    }
    
    /**
     * Shows the line name, or for null the CommonText "IndexField" placeholder, in italic only
     * when RenderingUtils reports italic support for that text.
     */
    private class IndexfieldComboRenderer extends ComboBoxCellRenderer<DocMaskLine> {
        
        private static final long serialVersionUID = -2975247907168603967L;

        public Component getListCellRendererComponent(JList<? extends DocMaskLine> list, DocMaskLine value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
            
            // Starts from a plain font on each call because the renderer component is reused
            // across cells; otherwise italic from the placeholder row would carry over to real
            // lines.
            Font font = getFont().deriveFont( Font.PLAIN );
            
            if (value != null) {
                setText( value.getName() );
            } else {
                setText( commonText.getString( "IndexField" ) );
                if (RenderingUtils.isItalicSupported( getText() )) {
                    font = font.deriveFont( Font.ITALIC );
                }
            }
                        
            setFont( font );
            return this;
        }
        
    }
    
}

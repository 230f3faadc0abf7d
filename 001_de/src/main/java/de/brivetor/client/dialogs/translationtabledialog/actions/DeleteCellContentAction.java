/*
 * Swing action that empties the selected translation cell without touching the clipboard, then has
 * the panel recheck the term at the selected row and column. Clearing works as in the cut action:
 * the cell editor's text field and the model value are both set to an empty string.
 */
package de.brivetor.client.dialogs.translationtabledialog.actions;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTablePanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteCellContentAction extends AbstractAction {

    private static final long serialVersionUID = 3021028789692197674L;

    private static Log log = LogFactory.getLog(DeleteCellContentAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private TranslationTablePanel transTablePanel;

    public DeleteCellContentAction(TranslationTablePanel transTablePanel) {
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("DeleteCellContent"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconDeleteCellContent", 24));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        this.clearSelectedCellContent();
        // The selection is read after clearing, so the panel's check runs on the cell that was
        // just emptied.
        this.transTablePanel.checkTranslationTerm(this.transTablePanel.getTranslationTable().getSelectedRow(),
                this.transTablePanel.getTranslationTable().getSelectedColumn());
    }

    /**
     * Deletes the content of the selected table cell
     */
    private void clearSelectedCellContent() {
        log.debug("called");

        EloTable transTable = this.transTablePanel.getTranslationTable();
        int selRow = transTable.getSelectedRow();
        int selCol = transTable.getSelectedColumn();

        TableCellEditor cellEditor = transTable.getCellEditor(selRow, selCol);
        // getTableCellEditorComponent configures the editor for this cell rather than starting an
        // edit. Its component must be a JTextField for the cast to hold.
        JTextField editorField = (JTextField) cellEditor.getTableCellEditorComponent(transTable, transTable.getValueAt(
                selRow, selCol), false, selRow, selCol);
        editorField.setText("");
        // Writing the model as well keeps the stored value empty even when no editor is active for
        // the cell.
        transTable.setValueAt("", selRow, selCol);
    }
}

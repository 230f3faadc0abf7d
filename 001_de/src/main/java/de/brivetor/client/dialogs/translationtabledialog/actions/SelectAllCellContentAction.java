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

/**
 * Selects all text in the selected cell's editor component; it only has a visible effect when that
 * cell is already being edited.
 */
public class SelectAllCellContentAction extends AbstractAction {

    private static final long serialVersionUID = 3465036575988578231L;

    private static Log log = LogFactory.getLog(SelectAllCellContentAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private TranslationTablePanel transTablePanel;

    public SelectAllCellContentAction(TranslationTablePanel transTablePanel) {
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("SelectAll"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconSelectAll", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSelectAll", 16));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        selectAllCellContent();
    }

    /**
     * Selects the content of the selected cell (a cell must be in edit mode, this function does not begin the editing
     * of the cell)
     */
    private void selectAllCellContent() {
        log.debug("called");

        EloTable translationsTable = this.transTablePanel.getTranslationTable();
        int selCol = translationsTable.getSelectedColumn();
        int selRow = translationsTable.getSelectedRow();
        TableCellEditor cellEditor = translationsTable.getCellEditor(selRow, selCol);
        // If the selected cell is being edited its live editor component is used; otherwise the editor
        // component is configured for the selected cell but not started, so nothing begins editing here.
        boolean editingSelected = translationsTable.isEditing() && translationsTable.getEditingRow() == selRow
                && translationsTable.getEditingColumn() == selCol;
        JTextField editorField = editingSelected ? (JTextField) translationsTable.getEditorComponent()
                : (JTextField) cellEditor.getTableCellEditorComponent(translationsTable,
                        translationsTable.getValueAt(selRow, selCol), false, selRow, selCol);
        editorField.selectAll();
    }
}

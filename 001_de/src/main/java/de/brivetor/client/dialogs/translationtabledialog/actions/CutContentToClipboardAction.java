/*
 * Swing action that cuts the selected translation cell. It copies the cell text to the system
 * clipboard through the copy action, then empties both the cell editor's text field and the table
 * model value. Finally it asks the panel to recheck the term at the selected row and column.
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

public class CutContentToClipboardAction extends AbstractAction {

    private static final long serialVersionUID = 3662001348246742405L;

    private static Log log = LogFactory.getLog(CutContentToClipboardAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private TranslationTablePanel transTablePanel;

    public CutContentToClipboardAction(TranslationTablePanel transTablePanel) {
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("Cut"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconCut", 24));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        this.cutContentToClipboard();
        // The recheck runs after the cut, so the panel checks the now empty cell; the selection is
        // read again here, after the cut.
        this.transTablePanel.checkTranslationTerm(this.transTablePanel.getTranslationTable().getSelectedRow(),
                this.transTablePanel.getTranslationTable().getSelectedColumn());
    }

    /**
     * Cuts the content of the selected cell to clipboard and deletes the selected cell content
     */
    private void cutContentToClipboard() {
        log.debug("called");

        // Copying has to come first, because the steps below overwrite the cell with an empty
        // string.
        CopyContentToClipboardAction copyAction = new CopyContentToClipboardAction(this.transTablePanel);
        copyAction.copyContentToClipboard();

        EloTable translationsTable = this.transTablePanel.getTranslationTable();
        int selRow = translationsTable.getSelectedRow();
        int selCol = translationsTable.getSelectedColumn();
        TableCellEditor cellEditor = translationsTable.getCellEditor(selRow, selCol);
        // The editor component for this cell must be a JTextField or the cast fails. Clearing it
        // as well as the model keeps an editor that is showing this cell from holding the old
        // text.
        JTextField editorField = (JTextField) cellEditor.getTableCellEditorComponent(translationsTable,
                translationsTable.getValueAt(selRow, selCol), false, selRow, selCol);

        // Delete the content of the selected cell
        editorField.setText("");
        translationsTable.setValueAt("", selRow, selCol);
    }
}

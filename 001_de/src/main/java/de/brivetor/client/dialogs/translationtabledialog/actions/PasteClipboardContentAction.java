/*
 * Swing action that pastes clipboard text, obtained from the translation panel, into the selected
 * cell of the translation table, then has the panel recheck the term at the selected row and
 * column. Pasting writes the text into both the cell editor's text field and the table model, as
 * the cut and delete actions do when clearing a cell. Any exception during pasting is caught,
 * logged and reported to the user in a message dialog built from resource keys.
 */
package de.brivetor.client.dialogs.translationtabledialog.actions;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTablePanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasteClipboardContentAction extends AbstractAction {

    private static final long serialVersionUID = 5296156234170350978L;

    private static Log log = LogFactory.getLog(PasteClipboardContentAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    /**
     * The workspace serves only as the parent for the error dialog.
     */
    private Workspace workspace;

    private TranslationTablePanel transTablePanel;

    public PasteClipboardContentAction(Workspace workspace, TranslationTablePanel transTablePanel) {
        this.workspace = workspace;
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("Paste"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconPasteId", 24));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        // pasteClipboardContent catches its own exceptions, so the recheck below runs even when
        // pasting failed.
        pasteClipboardContent();

        EloTable translationsTable = this.transTablePanel.getTranslationTable();
        this.transTablePanel.checkTranslationTerm(translationsTable.getSelectedRow(), translationsTable
                .getSelectedColumn());
    }

    /**
     * Pastes the current clipboard content into the selected cell
     */
    private void pasteClipboardContent() {
        log.debug("called");

        try {

            // The clipboard text comes from the panel rather than from the system clipboard
            // directly. If fetching it fails, no table changes are made.
            String content = this.transTablePanel.getClipboardContent();

            EloTable translationsTable = this.transTablePanel.getTranslationTable();
            int selRow = translationsTable.getSelectedRow();
            int selCol = translationsTable.getSelectedColumn();

            TableCellEditor cellEditor = translationsTable.getCellEditor(selRow, selCol);
            JTextField editorField = (JTextField) cellEditor.getTableCellEditorComponent(translationsTable,
                    translationsTable.getValueAt(selRow, selCol), false, selRow, selCol);

            String newText = content;
            // Setting the editor field and the model together keeps an open editor showing the
            // pasted text.
            editorField.setText(newText);
            translationsTable.setValueAt(newText, selRow, selCol);

        } catch (Exception exc) {
            showErrorDialog(exc);
        }
    }

    /**
     * Shows an error dialog to the user
     * 
     * @param exc The exception that should be displayed
     */
    private void showErrorDialog(Exception exc) {
        log.warn("Could not paste the current clipboard content: ", exc);

        String dialogText = "PasteFromClipboardErrorTitle";
        String dialogTitle = "PasteFromClipboardErrorText";
        // Both strings are resource keys, passed to MessageDialog.showException together with the
        // exception.
        MessageDialog.showException(this.workspace, exc, dialogText, dialogTitle);
    }
}

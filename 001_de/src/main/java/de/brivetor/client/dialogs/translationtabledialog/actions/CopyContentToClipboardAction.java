/*
 * Swing action that copies the text of the translation table's selected cell to the system
 * clipboard. The constructor sets its localized label and copy icons, and actionPerformed
 * delegates to copyContentToClipboard, which reads the selection from the panel's table each time
 * it runs. The cut action also calls copyContentToClipboard, on a fresh instance of this class,
 * before it clears the cell.
 */
package de.brivetor.client.dialogs.translationtabledialog.actions;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTablePanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CopyContentToClipboardAction extends AbstractAction {

    private static final long serialVersionUID = -6763548354485902374L;

    private static Log log = LogFactory.getLog(CopyContentToClipboardAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private TranslationTablePanel transTablePanel;

    public CopyContentToClipboardAction(TranslationTablePanel transTablePanel) {
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("Copy"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconCopyId", 16));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        copyContentToClipboard();
    }

    /**
     * Copies the content of the selected cell to clipboard
     */
    protected void copyContentToClipboard() {
        log.debug("called");

        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        EloTable translationsTable = this.transTablePanel.getTranslationTable();
        int selRow = translationsTable.getSelectedRow();
        int selCol = translationsTable.getSelectedColumn();
        // The cast requires the cell value to be a String. Row and column come straight from the
        // current selection, so a cell must be selected when this runs.
        String text = (String) translationsTable.getValueAt(selRow, selCol);

        StringSelection content = new StringSelection(text);
        // Passing null as the owner means no callback arrives when another application later takes
        // over the clipboard.
        systemClipboard.setContents(content, null);
    }
}

/*
 * Swing action that removes the selected row of the translation table from the panel's sort model,
 * then lets the panel recheck the term at that position. markTransAsDeleted is public, so it can
 * also be called without an ActionEvent.
 */
package de.brivetor.client.dialogs.translationtabledialog.actions;

import de.brivetor.client.dialogs.translationtabledialog.TranslationTablePanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteTableRowAction extends AbstractAction {

    private static final long serialVersionUID = -7907405242426039424L;

    private static Log log = LogFactory.getLog(DeleteTableRowAction.class);

    /** Common language resources */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private TranslationTablePanel transTablePanel;

    public DeleteTableRowAction(TranslationTablePanel transTablePanel) {
        this.transTablePanel = transTablePanel;

        putValue(AbstractAction.NAME, commonText.getString("DeleteTableRow"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconDelete", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconDelete", 16));
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");

        this.markTransAsDeleted();
    }

    /**
     * Marks the selected translation term as deleted by removing its row from the sort model
     */
    public void markTransAsDeleted() {
        log.debug("called");

        EloTable translationsTable = this.transTablePanel.getTranslationTable();
        int selRow = translationsTable.getSelectedRow();

        // selRow is the table's selected row index and goes to the sort model unchanged; with no
        // selection it is -1.
        this.transTablePanel.getSortModel().removeRow(selRow);
        // Revalidating and repainting make the table's layout and display show that the row is
        // gone.
        translationsTable.revalidate();
        translationsTable.repaint();

        // The row index was captured before the removal, so the check receives the position the
        // deleted row used to occupy.
        this.transTablePanel.checkTranslationTerm(selRow, translationsTable.getSelectedColumn());
    }
}

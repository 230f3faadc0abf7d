/*
 * Marks the downloads selected in the overview panel as deleted and collects them in the panel's
 * own list of deleted entries, then makes the table redraw. The rows are only flagged and listed;
 * this action takes nothing out of the table model. The constructor fills the action's label,
 * icons and optional tooltip from the CommonText bundle.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions;

import com.sysalor.table.SortTableModel;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.DocumentUrlOverviewPanel;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.ExtendedPublicDownload;
import de.brivetor.client.imagecache.ImageCache;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteDocumentUrlAction extends AbstractAction {

    private static final long serialVersionUID = 838504332065324613L;

    private static final Log log = LogFactory.getLog(DeleteDocumentUrlAction.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private DocumentUrlOverviewPanel docUrlOverviewPanel;

    /**
     * With showTooltipText false, SHORT_DESCRIPTION stays unset, so buttons built from this action
     * show no tooltip.
     */
    public DeleteDocumentUrlAction(DocumentUrlOverviewPanel docUrlOverviewPanel, boolean showTooltipText) {
        this.docUrlOverviewPanel = docUrlOverviewPanel;

        putValue(AbstractAction.NAME, commonText.getString("DeleteDocUrl"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
        if (showTooltipText) {
            putValue(AbstractAction.SHORT_DESCRIPTION, commonText.getString("DeleteDocUrl_Tooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        deleteSelectedDocumentUrls();
    }

    public void deleteSelectedDocumentUrls() {
        log.debug("called");

        ExtendedPublicDownload[] selDownloads = docUrlOverviewPanel.getSelectedDownloads();
        // The panel hands out its own list, so adding to it changes the panel's state directly.
        // The contains check keeps each download in the list at most once, even when the same row
        // is deleted twice.
        ArrayList<ExtendedPublicDownload> deletedDocUrls = docUrlOverviewPanel.getDeletedDocUrls();
        for (ExtendedPublicDownload selDownload : selDownloads) {
            // The flag is set even on downloads already listed, which changes nothing for them.
            selDownload.setDeleted(true);
            if (!deletedDocUrls.contains(selDownload)) {
                deletedDocUrls.add(selDownload);
            }
        }
        // The cast assumes the table's model is a SortTableModel and fails with ClassCastException
        // otherwise. fireTableDataChanged makes the table read every row again so the new deleted
        // flags show. With an empty selection the loop does nothing, but the table is still
        // refreshed.
        SortTableModel sortModel = ((SortTableModel) docUrlOverviewPanel.getDocUrlOverviewTable().getModel());
        sortModel.fireTableDataChanged();

        docUrlOverviewPanel.repaint();
    }
}

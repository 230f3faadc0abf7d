/*
 * Opens an edit dialog for the first download selected in the overview panel. The dialog gets the
 * workspace, the panel and the chosen download. The constructor sets the label, the icons and, on
 * request, a tooltip from the CommonText bundle.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.DocumentUrlOverviewPanel;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.EditDocumentUrlDialog;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.ExtendedPublicDownload;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action handles the background request to open the document url edit dialog window.
 * 
 */
public class EditDocumentUrlAction extends AbstractAction {

    private static final long serialVersionUID = 5891653868560522167L;

    private static final Log log = LogFactory.getLog(EditDocumentUrlAction.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private DocumentUrlOverviewPanel docUrlOverviewPanel;

    /**
     * The workspace and panel are kept so that each run works on the panel's current selection,
     * not on one captured when the action was built.
     */
    public EditDocumentUrlAction(Workspace workspace, DocumentUrlOverviewPanel docUrlOverviewPanel, boolean showTooltipText) {
        this.workspace = workspace;
        this.docUrlOverviewPanel = docUrlOverviewPanel;

        putValue(AbstractAction.NAME, commonText.getString("EditDocUrl"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));
        if (showTooltipText) {
            putValue(AbstractAction.SHORT_DESCRIPTION, commonText.getString("EditDocUrl_Tooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        editSelectedDocumentUrl();
    }

    public void editSelectedDocumentUrl() {
        log.debug("called");

        // Only the first entry is edited when several rows are selected. When nothing is selected,
        // the empty array makes this line throw ArrayIndexOutOfBoundsException, and there is no
        // catch here.
        ExtendedPublicDownload extDownload = docUrlOverviewPanel.getSelectedDownloads()[0];
        EditDocumentUrlDialog editDocUrlDlg = new EditDocumentUrlDialog(workspace, docUrlOverviewPanel, extDownload);
        // The dialog is shown with the workspace as its owner argument and the panel passed in, so
        // it has access to the panel after an edit.
        editDocUrlDlg.setVisible(true);
    }
}

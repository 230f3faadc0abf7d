/*
 * Jumps to the archive object behind the panel's selected row by using the workspace's goto
 * function. Ids below 1 end the call quietly, with only a debug log. Any exception from reading
 * the selection, finding the function or the jump itself is logged and shown to the user as a
 * warning dialog with fixed texts.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.DocumentUrlOverviewPanel;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action handles the background request to open the selected archive document with the goto function.
 * 
 */
public class GotoDocumentUrlAction extends AbstractAction {

    private static final long serialVersionUID = 7445753665443254868L;

    private static final Log log = LogFactory.getLog(GotoDocumentUrlAction.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private DocumentUrlOverviewPanel docUrlOverviewPanel;

    /**
     * The label and icons are set before the fields are stored. The tooltip comes from the
     * Observation bundle, not from CommonText.
     */
    public GotoDocumentUrlAction(Workspace workspace, DocumentUrlOverviewPanel docUrlOverviewPanel, boolean showTooltipText) {
        putValue(AbstractAction.NAME, commonText.getString("GotoButtonLabel"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconGoto", 16));
        if (showTooltipText) {
            putValue(AbstractAction.SHORT_DESCRIPTION, observationText.getString("GotoObservationTooltip"));
        }
        this.workspace = workspace;
        this.docUrlOverviewPanel = docUrlOverviewPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        gotoSelectedEntry();
    }

    public void gotoSelectedEntry() {
        log.debug("called");

        try {
            int selObjId = docUrlOverviewPanel.getSelectedObjId();
            log.debug("selObjId=" + selObjId);
            // An id of 0 or below counts as no usable selection. For example, an id of 0 or -1
            // returns here without showing any message.
            if (selObjId < 1) {
                log.debug("Illegal object id, execution will be aborted");
                return;
            }
            // The function is fetched by the fixed number 18 and cast to FctGoto. If a different
            // type is registered there, the ClassCastException is caught below and shown as the
            // same warning.
            FctGoto fctGoto = (FctGoto) workspace.getFunctionManager().getFunction(18);
            fctGoto.gotoId(selObjId, false);
        } catch (Exception exc) {
            // The catch covers every Exception, so a failed jump never reaches the caller. The
            // user sees only the texts keyed GotoDocumentUrlErrorTitle and
            // GotoDocumentUrlErrorText, while the details go to the log.
            log.warn("Exception while executing the goto function: ", exc);
            MessageDialog.showWarning(workspace, "GotoDocumentUrlErrorTitle", "GotoDocumentUrlErrorText");
        }
    }
}

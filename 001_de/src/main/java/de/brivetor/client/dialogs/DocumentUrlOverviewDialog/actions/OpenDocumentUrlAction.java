/*
 * Opens every archive document selected in the overview panel through the workspace's
 * open-document function. A count check comes first and can stop the whole run. After that, each
 * positive id is looked up in the list cache and opened only if edit info is found. A cancelled
 * decryption ends the run quietly. Any other exception ends it with an exception dialog.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions;

import byps.RemoteException;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.DocumentUrlOverviewPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action handles the request to open the selected archive document.
 * 
 */
public class OpenDocumentUrlAction extends AbstractAction {

    private static final long serialVersionUID = -3827041485865033707L;

    private static final Log log = LogFactory.getLog(OpenDocumentUrlAction.class);

    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private DocumentUrlOverviewPanel docUrlOverviewPanel;

    public OpenDocumentUrlAction(Workspace workspace, DocumentUrlOverviewPanel docUrlOverviewPanel, boolean showTooltipText) {
        this.workspace = workspace;
        this.docUrlOverviewPanel = docUrlOverviewPanel;

        putValue(AbstractAction.NAME, fctText.getString("Open"));
        putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
        putValue(AbstractAction.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));
        if (showTooltipText) {
            putValue(AbstractAction.SHORT_DESCRIPTION, observationText.getString("OpenDocumentTooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        openSelectedDocuments();
    }

    public void openSelectedDocuments() {
        log.debug("called");

        try {
            int[] selObjIds = docUrlOverviewPanel.getSelectedObjIds();
            // The check sees the full selection count, including ids that the loop later skips as
            // non-positive. If it returns false, no document is opened at all.
            if (!FctOpenDocument.checkDocumentCount(workspace, selObjIds.length)) {
                return;
            }
            // The function registered under 14 is cast to FctOpenDocument. A wrong type there
            // becomes a ClassCastException, which the general catch shows in a dialog.
            FctOpenDocument fctOpenDocument = (FctOpenDocument) workspace.getFunctionManager().getFunction(14);
            for (int objId : selObjIds) {
                // Ids of 0 or below are skipped without any message.
                if (objId > 0) {
                    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
                    // A missing edit info only skips this id, and the loop goes on. For example,
                    // with selected ids {5, 0, 7} where 7 has no edit info, only 5 is opened.
                    if (editInfo == null) {
                        log.debug("Could not read the archive document");
                    } else {
                        log.debug("open the document with id: " + objId);
                        fctOpenDocument.open(objId, false);
                    }
                }
            }
        } catch (DecryptCanceledException dce) {
            // The try block wraps the whole loop, so a cancelled decryption also stops the
            // remaining documents from opening, and no dialog is shown.
            log.debug("Decryption was canceled by user");
        } catch (Exception e) {
            Exception exc = e;
            // The original exception is logged before any unwrapping, so the log keeps the wrapper
            // type.
            log.warn("Exception while opening the document with external links: ", exc);
            // When access is denied or the document is not found and the cause is a
            // RemoteException, the dialog shows that cause instead of the wrapper. Every other
            // exception is shown as it was thrown.
            if ((exc instanceof AccessDeniedException || exc instanceof NotFoundException) && exc.getCause() instanceof RemoteException) {
                exc = (RemoteException) exc.getCause();
            }
            MessageDialog.showException(workspace, exc, "OpenDocumentUrlErrorTitle", "OpenDocumentUrlErrorText");
        }
    }
}

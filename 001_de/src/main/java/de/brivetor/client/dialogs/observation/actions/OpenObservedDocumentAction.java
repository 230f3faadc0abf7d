/*
 * Opens the documents behind the observations selected in an overview panel, one by one. The Swing
 * action's constructor sets a localized name, icons and an optional tooltip. openSelectedDocuments
 * runs between a start and an end script event. Before anything opens, it asks FctOpenDocument
 * whether that many documents may be opened at once, then passes each object id to the
 * document-opening function. A cancelled decryption is handled quietly, while other errors are
 * shown in a message dialog.
 */
package de.brivetor.client.dialogs.observation.actions;

import de.brivetor.client.dialogs.observation.ElementObservOverviewPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenObservedDocumentAction extends AbstractAction {

    private static final long serialVersionUID = 1398111625950590475L;

    private static final Log log = LogFactory.getLog(OpenObservedDocumentAction.class);

    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private ElementObservOverviewPanel elemObservOverviewPanel;

    public OpenObservedDocumentAction(Workspace workspace, ElementObservOverviewPanel elemObservOverviewPanel,
            boolean showTooltipText) {

        this.workspace = workspace;
        this.elemObservOverviewPanel = elemObservOverviewPanel;

        putValue(Action.NAME, fctText.getString("Open"));
        putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
        putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));
        if (showTooltipText) {
            putValue(Action.SHORT_DESCRIPTION, observationText.getString("OpenDocumentTooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        openSelectedDocuments();
    }

    public void openSelectedDocuments() {
        log.debug("called");

        // A true result from the start script cancels the open, and no end event follows.
        boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewOpenStart, false);
        if (skip) {
            return;
        }

        try {
            int[] selObjIds = elemObservOverviewPanel.getSelectedObjIds();

            // When checkDocumentCount refuses the number of selected ids, the method returns here,
            // so the end script event is not fired.
            if (!FctOpenDocument.checkDocumentCount(workspace, selObjIds.length)) {
                return;
            }

            // Function id 14 is cast to FctOpenDocument. OpenSaveDialog starts the same id for its
            // open button.
            FctOpenDocument fctOpenDocument = (FctOpenDocument) workspace.getFunctionManager().getFunction(14);
            for (int objId : selObjIds) {
                fctOpenDocument.open(objId, false);
            }
        } catch (DecryptCanceledException dce) {
            log.debug("Decryption was canceled by user");
        } catch (Exception exc) {
            log.warn("Exception while opening the observed document: ", exc);
            MessageDialog.showException(workspace, exc, "OpenObservedDocumentErrorTitle", "OpenObservedDocumentErrorText");
        }

        // Runs after handled exceptions as well, but not after a veto or a refused document count.
        workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewOpenEnd, false);
    }
}

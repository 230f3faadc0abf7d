/*
 * Jumps from the observation overview to the element behind the selected observation. The
 * constructor sets a shared goto label and icon, plus an optional tooltip specific to
 * observations. Triggering the action, or calling gotoObservedElement directly, first runs a start
 * script event that can veto the jump. It then fetches the goto function from the workspace's
 * function manager, navigates to the selected object id and fires the end script event. Errors are
 * reported in a message dialog and do not propagate.
 */
package de.brivetor.client.dialogs.observation.actions;

import de.brivetor.client.dialogs.observation.ElementObservOverviewPanel;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoObservedElementAction extends AbstractAction {

    private static final long serialVersionUID = 4101747740579287614L;

    private static final Log log = LogFactory.getLog(GotoObservedElementAction.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private ElementObservOverviewPanel elemObservOverviewPanel;

    public GotoObservedElementAction(Workspace workspace, ElementObservOverviewPanel elemObservOverviewPanel,
            boolean showTooltipText) {

        this.workspace = workspace;
        this.elemObservOverviewPanel = elemObservOverviewPanel;

        // The label comes from the common text bundle and the tooltip from the observation bundle,
        // so each is translated in a different resource file.
        putValue(Action.NAME, commonText.getString("GotoButtonLabel"));
        putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto", 24));
        putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconGoto", 16));
        if (showTooltipText) {
            putValue(Action.SHORT_DESCRIPTION, observationText.getString("GotoObservationTooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        gotoObservedElement();
    }

    public void gotoObservedElement() {
        log.debug("called");

        // A true result from the start script cancels the jump, and no end event follows.
        boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewGotoStart, false);
        if (skip) {
            return;
        }

        try {
            int selObservObjId = elemObservOverviewPanel.getSelectedObjId();
            log.debug("selObservObjId=" + selObservObjId);

            // The function registered under id 18 is cast to FctGoto. If another type is
            // registered there, the resulting ClassCastException is caught below and shown as an
            // error dialog.
            FctGoto fctGoto = (FctGoto) workspace.getFunctionManager().getFunction(18);
            fctGoto.gotoId(selObservObjId, false);

        } catch (Exception exc) {
            log.warn("Exception while executing the goto function: ", exc);
            MessageDialog.showException(workspace, exc, "GotoObservedElementErrorTitle", "GotoObservedElementErrorText");
        }

        // Also reached after a handled exception, since the catch block does not return.
        workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewGotoEnd, false);
    }
}

/*
 * Opens the observation dialog for the observation selected in an overview panel and records the
 * result in the panel if it was changed. The Swing action's constructor sets a localized name,
 * icons and an optional tooltip. actionPerformed delegates to a private method that runs between a
 * start and an end script event. The outcome is read right after setVisible(true) returns, so the
 * code relies on the dialog blocking until it is closed. Edited observations go into the panel's
 * map of changed observations and are not saved from here.
 */
package de.brivetor.client.dialogs.observation.actions;

import de.brivetor.client.dialogs.observation.AddElementObservationDialog;
import de.brivetor.client.dialogs.observation.ElementObservOverviewPanel;
import de.brivetor.client.dialogs.observation.ExtendedActivity;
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

public class EditObservedElementAction extends AbstractAction {

    private static final long serialVersionUID = -6589049181853624044L;

    private static final Log log = LogFactory.getLog(EditObservedElementAction.class);

    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private ElementObservOverviewPanel elemObservOverviewPanel;

    public EditObservedElementAction(Workspace workspace, ElementObservOverviewPanel elemObservOverviewPanel,
            boolean showTooltipText) {

        this.workspace = workspace;
        this.elemObservOverviewPanel = elemObservOverviewPanel;

        putValue(Action.NAME, observationText.getString("EditObservation"));
        putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEditObservation_16", 24));
        putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEditObservation_16", 16));
        if (showTooltipText) {
            putValue(Action.SHORT_DESCRIPTION, observationText.getString("EditObservationTooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        editSelectedObservedElement();
    }

    private void editSelectedObservedElement() {
        log.debug("called");

        // A true result from the start script skips both the edit and the end event.
        boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewEditStart, false);
        if (skip) {
            return;
        }

        try {

            ExtendedActivity selActivity = elemObservOverviewPanel.getSelectedActivity();
            int[] selObjIds = elemObservOverviewPanel.getSelectedObjIds();

            // The dialog receives the selected object ids together with the activity wrapped by
            // the selected entry, which is the one being edited.
            AddElementObservationDialog addElemObservDialog = new AddElementObservationDialog(workspace, selObjIds,
                    selActivity.getActivity());
            addElemObservDialog.setVisible(true);

            // Both conditions are required, so closing with OK without changing anything leaves
            // the panel as it was.
            if (addElemObservDialog.wasClosedByOK() && addElemObservDialog.getObservationChanged()) {

                // The new wrapper takes its time stamp from the edited observation itself. Pending
                // changes are keyed by the observation's GUID, so editing the same observation
                // again replaces the earlier entry.
                ExtendedActivity extActivity = new ExtendedActivity(addElemObservDialog.getObservation(),
                        addElemObservDialog.getObservation().getTStamp());
                elemObservOverviewPanel.getChangedObservations().put(addElemObservDialog.getObservation().getGuid(), extActivity);

                elemObservOverviewPanel.updateTableContent();
                // Selects the edited activity again after the table has been refreshed.
                elemObservOverviewPanel.selectActivity(selActivity);
            }

        } catch (Exception exc) {
            // Any failure, including one raised inside the dialog, is logged and shown to the
            // user. Because it is handled here, the end event below still fires.
            log.warn("Exception while editing the selected observation: ", exc);
            MessageDialog.showException(workspace, exc, "EditObservedElementErrorTitle", "EditObservedElementErrorText");
        }

        workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewEditEnd, false);
    }

}

/*
 * Marks or unmarks the observations selected in an overview panel for deletion, as a Swing action
 * for buttons or menus. The constructor sets a localized name and icons, and adds a tooltip only
 * when asked to. Triggering the action, or calling deleteSelectedObservedElements directly, runs
 * the work between two script events: a start script can veto it, and an end script runs after the
 * panel's table has been redrawn. Nothing is removed here; only the flag on each selected activity
 * changes.
 */
package de.brivetor.client.dialogs.observation.actions;

import de.brivetor.client.dialogs.observation.ElementObservOverviewPanel;
import de.brivetor.client.dialogs.observation.ExtendedActivity;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeleteObservedElementAction extends AbstractAction {

    private static final long serialVersionUID = 4501100772976965512L;

    private static final Log log = LogFactory.getLog(DeleteObservedElementAction.class);

    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    private Workspace workspace;
    private ElementObservOverviewPanel elemObservOverviewPanel;

    public DeleteObservedElementAction(Workspace workspace, ElementObservOverviewPanel elemObservOverviewPanel,
            boolean showTooltipText) {

        this.workspace = workspace;
        this.elemObservOverviewPanel = elemObservOverviewPanel;

        putValue(Action.NAME, observationText.getString("DeleteObservation"));
        putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDeleteObservation_16", 24));
        putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDeleteObservation_16", 16));
        if (showTooltipText) {
            putValue(Action.SHORT_DESCRIPTION, observationText.getString("DeleteObservationTooltip"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        log.debug("called");

        deleteSelectedObservedElements();
    }

    public void deleteSelectedObservedElements() {
        log.debug("called");

        // A true result from the start script ends the method before any flag changes, and the end
        // event is not fired either.
        boolean skip = workspace.getScripting()
                .callEventScript(DialogScriptEvent.eloObservationOverviewRemoveStart, false);
        if (skip) {
            return;
        }

        // Toggles the deletion mark of every selected observation
        ExtendedActivity[] selActivities = elemObservOverviewPanel.getSelectedActivities();
        for (ExtendedActivity selActivity : selActivities) {
            // Each flag is flipped rather than set, so running the action twice on the same
            // selection restores the original state. In a mixed selection every entry is inverted
            // on its own.
            selActivity.setDueForDeletion(!selActivity.isDueForDeletion());
        }

        // Redraws the table so the changed deletion marks become visible before the end script
        // runs.
        elemObservOverviewPanel.updateTableContent();

        workspace.getScripting().callEventScript(DialogScriptEvent.eloObservationOverviewRemoveEnd, false);
    }
}

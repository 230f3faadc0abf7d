/*
 * Captures the GUID of the entry selected in a teamroom panel when it is built, and navigates the
 * teamroom view back to that GUID on execute. It forms the inner part of a teamroom history entry.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.webview.teamroom.TeamroomPanel;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.Sord;

import java.util.Objects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TeamroomSelectionAction implements HistoryAction
{
    private static final Log logger = LogFactory
            .getLog(TeamroomSelectionAction.class);

    private String selectedGuid;
    private final TeamroomView teamroomView;

    public TeamroomSelectionAction(TeamroomView teamroomView)
    {
        // When the display component is not a TeamroomPanel, or nothing is selected, selectedGuid
        // stays null and execute passes null to gotoGuid.
        if (teamroomView
                .getDisplayComponent() instanceof TeamroomPanel teamroomPanel) {
            Sord selectedSord = teamroomPanel.getSelectedSord();
            if (selectedSord != null)
                this.selectedGuid = selectedSord.getGuid();
        }
        this.teamroomView = teamroomView;
    }

    @Override
    public void execute()
    {
        logger.debug("called");

        try {
            // Failures are logged only as a warning, so a broken history step does not interrupt
            // navigation.
            teamroomView.gotoGuid(selectedGuid);
        } catch (Exception exc) {
            logger.warn(
                    "Exception while selecting the teamroom entry: " + exc);
        }
    }

    @Override
    public boolean isToplevel()
    {
        return false;
    }

    @Override
    public int hashCode()
    {
        // Equality uses the GUID and the view, so reselecting the same entry counts as a duplicate
        // in the history.
        return Objects.hash(selectedGuid, teamroomView);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (!(obj instanceof TeamroomSelectionAction)) return false;
        TeamroomSelectionAction other = (TeamroomSelectionAction) obj;
        return Objects.equals(selectedGuid, other.selectedGuid)
                && Objects.equals(teamroomView, other.teamroomView);
    }

}

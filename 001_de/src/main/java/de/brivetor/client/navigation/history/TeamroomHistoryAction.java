/*
 * A top-level history entry that switches the navigation bar back to the teamroom view and then
 * reselects the teamroom entry captured at construction. It does this by running a composed pair
 * of actions.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.webview.teamroom.TeamroomView;

import java.util.Objects;

public class TeamroomHistoryAction implements HistoryAction
{

    private final HistoryAction delegateAction;

    public TeamroomHistoryAction(NavigationBar navigationBar,
            TeamroomView teamroomView)
    {
        HistoryAction switchAction = new SwitchNavigationViewAction(
                navigationBar);
        // Despite its variable name, this holds the teamroom selection part.
        HistoryAction intrayAction = new TeamroomSelectionAction(
                teamroomView);

        delegateAction = new ComposedHistoryAction(switchAction, intrayAction);
    }

    @Override
    public void execute()
    {
        delegateAction.execute();
    }

    @Override
    public boolean isToplevel()
    {
        return true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(delegateAction);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        // Equality is delegated to the composed action, so entries that capture the same view and
        // selection are treated as one.
        if (!(obj instanceof TeamroomHistoryAction)) return false;
        TeamroomHistoryAction other = (TeamroomHistoryAction) obj;
        return Objects.equals(delegateAction, other.delegateAction);
    }

}

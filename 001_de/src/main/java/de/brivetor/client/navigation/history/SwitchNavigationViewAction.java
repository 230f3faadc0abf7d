/*
 * Remembers which navigation view was active on the navigation bar at construction and switches
 * back to it on execute, passing false as the second argument. Hash and equality use only that
 * saved view, so two actions for the same view are equal even when they come from different bars.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;

public class SwitchNavigationViewAction implements HistoryAction {

	private final NavigationView savedNavigationView;
	private final NavigationBar navigationBar;

	public SwitchNavigationViewAction(NavigationBar navigationBar) {
		this.navigationBar = navigationBar;
		// The active view is read once here; a later switch on the bar does not change what this
		// action restores.
		savedNavigationView = navigationBar.getActive();

	}

	@Override
	public void execute() {
		navigationBar.switchToNavigationView(savedNavigationView, false);
	}

	@Override
	public boolean isToplevel() {
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((savedNavigationView == null) ? 0 : savedNavigationView.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SwitchNavigationViewAction other = (SwitchNavigationViewAction) obj;
		if (savedNavigationView == null) {
			if (other.savedNavigationView != null)
				return false;
		} else if (!savedNavigationView.equals(other.savedNavigationView))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("saved navigation view: %s", savedNavigationView.getName());
	}

}

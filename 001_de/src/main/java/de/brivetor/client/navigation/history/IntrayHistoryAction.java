/*
 * Combines switching back to the navigation view that was active at construction with restoring
 * the intray file selection taken then. It is toplevel and does not override equals, so
 * NavigationHistory treats each instance as distinct.
 */
package de.brivetor.client.navigation.history;

import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.navigation.NavigationBar;

public class IntrayHistoryAction implements HistoryAction {

	private final HistoryAction delegateAction;

	public IntrayHistoryAction(NavigationBar navigationBar, IntrayView intrayView) {
		HistoryAction switchAction = new SwitchNavigationViewAction(navigationBar);
		HistoryAction intrayAction = new IntraySelectionAction(intrayView);
		delegateAction = new ComposedHistoryAction(switchAction, intrayAction);
	}

	@Override
	public void execute() {
		delegateAction.execute();

	}

	@Override
	public boolean isToplevel() {
		return true;
	}

}

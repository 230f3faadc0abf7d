/*
 * Toggles the navigation panel: execute reads isNavigationMinimized and passes that flag straight
 * to setNavigationVisible, so a minimized state yields visible true and otherwise false; isEnabled
 * always returns true.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctMinimizeMaximizeNavigator extends AbstractFunction {

	private static final Log log = LogFactory
			.getLog(FctMinimizeMaximizeNavigator.class);

	public FctMinimizeMaximizeNavigator(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");

		boolean minimizedNavigation = workspace.isNavigationMinimized();
		log.debug("minimizedNavigation=" + minimizedNavigation);

		workspace.setNavigationVisible(minimizedNavigation);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}

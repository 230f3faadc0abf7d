/*
 * Toggles the ribbon: execute reads isMinimized on the inner ribbon reached through
 * getRibbon().getRibbon(), logs it, and sets the opposite value; isEnabled always returns true.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctMinimizeMaximizeRibbon extends AbstractFunction {
	private static final Log log = LogFactory.getLog(FctMinimizeMaximizeRibbon.class);

	public FctMinimizeMaximizeRibbon(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");
		
		boolean minimizedRibbon = workspace.getRibbon().getRibbon().isMinimized();
		log.debug("minimizedRibbon=" + minimizedRibbon);

		workspace.getRibbon().getRibbon().setMinimized(!minimizedRibbon);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}

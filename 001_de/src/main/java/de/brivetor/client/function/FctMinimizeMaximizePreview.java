/*
 * Toggles the preview view by writing back the negation of its current isMinimized state, so each
 * execute flips it; the function is enabled regardless of selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctMinimizeMaximizePreview extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctMinimizeMaximizePreview.class);

	public FctMinimizeMaximizePreview(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");

		boolean isMinimized = workspace.getView().isMinimized();
		workspace.getView().setMinimized(!isMinimized);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}

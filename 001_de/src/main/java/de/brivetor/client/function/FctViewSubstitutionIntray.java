/*
 * Builds a new substitution intray dialog for the workspace each time the function runs and shows
 * it. The function is enabled for every selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.viewsubstitutionintray.ViewSubstitutionIntrayDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctViewSubstitutionIntray extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctViewSubstitutionIntray.class);

	public FctViewSubstitutionIntray(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
        log.info("Start show substitution intray");
        // No reference is kept, so two calls create two separate dialog objects.
        ViewSubstitutionIntrayDialog dlg = new ViewSubstitutionIntrayDialog(workspace);
        dlg.doShow();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}

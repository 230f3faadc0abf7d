/*
 * Closes navigation views. Without a parameter, it closes the active view after the user confirms
 * with its name. Given a NavigationView, it closes that view directly if the view is closable.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to delete the active view
 */

public class FctDeleteActiveView extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctDeleteActiveView.class);

	public FctDeleteActiveView(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		if (workspace.getNavigationBar().getActive().isClosable()) {
			// A trailing space is appended to the view name before it is put into the confirmation
			// text.
			String viewName = workspace.getNavigationBar().getActive().getName() + " ";

			// The confirmation is built from a text resource. The view is deleted only when OK is
			// chosen.
			ELODialog.Button clicketBtn = MessageDialog.showResource(workspace, "DeleteActiveViewQuestionTitle", "DeleteActiveViewQuestionText",  MessageDialog.ICON_QUESTION, 2, viewName);
			if (clicketBtn == ELODialog.Button.OK) {
				workspace.getNavigationBar().deleteActiveView();
			}
		}
	}

	public void execute(Object parameter) throws Exception {
		// A NavigationView parameter is closed with no confirmation dialog. A non-closable view is
		// ignored. Any other value, including null, falls back to the confirmed close of the
		// active view.
		if (parameter instanceof NavigationView) {
			if (((NavigationView)parameter).isClosable())
				workspace.getNavigationBar().deleteView((NavigationView)parameter);
		} else {
			execute();
		}
	}

	/**
	 * The active view must be closable and the selection must not come from the search view.
	 */
	public boolean isEnabled(SelectionInfo selection) {
		return workspace.getNavigationBar().getActive().isClosable() &&
			   !selection.isSearchView();
	}
}

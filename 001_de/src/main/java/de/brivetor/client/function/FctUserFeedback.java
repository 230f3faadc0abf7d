/*
 * Shows the user feedback dialog and reuses one instance of it, which stays in a field until
 * clearUserFeedbackDialog drops it. Both execute variants end in showUserFeedbackDialog. The plain
 * execute passes the last selection info and uses the workspace as both selection data and view
 * controller. The function is enabled for every selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserFeedbackDialog;
import de.brivetor.client.maindialog.Workspace;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctUserFeedback extends AbstractFunction implements SidebarFunctionInterface {

	private static final Log log = LogFactory.getLog(FctUserFeedback.class);

	private UserFeedbackDialog userFeedbackDialog;


	public FctUserFeedback(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		this.execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
    	log.debug("called");
		// The selection arguments are not used; the workspace is passed as the dialog's second
		// constructor argument.
		showUserFeedbackDialog(workspace);
    }

    /**
	 * <p>shows new/already existing user feedback dialog</p>
	 *
	 *
	 * @throws RemoteException
	 */
	public void showUserFeedbackDialog(Object actDialog) throws RemoteException {
		log.debug("called");

        // Only the first call, or the first call after clearUserFeedbackDialog, builds and shows a
        // dialog; any later call brings the kept one to the front.
        if (userFeedbackDialog == null) {
			userFeedbackDialog = new UserFeedbackDialog(workspace, actDialog);
			userFeedbackDialog.setVisible(true);
		} else
			userFeedbackDialog.toFront();
	}

	/**
	 * <p>clears the user feedback dialog</p>
	 *
	 *
	 */
	public void clearUserFeedbackDialog() {
		log.debug("called");

		if (userFeedbackDialog != null) {
			// Only the reference is dropped and the dialog is not closed here, so the next
			// showUserFeedbackDialog builds a new one.
			userFeedbackDialog = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}

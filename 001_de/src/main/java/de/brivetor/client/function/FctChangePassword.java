package de.brivetor.client.function;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.dialogs.changepassworddialog.ChangePasswordDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CheckinUsersC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.LoginResult;
import de.brivetor.ix.client.UserInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Function for changing the password of the active user
 */
public class FctChangePassword extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctChangePassword.class);
	
	/**
	 * constructor
	 */
	public FctChangePassword(Workspace workspace) {
		super(workspace);
	}

	/**
	 * Shows the change password dialog.
	 * @throws Exception
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		ChangePasswordDialog changePasswDlg = new ChangePasswordDialog(workspace);
		changePasswDlg.setVisible(true);
		if (!changePasswDlg.wasClosedByOK()) {
			log.debug("change password canceled by user");
		}
	}

	/**
	 * Verifies the old password by logging in with it, sends the new one for the active user, then
	 * stores it locally. A wrong old password makes the login call fail, so nothing is sent.
	 */
	public static void changeUserPassword(Workspace workspace, String oldPassword, String newPassword) throws Exception {
		log.debug("called");
		ConnectionInfo connect = workspace.getConnectionInfo();
		
		// checking password
		LoginResult res = connect.getIx().login(connect.getActiveUserName(), oldPassword, null, null);
		UserInfo user = res.getUser();

		// servers newer than 8.00.008.310 get the password encrypted, older ones in plain form
		if (ConnectionInfo.compareVersions("8.00.008.310", connect.getIxConnection().getImplVersion()) < 0) {
			user.setPwd(connect.getIxConnection().encryptPassword(newPassword));
		} else {
			user.setPwd(newPassword);
		}

		UserInfo[] users = new UserInfo[1];
		users[0] = user;
		// The save-user script event runs before the check-in, so a script sees the user before
		// the new password reaches the server.
		workspace.executeScript(ScriptEvents.EVENT_SAVE_USER);
		// Only the password field is written, and no lock is taken on the user.
		connect.getIx().checkinUsers(users, CheckinUsersC.PASSWORD, LockC.NO);
		workspace.getWorkspaceGlassPane().setFeedbackMessage("FeedbackChangePassword");
		
		// memorize the new password in the user login
		workspace.getConnectionInfo().getUserLogin().setPasswort(newPassword);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// user could change his own password if changing is allowed by the
		// the model
		return workspace.getConnectionInfo().hasChangePasswordRight();
	}
}

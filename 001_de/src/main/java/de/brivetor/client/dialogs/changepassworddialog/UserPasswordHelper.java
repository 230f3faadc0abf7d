package de.brivetor.client.dialogs.changepassworddialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LoginResult;

/**
 * Password rules of the logged-in user.
 */
public class UserPasswordHelper {

	/** Bit of the user's flags2 by which the document server reports an expired password. */
	public static final int FLAG2_PASSWORD_EXPIRED = 0x800;

	private UserPasswordHelper() {
	}

	/** True if the document server reports the user's password as expired, so it must be changed now. */
	public static boolean passwordExpired(Workspace workspace) {
		LoginResult loginResult = workspace.getConnectionInfo().getIxConnection().getLoginResult();
		return loginResult != null && loginResult.getUser() != null
				&& (loginResult.getUser().getFlags2() & FLAG2_PASSWORD_EXPIRED) != 0;
	}
}

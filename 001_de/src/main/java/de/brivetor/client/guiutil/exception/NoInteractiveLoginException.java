/*
 * Checked exception that copies the name from the given UserInfo when it is built and returns it
 * from getUserName.
 */
package de.brivetor.client.guiutil.exception;

import de.brivetor.ix.client.UserInfo;

public class NoInteractiveLoginException extends Exception {

	private static final long serialVersionUID = -8998043019516289632L;
	String userName;

	public NoInteractiveLoginException(UserInfo lastLogin) {
		userName = lastLogin.getName();
	}

	public String getUserName(){
		return this.userName;
	}
}

/*
 * Loads a user into globals.oleUserInfo and returns a code. It gives 1 for a new blank user or for
 * a copy of the logged-in user with id -1. It gives 2 for a checked-out user who is the caller,
 * the caller's group or a child of the caller, or whenever the caller has admin flags. It gives 3
 * otherwise, with that user's flags cleared, and -1 on remote failure.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.IXExceptionData;
import de.brivetor.ix.client.IXExceptionParser;
import de.brivetor.ix.client.UserInfo;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ReadUser {

	private static final Int32 ERROR = new Int32(-1);

	private static final Log logger = LogFactory.getLog(ReadUser.class);
	private static final Int32 OK = new Int32(1);

	private final UserNumber userNumber;
	private final Globals globals;

	ReadUser(Int32 iUserNo, Globals globals) {
		this.userNumber = new UserNumber(iUserNo, globals);
		this.globals = globals;
	}

	Int32 readUser() {
		try {
			if (userNumber.isEmptyUser()) {
				globals.oleUserInfo = createUser();
				return OK;
			} else if (userNumber.isCurrentUser()) {
				globals.oleUserInfo = new UserInfo(currentUser());
				globals.oleUserInfo.setId(-1);
				return OK;
			} else {
				globals.oleUserInfo = userNumber.checkoutUser();
				// isParent compares the checked-out user's parent with the login user, so it must
				// follow the checkout above.
				if (userNumber.isItMeOrMyGroup() || isParent() || isAdmin()) {
					return new Int32(2);
				} else {
					globals.oleUserInfo.setFlags(0);
					return new Int32(3);
				}
			}
		} catch (RemoteException e) {
			logger.warn(e);
			try {
				IXExceptionData exd = IXExceptionParser.parse(e.toString());
				// For server exception type 5023 a blank placeholder carrying the requested number
				// is stored; the result is still ERROR.
				if (exd.getExceptionType() == 5023) {
					globals.oleUserInfo = createUser();
					globals.oleUserInfo.setId(userNumber.getUserNumber());
					globals.oleUserInfo.setName("");
					globals.oleUserInfo.setGuid("");
				}
			} catch (RemoteException e1) {
				logger.warn(e1);
			}
			return ERROR;
		}
	}

	private boolean isAdmin() {
		// Tests only the lowest bit of the login user's flags.
		return (currentUser().getFlags() & 1) != 0;
	}

	private boolean isParent() {
		return globals.oleUserInfo.getParent() == currentUser().getId();
	}

	private UserInfo createUser() throws RemoteException {
		return globals.ix().createUser(null);
	}

	private UserInfo currentUser() {
		return globals.workspace.getConnectionInfo().getLoginResult().getUser();
	}
}

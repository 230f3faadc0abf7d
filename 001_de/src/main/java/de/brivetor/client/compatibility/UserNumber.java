/*
 * Wraps a user number passed as Int32, where -2 stands for the current user and -1 for an empty
 * user. Other numbers can be checked out from the server or compared with the logged-in user's id
 * and group list.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.CheckoutUsersZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserInfo;

import java.rmi.RemoteException;

class UserNumber {
    private static final int CURRENT_USER = -2;
    private static final int EMPTY_USER = -1;
    private final int userNumber;
    private final Globals globals;

    UserNumber(Int32 iUserNo, Globals globals) {
        this.userNumber = iUserNo.toLong().intValue();
        this.globals = globals;
    }

    boolean isEmptyUser() {
        return userNumber == EMPTY_USER;
    }

    boolean isCurrentUser() {
        return userNumber == CURRENT_USER;
    }

    UserInfo checkoutUser() throws RemoteException {
        String[] users = {Integer.toString(userNumber)};
        CheckoutUsersZ options = new CheckoutUsersZ(1L);
        // The number is sent as a decimal string, and only the first returned UserInfo is used.
        return globals.ix().checkoutUsers(users, options, LockC.NO)[0];
    }

    boolean isItMeOrMyGroup() {
        return isMe() || isMyGroup();
    }

    private boolean isMe() {
        return userNumber == currentUser().getId();
    }

    private boolean isMyGroup() {
        // Matches when the number equals any group id of the logged-in user, so a group the user
        // belongs to counts as theirs.
        for (int group : currentUser().getGroupList()) {
            if (userNumber == group)
                return true;
        }
        return false;
    }

    private UserInfo currentUser() {
        return globals.workspace.getConnectionInfo().getLoginResult().getUser();
    }

    int getUserNumber() {
        return userNumber;
    }
}

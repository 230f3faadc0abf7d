/*
 * Saves the shared oleUserInfo to the server, using options built from that same object.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.CheckinUsersZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserInfo;

import java.rmi.RemoteException;

/**
 * CheckinUser
 * <p/>
 * Checks in the changed oleUserInfo and stores the returned id.
 */
class UserCheckin {
    private final Globals globals;

    UserCheckin(Globals globals) {
        this.globals = globals;
    }

    void checkin() throws RemoteException {
        UserInfo[] userInfos = {globals.oleUserInfo};
        CheckinUsersZ options = new CheckinUsersOptions(globals.oleUserInfo).create();
        int id = globals.ix().checkinUsers(userInfos, options, LockC.NO)[0];
        // The server returns one id per checked-in user; writing the first back keeps oleUserInfo
        // aligned with the stored record, such as a newly created user.
        globals.oleUserInfo.setId(id);
    }
}

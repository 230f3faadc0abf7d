/*
 * Deletes on the server the user whose id is held in oleUserInfo, passing the numeric id as a
 * decimal string and taking no lock.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

/**
 * DeleteUser
 */
class UserDelete {
    private final Globals globals;

    UserDelete(Globals globals) {
        this.globals = globals;
    }

    void delete() throws RemoteException {
        String userId = Integer.toString(globals.oleUserInfo.getId());
        String[] userIds = {userId};
        globals.ix().deleteUsers(userIds, LockC.NO);
    }
}

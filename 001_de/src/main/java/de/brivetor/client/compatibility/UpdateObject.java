/*
 * Checks in the sord of the current edit info and returns a code from UpdateObjectReturnCodes. The
 * code reports a creation or an update depending on whether the sord was new. A new sord first
 * gets its parent id from oleObjIndex.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class UpdateObject implements UpdateObjectReturnCodes {
    private static final Log logger = LogFactory.getLog(UpdateObject.class);
    private final Globals globals;

    UpdateObject(Globals globals) {
        this.globals = globals;
    }

    Int32 updateObject() {
        Sord sord = globals.oleEditInfo.getSord();
        // Taken before the checkin, so the parent assignment and the returned code both reflect
        // the sord's state on entry.
        boolean isNew = SordUtil.isNew(sord);
        try {
            if (isNew)
                sord.setParentId(globals.oleObjIndex.getInt(globals.workspace, globals.oleEditInfo, true));
            new CheckinCurrentSord(globals).checkinCurrentSord();
        } catch (RemoteException e) {
            logger.warn(e);
            return isNew ? ERROR_CREATING_NEW_ITEM_IN_DB : DB_UPDATE_ERROR;
        }
        if (globals.checkUpdate.isVisibleUpdates()) {
            try {
                new UserInterface(globals).updateCurrentSord();
            } catch (Exception e) {
                logger.warn(e);
            }
        }
        return isNew ? CREATED_NEW_ITEM : UPDATE_IS_DONE;
    }
}

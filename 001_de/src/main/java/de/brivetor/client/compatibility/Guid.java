/*
 * Resolves an object GUID to its numeric object id by checking out the Sord without a lock and
 * asking only for the id member set.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;

class Guid {
  private final String guid;

  private final Globals globals;

  public Guid(BStr guid, Globals globals) {
    this.guid = guid.getValue();
    this.globals = globals;
  }

  int objectId() throws RemoteException {
    EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst()
        .getEDIT_INFO();
    // getMbOnlyId limits the fetched Sord to its id, and LockC.NO leaves the object unlocked;
    // server errors reach the caller as RemoteException.
    EditInfo editInfo = globals.ix().checkoutSord(guid, editInfoC.getMbOnlyId(), LockC.NO);
    Sord sord = editInfo.getSord();
    return sord.getId();
  }
}

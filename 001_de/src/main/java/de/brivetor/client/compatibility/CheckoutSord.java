/*
 * Checks out one object from the server without locking it, asking for the edit-info member mask
 * plus every member of the object, then stores the result as the shared OLE edit info.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;

import java.rmi.RemoteException;

class CheckoutSord {
    private final Globals globals;

    CheckoutSord(Globals globals) {
        this.globals = globals;
    }

    void checkoutSord(String objectId) throws RemoteException {
        EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbMask(),  sordC.getMbAll());
        // The shared edit info is replaced before EnsureOleEditInfo runs, so that step sees the
        // object just checked out.
        globals.oleEditInfo = globals.ix().checkoutSord(objectId, editInfoZ, LockC.NO);
        new EnsureOleEditInfo(globals).ensureOleEditInfo();
    }
}

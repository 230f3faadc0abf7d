/*
 * Checks out one object by its numeric id without locking it and returns the edit info to the
 * caller instead of storing it in the globals.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

class CheckoutSordId {
    private final int objId;
    private final Globals globals;

    CheckoutSordId(Int32 objId, Globals globals) {
        this.objId = (int) objId.getValue();
        this.globals = globals;
    }

    EditInfo checkoutSord() throws RemoteException {
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        // Edit-info mask 0 combined with a member mask that ORs the document and attachment flags,
        // so the result carries both kinds of version data.
        EditInfoZ editZ = new EditInfoZ(0, new SordZ(sordC.getMbDoc() | sordC.getMbAtt()));
        return globals.ix().checkoutSord(String.valueOf(objId), editZ, LockC.NO);
    }
}

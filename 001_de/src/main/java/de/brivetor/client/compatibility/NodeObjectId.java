/*
 * A read-only property that returns the object id of the diagram in globals.oleWFDiagram as an
 * int.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

class NodeObjectId implements Property<Integer> {

    private static final int ERROR = -1;

    private final Globals globals;

    NodeObjectId(Globals globals) {
        // Both checks run only once, at construction; later reads still use whatever diagram
        // globals holds at that time.
        org.apache.commons.lang3.Validate.notNull(globals, "Globals must not be null");
        org.apache.commons.lang3.Validate.notNull(globals.oleWFDiagram, "WF Diagram must not be null");
        this.globals = globals;
    }

    @Override
    public Integer get() {
        try {
            return Integer.parseInt(globals.oleWFDiagram.getObjId());
        } catch (NumberFormatException e) {
            try {
                final EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
                return globals.ix().checkoutSord(globals.oleWFDiagram.getObjId(), editInfoC.getMbOnlyId(), LockC.NO).getSord().getId();
            } catch (RemoteException e1) {
                // A remote failure yields -1 instead of being passed on.
                return ERROR;
            }
        }
    }

    public void set(Integer value) {
        throw new UnsupportedOperationException();
    }
}

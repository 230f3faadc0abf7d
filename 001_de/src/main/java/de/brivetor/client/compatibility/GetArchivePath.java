/*
 * Builds the archive path of an object as IdName entries, starting at the archive root sord held
 * in globals. Root id 1 yields just that entry; any other id is checked out without a lock, and
 * its path becomes the root, then the entries of its first reference path, then the object itself.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;

class GetArchivePath {
    private final String objId;
    private final Globals globals;

    GetArchivePath(String objId, Globals globals) {
        this.objId = objId;
        this.globals = globals;
    }

    IdName[] execute() throws RemoteException {
        // Fails fast with a NullPointerException when the root sord has not been set, since both
        // branches read it.
        Validate.notNull(globals.arcSord, "Globals.arcSord must not be null");
        if (isRootNodeId()) {
            return rootNode();
        } else {
            return archivePath();
        }
    }

    private boolean isRootNodeId() {
        try {
            // Only ids that parse to 1 count as root, for example "1" or "01"; non-numeric ids
            // fall through to the checkout.
            return Integer.parseInt(objId) == 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private IdName[] archivePath() throws RemoteException {
        Sord sord = checkoutSord();
        List<IdName> result = new ArrayList<IdName>();
        result.add(fromSord(globals.arcSord));
        result.addAll(refPaths(sord));
        result.add(fromSord(sord));
        return result.toArray(new IdName[result.size()]);
    }

    private List<IdName> refPaths(Sord sord) {
        return Arrays.asList(sord.getRefPaths()[0].getPath());
    }

    private Sord checkoutSord() throws RemoteException {
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        // Requests only the reference-paths and name members of the sord.
        SordZ sordZ = new SordZ(sordC.getMbRefPaths() | sordC.getMbName());
        EditInfoZ editInfoZ = new EditInfoZ(0, sordZ);
        return globals.ix().checkoutSord(objId, editInfoZ, LockC.NO).getSord();
    }

    private IdName[] rootNode() {
        IdName idn = fromSord(globals.arcSord);
        return new IdName[]{idn};
    }

    private IdName fromSord(Sord sord) {
        IdName idn = new IdName();
        idn.setId(sord.getId());
        idn.setName(sord.getName());
        idn.setGuid(sord.getGuid());
        return idn;
    }

}

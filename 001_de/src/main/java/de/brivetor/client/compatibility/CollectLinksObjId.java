/*
 * Builds a comma-separated list of the objects that one object links to. The source object is
 * checked out with only its links member. Each outgoing link is then turned into an object id: ids
 * starting with "(" are resolved by a second, id-only checkout, and other ids are used as they
 * are. A link whose lookup fails is left out instead of failing the whole list.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordLink;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

class CollectLinksObjId {
    private final String objId;
    private final Globals globals;

    CollectLinksObjId(Int32 iObjId, Globals globals) {
        objId = String.valueOf(iObjId.getValue());
        this.globals = globals;
    }
    
    String links() throws RemoteException {
        Sord sord = checkoutSord(objId);
        return links(sord);
    }

    private String links(Sord sord) {
        SordLink[] links = sord.getLinksGoOut();
        if (ArrayUtils.isEmpty(links)) {
            return "";
        }

        List<String> ids = new ArrayList<>();
        for (SordLink link : links) {
            // A failed lookup drops only that link, and the remaining ids are still joined.
            try {
                ids.add(objectId(link));
            } catch (RemoteException e) {
                // ignore, skip
            }
        }
        // For example, a link with id "12" and a "("-prefixed link that resolves to 34 give
        // "12,34". With no outgoing links, the method returns "" before reaching this point.
        return StringUtils.join(ids.iterator(), ",");
    }

    private String objectId(SordLink link) throws RemoteException {
        if (isGuidLink(link)) {
            return checkoutSord(link);
        } else {
            return link.getId();
        }
    }

    private String checkoutSord(SordLink link) throws RemoteException {
        EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
        // Checks out the link target without a lock, using the id-only edit mask, just to read its
        // numeric id.
        int id = globals.ix().checkoutSord(link.getId(), editInfoC.getMbOnlyId(), LockC.NO).getSord().getId();
        return String.valueOf(id);
    }

    private boolean isGuidLink(SordLink link) {
        // Only an id beginning with "(" triggers the extra server lookup.
        return link != null && link.getId() != null && link.getId().startsWith("(");
    }

    private Sord checkoutSord(String objId) throws RemoteException {
        SordC sordC = globals.workspace.getConnectionInfo().getConst().getSORD();
        // Requests only the links member, with edit-info mask 0, so that getLinksGoOut is filled
        // at minimal cost.
        EditInfoZ editInfoZ = new EditInfoZ(0, new SordZ(sordC.getMbLinks()));
        return globals.ix().checkoutSord(objId, editInfoZ, LockC.NO).getSord();
    }
}

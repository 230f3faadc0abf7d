/*
 * Resolves a textual object reference to an archive object id. It builds an index-server key and
 * checks out a lean Sord for it, returning the Sord's id or -2. The first character selects the
 * form. A # followed by digits is a plain id. A # followed by an id and a ¶ path is a path below
 * that id. A leading ¶ is an archive path. Anything else is an OKEY lookup, optionally followed by
 * a ¶ path resolved under the object found.
 */
package de.brivetor.client.compatibility;

import byps.RemoteException;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LookupIndex {

    private static final Log logger = LogFactory.getLog(LookupIndex.class);
    private static final int NOT_FOUND = -2;

    private final String objIndex;
    private final Globals globals;

    LookupIndex(BStr destination, Globals globals) {
        this.objIndex = destination.getValue();
        this.globals = globals;
    }

    Int32 execute() {
        return new Int32(findDestination(globals, objIndex));
    }
    
    public static int findDestination(Globals globals, String objIndex) {
        int id = NOT_FOUND;
        try {
            // ONLY LOOKUP KEYS/DESTINATION
            if (objIndex == null || objIndex.length() <= 0)
                return NOT_FOUND;

            // LET INDEXSERVER DO THE LOOKUP
            int delimPos = objIndex.indexOf("¶");
            // Example: #123¶A¶B becomes the key ARCPATH[123]:¶A¶B, because substring(delimPos)
            // keeps the leading ¶. X¶A first resolves OKEY:X, and only a positive id leads on to
            // ARCPATH[id]:¶A; otherwise the result stays -2.
            switch (objIndex.charAt(0)) {
            case '#':
                if (delimPos < 0) {
                    id = Integer.parseInt(objIndex.substring(1));
                    break;
                }
                String key = "ARCPATH[" + objIndex.substring(1, delimPos) + "]:";
                id = getId(globals, key, objIndex.substring(delimPos));
                break;

            case '¶':
                id = getId(globals, "ARCPATH:", objIndex);
                break;

            default:
                if (delimPos < 0) {
                    id = getId(globals, "OKEY:", objIndex);
                } else {

                    int root = getId(globals, "OKEY:", objIndex.substring(0, delimPos));
                    if (root > 0) {
                        key = "ARCPATH[" + Integer.toString(root) + "]:";
                        id = getId(globals, key, objIndex.substring(delimPos));
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, such as non-numeric text after # or a failed checkout, is logged at
            // info level and leaves the result at -2.
            logger.info("Error in LookupIndex: " + ex);
        }
        return id;
    }

    private static int getId(Globals globals, String key, String objIndex) throws RemoteException {
        EditInfoC editInfoC = globals.workspace.getConnectionInfo().getConst().getEDIT_INFO();
        EditInfo item = globals.workspace.getConnectionInfo().getIx().checkoutSord(key + objIndex,
                editInfoC.getMbSordLean(), LockC.NO);
        return item.getSord().getId();
    }
}

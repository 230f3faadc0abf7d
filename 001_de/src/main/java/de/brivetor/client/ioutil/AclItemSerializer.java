/*
 * Converts access control lists between the AclItem[] form and the serialized string form by
 * calling the IX server's combineAcl. Results from string to items are cached per instance, since
 * that direction is needed repeatedly.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CombineAclOptions;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.utils.net.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AclItemSerializer {

    private static Log log = LogFactory.getLog(AclItemSerializer.class);

    private Workspace workspace;
    private Map<String, AclItem[]> aclCache = new HashMap<String, AclItem[]>();

    public AclItemSerializer(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Die ACL liegt in serialisierter Form als String vor.
     *
     * @param items
     * @return
     * @throws RemoteException
     */
    public String toString(AclItem[] items) throws RemoteException {
        // Combining the given items with nothing else yields their summed ACL, whose string form
        // is returned.
        CombineAclOptions opt = new CombineAclOptions();
        return workspace.getConnectionInfo().getIx().combineAcl(items, null, opt).getSumAclStr();
    }

    /**
     * Die ACL liegt in entschlüsselter Form als AclItem[] vor.
     *
     * @param acl
     * @return
     * @throws RemoteException
     */
    //NOTE: daher sinnvoll zu cachen
    public AclItem[] fromString(String acl) throws RemoteException {
        // Lookup by the exact string. A cached null sum looks like a miss, so the server is asked
        // again.
        AclItem[] result = aclCache.get(acl);
        if (result == null) {
            log.info("new ACL String, read from IX: " + acl);
            CombineAclOptions opts = new CombineAclOptions();
            opts.setLhsAclStr(acl);
            CombineAclResult combine = workspace.getConnectionInfo().getIx().combineAcl(null, null, opts);
            result = combine.getSum();

            // Size bound: once more than 1000 strings are cached, the whole map is emptied before
            // the new entry goes in.
            if (aclCache.size() > 1000) {
                aclCache.clear();
                log.info("Clear ACL cache");
            }
            aclCache.put(acl, result);
        }
        if (result != null) {
            // Callers get a new array of new AclItem objects built from the cached ones, so
            // changing the returned array leaves the cache untouched; null elements stay null.
            AclItem clone[] = new AclItem[result.length];
            for (int i = 0; i < result.length; i++) {
                clone[i] = result[i] != null ? new AclItem(result[i]) : null;
            }
            return clone;
        }
        return result;
    }

}

/*
 * Looks up the ACL string of a document mask by its key number through the workspace connection's
 * list cache and returns it as a BStr. If the remote lookup fails, it logs a warning and returns a
 * BStr built from an empty string.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocMask;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetMaskLineAcl {
    private static final Log logger = LogFactory.getLog(GetMaskLineAcl.class);
    private static final BStr ERROR = new BStr("");
    private final int keyNo;
    private final Globals globals;


    GetMaskLineAcl(Int32 iKeyNo, Globals globals) {
        // The Int32 value is narrowed to int and kept as the mask key for the list cache lookup.
        this.keyNo = (int)iKeyNo.getValue();
        this.globals = globals;
    }


    BStr execute() {
        try {
            DocMask docMask = globals.workspace.getConnectionInfo().getListCache().getDocMask(keyNo);
            String acl = docMask.getAcl();
            return new BStr(acl);
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }
}

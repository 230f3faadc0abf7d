/*
 * Loads the document mask with the given number from the list cache, sets its ACL to the given
 * string and checks the mask back in through the server interface. Only RemoteException is caught
 * and turned into "-1"; other exceptions reach the caller.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskC;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sets the ACL of the mask based on the keyno and checks the mask in.
 * 
 * @return ACL or "-1" on error.
 */
class SetMaskLineAcl
{
    private static final Log logger = LogFactory.getLog(SetMaskLineAcl.class);

    private static final BStr ERROR = new BStr("-1"); //$NON-NLS-1$

    private final int keyNo;
    private final String acl;
    private Globals globals;

    SetMaskLineAcl(Int32 iKeyNo, BStr sAcl, Globals globals)
    {
        this.keyNo = (int)iKeyNo.getValue();
        this.acl = sAcl.getValue();
        this.globals = globals;
    }

    BStr execute()
    {
        try {
            DocMask docMask = globals.workspace.getConnectionInfo().getListCache().getDocMask(keyNo);

            docMask.setAcl(acl);
            globals.ix().checkinDocMask(docMask, DocMaskC.mbAll, LockC.NO);
            // Returns the ACL string as it was passed in, not a value read back after checkin.
            return new BStr(acl);
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }
}

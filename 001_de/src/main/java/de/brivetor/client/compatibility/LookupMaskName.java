/*
 * Resolves a mask name to its DocMask id. Names that MaskName rejects give -2, a deleted mask and
 * a remote failure both give -3, and otherwise the id of the checked-out mask is returned.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocMask;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LookupMaskName {

    private static final Log logger = LogFactory.getLog(LookupMaskName.class);
    private static final Int32 INVALID_MASK_NAME = new Int32(-2);
    private static final Int32 DELETED = new Int32(-3);
    private static final Int32 ERROR = new Int32(-3);

    private final MaskName maskName;
    private final Globals globals;


    LookupMaskName(BStr maskName, Globals globals) {
        this.maskName = new MaskName(maskName);
        this.globals = globals;
    }

    Int32 execute() {
        // Validation happens before any server call, so a rejected name causes no round trip.
        if(!maskName.isValid()) {
            logger.error("Invalid MaskName=" + maskName.toString());
            return INVALID_MASK_NAME; // OLD invalid maskName pattern
        }

        try {
            DocMask dm = maskName.checkoutDocMask(globals);

            if(dm.isDeleted()) { // OLD dummy DELETED
                logger.error("Mask has been deleted");
                return DELETED;
            } else {
                return new Int32(dm.getId()); 
            }
        } catch (byps.RemoteException e) {
            logger.error(e);
            return ERROR; // OLD dummy ERROR
        }
    }
}

/*
 * Wraps a mask name taken from a BStr, tells whether the name is non-empty, and fetches the
 * matching DocMask from the connection's list cache.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.DocMask;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.lang3.StringUtils;

class MaskName {

    private final String maskName;

    MaskName(BStr maskName) {
        this.maskName = maskName.getValue();
    }

    boolean isValid() {
        // A null name counts as invalid, and so does a zero-length one.
        return ! StringUtils.isEmpty(maskName);
    }

    DocMask checkoutDocMask(Globals globals) throws byps.RemoteException {
        return globals.workspace.getConnectionInfo().getListCache().getDocMask(maskName);
    }

    @Override
    public String toString() {
        return maskName;
    }
}

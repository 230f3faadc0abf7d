/*
 * Looks up the id of one keyword-list key by name, using checkoutKeys without locking. It returns
 * -1 when the remote call throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.LockC;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LookupKeyName {

    private static final Log logger = LogFactory.getLog(LookupKeyName.class);
    private static final Int32 ERROR = new Int32(-1);

    private final String keyName;
    private final Globals globals;

    LookupKeyName(BStr keyName, Globals globals) {
        this.globals = globals;
        this.keyName = keyName.getValue();
    }

    Int32 execute() {
        try {
            // A one-element name array is sent, and only the first returned entry is read.
            int id = globals.ix().checkoutKeys(new String[] {keyName}, LockC.NO)[0].getId();
            return new Int32(id);

        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }
}

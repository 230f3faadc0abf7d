/*
 * Resolves a user name to its numeric id through the user list cached on the connection. A name
 * missing from the cache and any exception both return -1. The two constructors accept the name
 * either as an automation BStr or as a plain String.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.ListCache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LookupUserName {

    private static final Int32 ERROR = new Int32(-1);
    private static final Log logger = LogFactory.getLog(LookupUserName.class);

    private final String userName;
    private final Globals globals;

    LookupUserName(BStr userName, Globals globals) {
        this.userName = userName.getValue();
        this.globals = globals;
    }

    LookupUserName(String userName, Globals globals) {
        this.userName = userName;
        this.globals = globals;
    }

    Int32 lookupUserName() {
        try {
            ListCache listCache = globals.workspace.getConnectionInfo().getListCache();

            de.brivetor.ix.client.UserName uName = listCache.getUserName(userName);
            if(uName == null) {
                return ERROR;
            }
            return new Int32(uName.getId());

        } catch(Exception exc) {
            logger.warn("error while reading the user name: ", exc);
            return ERROR;
        }
    }
}

/*
 * Resolves a numeric user id to its name through the connection's list cache and returns it as an
 * automation BStr. An unknown id and any exception are both logged as warnings and yield an empty
 * BStr instead of an error.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.ConnectionInfo;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LoadUserName {
    private static final Log logger = LogFactory.getLog(LoadUserName.class);

    private final int userId;
    private final Globals globals;

    LoadUserName(Int32 userId, Globals globals) {
        this.userId = userId.toLong().intValue();
        this.globals = globals;
    }

    BStr loadUserName() {
        try {
            ConnectionInfo connectionInfo = globals.workspace.getConnectionInfo();
            de.brivetor.ix.client.UserName userName = connectionInfo.getListCache().getUserName(userId);
            if(userName == null ) {
                logger.warn("User name not found.");
                return new BStr();
            }
            return new BStr(userName.getName());

        } catch(Exception e) {
            logger.warn(e);
            return new BStr();
        }
    }
}

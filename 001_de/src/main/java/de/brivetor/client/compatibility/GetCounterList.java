/*
 * Fetches counters from the index server and returns their names joined with the globals' lookup
 * delimiter, in the order the server returns them. A remote error is logged and gives a
 * default-constructed BStr.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.CounterInfo;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetCounterList {
    private static final Log logger = LogFactory.getLog(GetCounterList.class);
    private final Globals globals;

    GetCounterList(Globals globals) {
        this.globals = globals;
    }

    BStr execute() {
        try {
            // Passes null as the name list and false for incrementing, so the call only reads the
            // counters and does not advance any of them.
            CounterInfo[] counterInfos = globals.ix().checkoutCounters(null, false, LockC.NO);
            String[] names = names(counterInfos);
            return new BStr(StringUtils.join(names, globals.lookupDelimiterVal));
        } catch (RemoteException e) {
            logger.warn(e);
            return new BStr();
        }
    }

    private String[] names(CounterInfo[] counterInfos) {
        String[] result = new String[counterInfos.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = counterInfos[i].getName();
        }
        return result;
    }

}

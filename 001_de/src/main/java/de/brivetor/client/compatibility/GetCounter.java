/*
 * Reads a named counter from the index server and returns its value, optionally incrementing it in
 * the same call. Only the first returned CounterInfo is used, and an empty result or a remote
 * error both give -1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.CounterInfo;
import de.brivetor.ix.client.LockC;

import java.rmi.RemoteException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class GetCounter {
    private static final Log logger = LogFactory.getLog(GetCounter.class);
    private static final Int32 ERROR = new Int32(-1);
    private final CounterName counterName;
    private final boolean counterIncrement;
    private final Globals globals;

    GetCounter(BStr counterName, Int32 increment, Globals globals) {
        this.counterName = new CounterName(counterName);
        // Any nonzero value, for example 5 or -1, counts as true; only 0 means read without
        // incrementing.
        this.counterIncrement = (increment.getValue() != 0);
        this.globals = globals;
    }

    Int32 execute() {
        try {
            CounterInfo[] counterInfos = globals.ix().checkoutCounters(counterName.names(), counterIncrement, LockC.NO);
            if (ArrayUtils.isEmpty(counterInfos)) {
                logger.warn("The array is empty");
                return ERROR;
            } else {
                int counterValue = counterInfos[0].getValue();
                return new Int32(counterValue);
            }
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        }
    }
}

/*
 * Checks one named counter with its start value into the index server through globals.ix(),
 * without a lock.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.LockC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class CreateCounter {
	private static final Log logger = LogFactory.getLog(CreateCounter.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);

	private final Globals globals;
	private final Counter counter;

	CreateCounter(BStr counterName, Int32 initialValue, Globals globals) {
		this.counter = new Counter(counterName, initialValue);
		this.globals = globals;
	}

	/**
	 * Any Throwable, errors included, is logged as a warning and turned into -1; success returns
	 * 1.
	 */
	Int32 execute() {
		try {
			globals.ix().checkinCounters(counter.counterInfos(), LockC.NO);
			return OK;
		} catch (Throwable e) {
			logger.warn(e);
			return ERROR;
		}
	}
}

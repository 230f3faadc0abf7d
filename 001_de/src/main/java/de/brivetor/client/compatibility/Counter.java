/*
 * Reads a counter name and a start value from COM-style BStr and Int32 arguments and wraps them as
 * a one-element CounterInfo array, the shape checkinCounters takes.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.CounterInfo;

class Counter {
	private String counterName;
	private int counterValue;

	Counter(BStr counterName, Int32 initialValue) {
		this.counterName = counterName.getValue();
		this.counterValue = (int) initialValue.getValue();
	}

	CounterInfo[] counterInfos() {
		return new CounterInfo[] { new CounterInfo(counterName, counterValue) };
	}
}

/*
 * Wraps a single counter name read from a BStr as a one-element string array.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class CounterName {
	private final String counterName;

	CounterName(BStr counterName) {
		this.counterName = counterName.getValue();
	}

	String[] names() {
		return new String[] { counterName };
	}
}

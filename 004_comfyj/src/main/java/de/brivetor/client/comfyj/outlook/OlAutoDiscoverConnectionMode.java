/*
 * ComEnumeration subclass whose four constants run from 0 to 3, with 0 named as unknown; the
 * constructors pass their argument to the superclass, and clone builds its copy through the
 * IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAutoDiscoverConnectionMode extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAutoDiscoverConnectionMode() {
	}

	public OlAutoDiscoverConnectionMode(long value) {
		super(value);
	}

	public OlAutoDiscoverConnectionMode(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAutoDiscoverConnectionMode(this);
	}
	public static final int olAutoDiscoverConnectionUnknown = 0;
	public static final int olAutoDiscoverConnectionExternal = 1;
	public static final int olAutoDiscoverConnectionInternal = 2;
	public static final int olAutoDiscoverConnectionInternalDomain = 3;
}

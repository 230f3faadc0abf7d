/*
 * ComEnumeration subclass for one of three values, 0 to 2, named by the constants below; clone
 * builds its copy through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlActionShowOn extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlActionShowOn() {
	}

	public OlActionShowOn(long value) {
		super(value);
	}

	public OlActionShowOn(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlActionShowOn(this);
	}
	public static final int olDontShow = 0;
	public static final int olMenu = 1;
	public static final int olMenuAndToolbar = 2;
}

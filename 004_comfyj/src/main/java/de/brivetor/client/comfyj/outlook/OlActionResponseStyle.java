/*
 * ComEnumeration subclass with three named values, 0 to 2; each constructor passes its argument
 * straight to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlActionResponseStyle extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlActionResponseStyle() {
	}

	public OlActionResponseStyle(long value) {
		super(value);
	}

	public OlActionResponseStyle(IntegerParameter value) {
		super(value);
	}
	/**
	 * The copy is built by passing this object to the IntegerParameter constructor.
	 */
	public Object clone() {
		return new OlActionResponseStyle(this);
	}
	public static final int olOpen = 0;
	public static final int olSend = 1;
	public static final int olPrompt = 2;
}

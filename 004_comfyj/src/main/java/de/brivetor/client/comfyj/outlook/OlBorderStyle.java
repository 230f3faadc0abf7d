/*
 * ComEnumeration subclass with two values, 0 and 1; clone goes through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlBorderStyle extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlBorderStyle() {
	}

	public OlBorderStyle(long value) {
		super(value);
	}

	public OlBorderStyle(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlBorderStyle(this);
	}
	public static final int olBorderStyleNone = 0;
	public static final int olBorderStyleSingle = 1;
}

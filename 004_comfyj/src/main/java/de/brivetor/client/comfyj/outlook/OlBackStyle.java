/*
 * ComEnumeration subclass with two values, 0 and 1; clone goes through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlBackStyle extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlBackStyle() {
	}

	public OlBackStyle(long value) {
		super(value);
	}

	public OlBackStyle(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlBackStyle(this);
	}
	public static final int olBackStyleTransparent = 0;
	public static final int olBackStyleOpaque = 1;
}

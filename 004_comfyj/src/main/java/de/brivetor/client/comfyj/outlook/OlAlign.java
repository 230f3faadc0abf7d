/*
 * ComEnumeration subclass with three values, 0 to 2; clone goes through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAlign extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAlign() {
	}

	public OlAlign(long value) {
		super(value);
	}

	public OlAlign(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAlign(this);
	}
	public static final int olAlignLeft = 0;
	public static final int olAlignCenter = 1;
	public static final int olAlignRight = 2;
}

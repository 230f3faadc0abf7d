/*
 * ComEnumeration subclass with two values. Right is 1 here but 2 in OlAlign, so the constants of
 * the two types must not be mixed.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAlignment extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAlignment() {
	}

	public OlAlignment(long value) {
		super(value);
	}

	public OlAlignment(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAlignment(this);
	}
	public static final int olAlignmentLeft = 0;
	public static final int olAlignmentRight = 1;
}

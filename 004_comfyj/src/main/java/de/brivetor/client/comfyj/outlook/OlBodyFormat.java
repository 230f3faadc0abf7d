/*
 * ComEnumeration subclass with four values, 0 to 3, in which 0 is the unspecified case; clone
 * builds the copy through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlBodyFormat extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlBodyFormat() {
	}

	public OlBodyFormat(long value) {
		super(value);
	}

	public OlBodyFormat(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlBodyFormat(this);
	}
	public static final int olFormatUnspecified = 0;
	public static final int olFormatPlain = 1;
	public static final int olFormatHTML = 2;
	public static final int olFormatRichText = 3;
}

/*
 * ComEnumeration subclass with two values, 0 and 1; the constructors forward their argument, and
 * clone uses the IntegerParameter one.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlBusinessCardType extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlBusinessCardType() {
	}

	public OlBusinessCardType(long value) {
		super(value);
	}

	public OlBusinessCardType(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlBusinessCardType(this);
	}
	public static final int olBusinessCardTypeOutlook = 0;
	public static final int olBusinessCardTypeInterConnect = 1;
}

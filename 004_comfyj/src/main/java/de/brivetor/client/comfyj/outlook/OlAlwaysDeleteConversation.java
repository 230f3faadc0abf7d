/*
 * ComEnumeration subclass for three values, 0 to 2; the constructors forward their argument to the
 * superclass, and clone rebuilds the object through the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAlwaysDeleteConversation extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAlwaysDeleteConversation() {
	}

	public OlAlwaysDeleteConversation(long value) {
		super(value);
	}

	public OlAlwaysDeleteConversation(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAlwaysDeleteConversation(this);
	}
	public static final int olDoNotDelete = 0;
	public static final int olAlwaysDelete = 1;
	public static final int olAlwaysDeleteUnsupported = 2;
}

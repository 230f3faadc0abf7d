/*
 * ComEnumeration subclass with two values, 0 and 1; the constructors and clone only hand a value
 * on to the superclass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAttachmentBlockLevel extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAttachmentBlockLevel() {
	}

	public OlAttachmentBlockLevel(long value) {
		super(value);
	}

	public OlAttachmentBlockLevel(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAttachmentBlockLevel(this);
	}
	public static final int olAttachmentBlockLevelNone = 0;
	public static final int olAttachmentBlockLevelOpen = 1;
}

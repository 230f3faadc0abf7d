/*
 * ComEnumeration subclass with four named values; clone builds its copy through the
 * IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAttachmentType extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAttachmentType() {
	}

	public OlAttachmentType(long value) {
		super(value);
	}

	public OlAttachmentType(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAttachmentType(this);
	}
	/**
	 * The values are 1, 4, 5 and 6, so 0, 2 and 3 match no constant.
	 */
	public static final int olByValue = 1;
	public static final int olByReference = 4;
	public static final int olEmbeddeditem = 5;
	public static final int olOLE = 6;
}

/*
 * Holds one integer value as a ComEnumeration subclass and names the values this type uses as int
 * constants; the class adds only constructors and clone, and does no range check of its own.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlActionReplyStyle extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlActionReplyStyle() {
	}

	public OlActionReplyStyle(long value) {
		super(value);
	}

	public OlActionReplyStyle(IntegerParameter value) {
		super(value);
	}
	/**
	 * The expression new OlActionReplyStyle(this) resolves to the IntegerParameter constructor,
	 * because that is the only constructor with an object parameter.
	 */
	public Object clone() {
		return new OlActionReplyStyle(this);
	}
	public static final int olOmitOriginalText = 0;
	public static final int olEmbedOriginalItem = 1;
	public static final int olIncludeOriginalText = 2;
	public static final int olIndentOriginalText = 3;
	public static final int olLinkOriginalItem = 4;
	public static final int olUserPreference = 5;
	/**
	 * This value is 1000, not 6, so the constants do not form one dense range and cannot serve as
	 * array indexes.
	 */
	public static final int olReplyTickOriginalText = 1000;
}

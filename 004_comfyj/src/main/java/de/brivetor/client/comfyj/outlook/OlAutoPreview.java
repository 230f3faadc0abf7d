/*
 * ComEnumeration subclass for three values, 0 to 2; clone builds its copy by passing this object
 * to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAutoPreview extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAutoPreview() {
	}

	public OlAutoPreview(long value) {
		super(value);
	}

	public OlAutoPreview(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAutoPreview(this);
	}
	public static final int olAutoPreviewAll = 0;
	public static final int olAutoPreviewUnread = 1;
	public static final int olAutoPreviewNone = 2;
}

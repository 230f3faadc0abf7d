/*
 * ComEnumeration subclass with three values, 0 to 2; clone builds the copy by passing this object
 * to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlCalendarDetail extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlCalendarDetail() {
	}

	public OlCalendarDetail(long value) {
		super(value);
	}

	public OlCalendarDetail(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlCalendarDetail(this);
	}
	public static final int olFreeBusyOnly = 0;
	public static final int olFreeBusyAndSubject = 1;
	public static final int olFullDetails = 2;
}

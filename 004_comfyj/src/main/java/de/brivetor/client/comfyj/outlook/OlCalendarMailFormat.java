/*
 * ComEnumeration subclass with two values, 0 and 1; the constructors forward their argument to the
 * superclass, and clone uses the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlCalendarMailFormat extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlCalendarMailFormat() {
	}

	public OlCalendarMailFormat(long value) {
		super(value);
	}

	public OlCalendarMailFormat(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlCalendarMailFormat(this);
	}
	public static final int olCalendarMailFormatDailySchedule = 0;
	public static final int olCalendarMailFormatEventList = 1;
}

/*
 * ComEnumeration subclass whose five constants run without gaps from 0 to 4; each constructor
 * forwards its argument to the superclass, and clone builds its copy through the IntegerParameter
 * constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlCalendarViewMode extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlCalendarViewMode() {
	}

	public OlCalendarViewMode(long value) {
		super(value);
	}

	public OlCalendarViewMode(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlCalendarViewMode(this);
	}
	public static final int olCalendarViewDay = 0;
	public static final int olCalendarViewWeek = 1;
	public static final int olCalendarViewMonth = 2;
	public static final int olCalendarViewMultiDay = 3;
	public static final int olCalendarView5DayWeek = 4;
}

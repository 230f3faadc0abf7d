/*
 * ComEnumeration subclass with three values, and its clone builds the copy through the
 * IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAppointmentTimeField extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAppointmentTimeField() {
	}

	public OlAppointmentTimeField(long value) {
		super(value);
	}

	public OlAppointmentTimeField(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAppointmentTimeField(this);
	}
	/**
	 * Numbering starts at 1, so a value of 0 matches none of these constants.
	 */
	public static final int olAppointmentTimeFieldNone = 1;
	public static final int olAppointmentTimeFieldStart = 2;
	public static final int olAppointmentTimeFieldEnd = 3;
}

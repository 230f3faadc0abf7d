/*
 * ComEnumeration subclass for three values, 0 to 2, named by the constants below; clone passes
 * this object to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAppointmentCopyOptions extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAppointmentCopyOptions() {
	}

	public OlAppointmentCopyOptions(long value) {
		super(value);
	}

	public OlAppointmentCopyOptions(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlAppointmentCopyOptions(this);
	}
	public static final int olPromptUser = 0;
	public static final int olCreateAppointment = 1;
	public static final int olCopyAsAccept = 2;
}

/*
 * ComEnumeration subclass with four values, 0 to 3; clone builds the copy by passing this object
 * to the IntegerParameter constructor.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlBusyStatus extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlBusyStatus() {
	}

	public OlBusyStatus(long value) {
		super(value);
	}

	public OlBusyStatus(IntegerParameter value) {
		super(value);
	}
	public Object clone() {
		return new OlBusyStatus(this);
	}
	public static final int olFree = 0;
	public static final int olTentative = 1;
	public static final int olBusy = 2;
	public static final int olOutOfOffice = 3;
}

package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * COM enumeration wrapper. Only value 1, ProtectedModeRedirect, is named here.
 */
public class NewProcessCauseConstants extends ComEnumeration {

	/**
	 * MSDN Info for ntprcCause field ProtectedModeRedirect constant:
	 * Launch was triggered by navigation out of Protected Mode.
	 */
	public final static int ProtectedModeRedirect = 1;

	/**
	 * Default constructor. The value is left at the superclass default.
	 */
	public NewProcessCauseConstants() {}

	/**
	 * Accepts any long. No check is made that the value is a named constant.
	 */
	public NewProcessCauseConstants(long value) {
		super(value);
	}

	public NewProcessCauseConstants(IntegerParameter integerparameter) {
		super(integerparameter);
	}

	/**
	 * Copies the value through the IntegerParameter constructor.
	 */
	@Override
	public Object clone() {
		return new NewProcessCauseConstants(this);
	}
}

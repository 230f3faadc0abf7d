package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Enumeration of lock icon states numbered 0 to 6. Values outside that range are still accepted by
 * the constructors.
 */
public class SecureLockIconConstants extends ComEnumeration {

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconUnsecure constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconUnsecure = 0;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconMixed constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconMixed = 1;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconSecureUnknownBits constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconSecureUnknownBits = 2;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconSecure40Bit constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconSecure40Bit = 3;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconSecure56Bit constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconSecure56Bit = 4;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconSecureFortezza constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconSecureFortezza = 5;

	/**
	 * MSDN Info for SecureLockIconConstants field secureLockIconSecure128Bit constant:
	 * Lock icon status field
	 */
	public final static int secureLockIconSecure128Bit = 6;

	public SecureLockIconConstants() {}

	/**
	 * No range check, so values other than 0 to 6 can be stored.
	 */
	public SecureLockIconConstants(long value) {
		super(value);
	}

	public SecureLockIconConstants(IntegerParameter integerparameter) {
		super(integerparameter);
	}

	/**
	 * Clones through the IntegerParameter constructor, which keeps the current value.
	 */
	@Override
	public Object clone() {
		return new SecureLockIconConstants(this);
	}
}

/*
 * ComEnumeration subclass whose five constants run without gaps from 0 to 4; the constructors
 * forward their argument to the superclass unchanged.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAddressListType extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAddressListType() {
	}

	public OlAddressListType(long value) {
		super(value);
	}

	public OlAddressListType(IntegerParameter value) {
		super(value);
	}
	/**
	 * Copies itself by passing this object to the IntegerParameter constructor.
	 */
	public Object clone() {
		return new OlAddressListType(this);
	}
	public static final int olExchangeGlobalAddressList = 0;
	public static final int olExchangeContainer = 1;
	public static final int olOutlookAddressList = 2;
	public static final int olOutlookLdapAddressList = 3;
	public static final int olCustomAddressList = 4;
}

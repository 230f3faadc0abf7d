/*
 * ComEnumeration subclass that holds one value from eleven named constants, which sit in blocks: 0
 * to 5, then 10 and 11, then 20, 30 and 40.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.IntegerParameter;

public class OlAddressEntryUserType extends com.jniwrapper.win32.com.types.ComEnumeration {

	public OlAddressEntryUserType() {
	}

	public OlAddressEntryUserType(long value) {
		super(value);
	}

	public OlAddressEntryUserType(IntegerParameter value) {
		super(value);
	}
	/**
	 * This call resolves to the IntegerParameter constructor, with this object as the argument.
	 */
	public Object clone() {
		return new OlAddressEntryUserType(this);
	}
	public static final int olExchangeUserAddressEntry = 0;
	public static final int olExchangeDistributionListAddressEntry = 1;
	public static final int olExchangePublicFolderAddressEntry = 2;
	public static final int olExchangeAgentAddressEntry = 3;
	public static final int olExchangeOrganizationAddressEntry = 4;
	public static final int olExchangeRemoteUserAddressEntry = 5;
	/**
	 * Values 6 to 9 match no constant here, so a switch over these constants needs a default
	 * branch.
	 */
	public static final int olOutlookContactAddressEntry = 10;
	public static final int olOutlookDistributionListAddressEntry = 11;
	public static final int olLdapAddressEntry = 20;
	public static final int olSmtpAddressEntry = 30;
	public static final int olOtherAddressEntry = 40;
}

/*
 * Declares a COM dispatch interface for an account that has no setters. Apart from two lookups by
 * ID, every member is a getter: display and user names, SMTP address, account type, connection
 * modes, current user, delivery store and mailbox server details. Strings come back as BStr, and
 * each call declares ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public abstract interface _Account extends IDispatch
{
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630C5-0000-0000-C000-000000000046}";

	/**
	 * Both lookups take a BStr ID and return the AddressEntry or Recipient for that ID.
	 */
	public abstract AddressEntry getAddressEntryFromID(BStr id)
		throws ComException;

	public abstract Recipient getRecipientFromID(BStr entryId)
		throws ComException;

	public abstract _Application getApplication()
		throws ComException;

	public abstract OlObjectClass getClassProperty()
		throws ComException;

	public abstract _NameSpace getSession()
		throws ComException;

	public abstract IDispatch getParent()
		throws ComException;

	public abstract OlAccountType getAccountType()
		throws ComException;

	public abstract BStr getDisplayName()
		throws ComException;

	public abstract BStr getUserName()
		throws ComException;

	public abstract BStr getSmtpAddress()
		throws ComException;

	public abstract OlAutoDiscoverConnectionMode getAutoDiscoverConnectionMode()
		throws ComException;

	public abstract Recipient getCurrentUser()
		throws ComException;

	public abstract BStr getAutoDiscoverXml()
		throws ComException;

	public abstract _Store getDeliveryStore()
		throws ComException;

	public abstract OlExchangeConnectionMode getExchangeConnectionMode()
		throws ComException;

	public abstract BStr getExchangeMailboxServerName()
		throws ComException;

	public abstract BStr getExchangeMailboxServerVersion()
		throws ComException;
}

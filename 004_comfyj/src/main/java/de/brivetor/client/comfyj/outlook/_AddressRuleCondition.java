/*
 * Declares the COM dispatch interface for an address rule condition, with a settable enabled flag,
 * a read-only condition type and a settable address.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AddressRuleCondition extends IDispatch
{
	public static final String INTERFACE_IDENTIFIER = "{000630FA-0000-0000-C000-000000000046}";

	public abstract _Application getApplication()
		throws ComException;

	public abstract OlObjectClass getClassProperty()
		throws ComException;

	public abstract _NameSpace getSession()
		throws ComException;

	public abstract IDispatch getParent()
		throws ComException;

	public abstract VariantBool getEnabled()
		throws ComException;

	public abstract void setEnabled(VariantBool enabled)
		throws ComException;

	public abstract OlRuleConditionType getConditionType()
		throws ComException;

	/**
	 * The address is passed and returned as a Variant rather than a BStr, so the Java signature
	 * does not fix it to a single string.
	 */
	public abstract Variant getAddress()
		throws ComException;

	public abstract void setAddress(Variant address)
		throws ComException;
}

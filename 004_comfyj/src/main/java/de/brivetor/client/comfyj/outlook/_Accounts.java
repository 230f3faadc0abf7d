/*
 * Declares the COM dispatch interface for a collection of accounts. item looks up one _Account by
 * a Variant index, and getCount returns the size as an Int32.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public abstract interface _Accounts extends IDispatch
{
	public static final String INTERFACE_IDENTIFIER = "{000630C4-0000-0000-C000-000000000046}";

	/**
	 * The index is a Variant, so the Java signature leaves its accepted types to the COM side.
	 */
	public abstract _Account item(Variant index)
		throws ComException;

	public abstract _Application getApplication()
		throws ComException;

	public abstract OlObjectClass getClassProperty()
		throws ComException;

	public abstract _NameSpace getSession()
		throws ComException;

	public abstract IDispatch getParent()
		throws ComException;

	public abstract Int32 getCount()
		throws ComException;
}

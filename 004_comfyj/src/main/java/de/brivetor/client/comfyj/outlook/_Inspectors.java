/*
 * Declares the COM collection of open item windows: lookup by index, a count, and add, which opens
 * a window for a given item and returns its _Inspector.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _Inspectors interface.
 */
public interface _Inspectors extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063008-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	_Inspector item(
		Variant index
		) throws ComException;

	/**
	 * The item is typed as plain IDispatch, so the item interfaces can be passed without
	 * conversion.
	 */
	_Inspector add(
		IDispatch item
		) throws ComException;

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;
}

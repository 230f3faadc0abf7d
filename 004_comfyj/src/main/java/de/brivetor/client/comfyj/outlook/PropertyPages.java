/*
 * Dispatch interface for a collection of property pages addressed by Variant index, with two add
 * overloads, removal and a count.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface PropertyPages
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{00063080-0000-0000-C000-000000000046}";


	IDispatch item(
		Variant index
		) throws ComException;

	/**
	 * This add overload also takes a BStr title; the one below omits it.
	 */
	void add(
		Variant page,
		BStr title
		) throws ComException;

	void add(
		Variant page
		) throws ComException;

	/**
	 * Unlike Pages.remove, this remove takes a Variant rather than an Int32 index.
	 */
	void remove(
		Variant index
		) throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;
}

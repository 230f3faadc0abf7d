/*
 * Dispatch interface for a collection of pages: items are looked up by Variant index, added with
 * or without a page argument, removed by index and counted with getCount.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Pages
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006303F-0000-0000-C000-000000000046}";


	IDispatch item(
		Variant index
		) throws ComException;

	IDispatch add(
		Variant page
		) throws ComException;

	IDispatch add() throws ComException;

	/**
	 * Removal takes an Int32 index, whereas item takes a Variant.
	 */
	void remove(
		Int32 index
		) throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;
}

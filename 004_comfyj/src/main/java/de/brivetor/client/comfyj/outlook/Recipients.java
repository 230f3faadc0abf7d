/*
 * Dispatch interface for the recipient collection: item and add return Recipient objects, add
 * takes a BStr name, and resolveAll returns one VariantBool for the whole collection.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface Recipients
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006303B-0000-0000-C000-000000000046}";


	/**
	 * Lookup takes a Variant index while remove takes an Int32, so callers wrap the index
	 * differently.
	 */
	Recipient item(
		Variant index
		) throws ComException;

	Recipient add(
		BStr name
		) throws ComException;

	void remove(
		Int32 index
		) throws ComException;

	VariantBool resolveAll() throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;
}

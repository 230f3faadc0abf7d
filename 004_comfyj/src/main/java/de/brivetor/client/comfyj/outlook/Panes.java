/*
 * Dispatch interface for a collection of panes with no add or remove: item looks one up by Variant
 * index, getCount gives the size, and the other getters reach the owning application, session and
 * parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Panes
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{00063009-0000-0000-C000-000000000046}";


	IDispatch item(
		Variant index
		) throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getCount() throws ComException;
}

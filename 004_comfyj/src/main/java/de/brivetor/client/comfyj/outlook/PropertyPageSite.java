/*
 * Dispatch interface through which a property page site is told of status changes by
 * onStatusChange; it also exposes the owning application, object class, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public interface PropertyPageSite
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006307F-0000-0000-C000-000000000046}";


	void onStatusChange() throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;
}

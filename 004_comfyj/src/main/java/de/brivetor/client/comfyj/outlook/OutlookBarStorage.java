/*
 * Dispatch interface with getters only, reaching the owning application, object class, session and
 * parent, plus the groups collection through getGroups.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public interface OutlookBarStorage
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{00063071-0000-0000-C000-000000000046}";


	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	_OutlookBarGroups getGroups() throws ComException;
}

/*
 * Declares a COM dispatch interface whose only own member reports the selected account as an
 * _Account. Its other members return the application, class, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AccountSelector extends IDispatch
{
	public static final String INTERFACE_IDENTIFIER = "{00063103-0000-0000-C000-000000000046}";

	public abstract _Application getApplication()
		throws ComException;

	public abstract OlObjectClass getClassProperty()
		throws ComException;

	public abstract _NameSpace getSession()
		throws ComException;

	public abstract IDispatch getParent()
		throws ComException;

	public abstract _Account getSelectedAccount()
		throws ComException;
}

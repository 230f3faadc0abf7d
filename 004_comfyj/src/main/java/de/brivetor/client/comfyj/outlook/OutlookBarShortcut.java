/*
 * Declares a COM dispatch interface for one bar shortcut: its application, session, parent and
 * class, a readable, writable name and a Variant target; each method throws ComException on a
 * failed COM call.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface OutlookBarShortcut extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{00063075-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
	/**
	 * The icon is write-only here: no getter is declared, so callers pass it wrapped in a Variant
	 * and cannot read it back.
	 */
	public void setIcon(Variant icon)
		throws ComException;
	
	public _Application getApplication()
		throws ComException;
	
	public OlObjectClass getClassProperty()
		throws ComException;
	
	public _NameSpace getSession()
		throws ComException;
	
	public IDispatch getParent()
		throws ComException;
	
	public BStr getName()
		throws ComException;
	
	public void setName(BStr str)
		throws ComException;
	
	public Variant getTarget()
		throws ComException;
	
}

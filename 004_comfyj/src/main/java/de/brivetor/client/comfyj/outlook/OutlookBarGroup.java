/*
 * Declares a COM dispatch interface for one bar group: its application, session, parent and class,
 * its shortcuts, and a readable, writable name and view type; each method throws ComException when
 * the COM call fails.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface OutlookBarGroup extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{00063073-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
	public _Application getApplication()
		throws ComException;
	
	/**
	 * Object.getClass is final in Java, so the accessor for the class property cannot use that
	 * name.
	 */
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
	
	public _OutlookBarShortcuts getShortcuts()
		throws ComException;
	
	public OlOutlookBarViewType getViewType()
		throws ComException;
	
	public void setViewType(OlOutlookBarViewType viewType)
		throws ComException;
	
}

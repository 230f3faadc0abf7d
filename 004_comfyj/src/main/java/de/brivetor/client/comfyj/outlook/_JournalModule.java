/*
 * Declares a typed Java view of a journal navigation-module COM object. Each method reads or
 * writes one property, every call can throw ComException, and values travel as JNIWrapper types
 * such as BStr, Int32 and VariantBool rather than Java primitives.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _JournalModule extends IDispatch {
	
	/**
	 * Braced GUID naming the COM interface this type stands for; keep it unchanged.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630ED-0000-0000-C000-000000000046}";
	
	public _Application getApplication() throws ComException;
	public OlObjectClass getClassProperty() throws ComException;
	public _NameSpace getSession() throws ComException;
	public IDispatch getParent() throws ComException;
	public OlNavigationModuleType getNavigationModuleType() throws ComException;
	public BStr getName() throws ComException;
	public Int32 getPosition() throws ComException;
	public void setPosition(Int32 position) throws ComException;
	public VariantBool getVisible() throws ComException;
	public void setVisible(VariantBool visible) throws ComException;
	public _NavigationGroups getNavigationGroups() throws ComException;
}

/*
 * Declares a COM dispatch interface for a collection of user properties. It ties item, add, find
 * and remove to UserProperty, and it reports the collection's count and its application, session
 * and parent objects. Every call declares ComException, so a failure on the COM side reaches Java
 * as that exception.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface UserProperties extends IDispatch {
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{0006303D-0000-0000-C000-000000000046}";

	public UserProperty item(Variant index) throws ComException;

	public UserProperty add(BStr name, OlUserPropertyType type, Variant addToFolderFields,
			Variant displayFormat) throws ComException;

	/**
	 * This form of add takes one Variant array in place of the separate addToFolderFields and
	 * displayFormat parameters.
	 */
	public UserProperty add(BStr name, OlUserPropertyType type, Variant[] optionalArgs)
			throws ComException;

	public UserProperty add(BStr name, OlUserPropertyType type) throws ComException;

	public UserProperty find(BStr name, Variant custom) throws ComException;

	public UserProperty find(BStr name) throws ComException;

	public void remove(Int32 index) throws ComException;

	public _Application getApplication() throws ComException;

	public OlObjectClass getClassProperty() throws ComException;

	public _NameSpace getSession() throws ComException;

	public IDispatch getParent() throws ComException;

	public Int32 getCount() throws ComException;
}

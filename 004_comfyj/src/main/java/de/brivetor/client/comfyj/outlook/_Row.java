/*
 * Declares the dispatch interface for one row: column data comes back as untyped Variant values,
 * and helper calls turn such values into a BStr or a Date.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _Row extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630D3-0000-0000-C000-000000000046}";

	/**
	 * Takes a raw Variant, such as one returned by item or getValues, and returns a BStr.
	 */
	public BStr binaryToString(Variant propVal)throws ComException;

	public Variant getValues()throws ComException;

	public Variant item(Variant Index)throws ComException;

	public com.jniwrapper.win32.com.types.Date localTimeToUTC(Variant propVal)throws ComException;

	public com.jniwrapper.win32.com.types.Date UTCToLocalTime(Variant propVal)throws ComException;

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;

	public IDispatch getParent()throws ComException;
}

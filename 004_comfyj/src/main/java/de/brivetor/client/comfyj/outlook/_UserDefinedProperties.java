/*
 * Declares the Java contract for a collection of user-defined property objects behind IDispatch.
 * Callers add, find, fetch by index, remove and refresh entries, read the count, and walk up to
 * the application, session and parent. Each call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for UserDefinedProperties class item
 */
public interface _UserDefinedProperties extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{00063047-0000-0000-C000-000000000046}";

    /**
     * The index is a Variant, so the parameter type admits more than one kind of key.
     */
    public _UserDefinedProperty item(com.jniwrapper.win32.automation.types.Variant LPINDEX) throws ComException;

    /**
     * Fullest add overload: a name, an OlUserPropertyType, a single VALUE Variant and an LPFORMAT
     * Variant.
     */
    public _UserDefinedProperty add(com.jniwrapper.win32.automation.types.BStr LPNAME,
                                    OlUserPropertyType LPTYPE,
																	 com.jniwrapper.win32.automation.types.Variant VALUE,
																	 com.jniwrapper.win32.automation.types.Variant LPFORMAT)
            throws ComException;

		/**
		 * This overload passes an array of Variant VALUES in place of one value and format.
		 */
		public _UserDefinedProperty add(com.jniwrapper.win32.automation.types.BStr LPNAME,
                                    OlUserPropertyType LPTYPE,
																	 com.jniwrapper.win32.automation.types.Variant[] VALUES)
            throws ComException;

		/**
		 * Name and type only. This overload has no value or format parameters.
		 */
		public _UserDefinedProperty add(com.jniwrapper.win32.automation.types.BStr LPNAME,
                                    OlUserPropertyType LPTYPE)
            throws ComException;

    /**
     * Looks an entry up by its BStr name. The result is typed as _UserDefinedProperty.
     */
    public _UserDefinedProperty find(com.jniwrapper.win32.automation.types.BStr LPNAME) throws ComException;

    /**
     * remove takes an Int32 position, while item accepts a Variant.
     */
    public void remove(Int32 LPINDEX) throws ComException;

    public void refresh() throws ComException;

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public Int32 getCount() throws ComException;
}

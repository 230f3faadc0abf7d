package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Binding to a Columns collection. item and remove take a Variant index, so callers wrap the key
 * in a Variant before the call.
 */
public interface _Columns extends IDispatch {
    /**
     * The COM interface ID for Columns. It must match the type library.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630E1-0000-0000-C000-000000000046}";

    /**
     * Returns
     * a single Column object from a Columns collection.
     */
    _Column item(Variant index) throws ComException ;

    /**
     * Creates
     * a new Column object in a Columns collection.
     */
    _Column add(BStr name) throws ComException ;

    /**
     * Removes
     * an object from the Columns collection.
     */
    void remove(Variant index) throws ComException ;

    /**
     * Removes
     * all objects from the Columns collection.
     */
    void removeAll() throws ComException ;

    /**
     * The collection also carries the common Application, Class, Session and Parent members shared
     * by the other wrappers.
     */
    _Application getApplication() throws ComException ;

    /**
     * Renamed to avoid clashing with Object.getClass.
     */
    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * The parent is returned as plain IDispatch.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Returns
     * the number of elements in a collection.
     */
    Int32 getCount() throws ComException ;
}

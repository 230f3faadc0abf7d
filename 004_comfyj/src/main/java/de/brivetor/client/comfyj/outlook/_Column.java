/*
 * Declares a COM automation interface for a column object, exposing read-only getters for its
 * application, object class, session, parent and name.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _Column extends IDispatch {
    /**
     * Interface identifier in the braced GUID form COM uses to name interfaces.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630E5-0000-0000-C000-000000000046}";

    _Application getApplication() throws ComException ;

    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * The parent comes back untyped as IDispatch.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Returns
     * the name of the Column object.
     */
    BStr getName() throws ComException ;
}

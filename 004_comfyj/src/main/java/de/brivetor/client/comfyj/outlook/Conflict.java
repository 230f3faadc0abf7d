package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Java mapping for Conflict interface
 */
public interface Conflict extends IDispatch {
    /**
     * IID of this dispinterface; it must equal the registered value or a query for Conflict fails.
     */
    String INTERFACE_IDENTIFIER = "{000630C3-0000-0000-C000-000000000046}";

    /**
     * Perform dispatch method call.
     *
     * @return _Application
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    _Application getApplication()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return OlObjectClass
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    OlObjectClass getClassProperty()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return _NameSpace
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    _NameSpace getSession()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return IDispatch
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    IDispatch getParent()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return IDispatch
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    IDispatch getItem()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return BStr
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    BStr getName()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return OlObjectClass
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    OlObjectClass getType()
            throws ComException;

}

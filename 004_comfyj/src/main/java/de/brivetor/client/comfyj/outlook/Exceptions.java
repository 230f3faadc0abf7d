package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Java mapping for Exceptions interface
 */
public interface Exceptions extends IDispatch {
    /**
     * IID of this collection interface; the value must equal the registered one or a query for
     * Exceptions fails.
     */
    String INTERFACE_IDENTIFIER = "{0006304C-0000-0000-C000-000000000046}";

    /**
     * Perform dispatch method call.
     *
     * @return InterfaceException
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    InterfaceException item(Variant Index)
            throws ComException;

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
     * @return Int32
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Int32 getCount()
            throws ComException;

}

package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Java mapping for Conflicts interface
 */
public interface Conflicts extends IDispatch {
    /**
     * IID used when querying for this collection; a wrong value makes the query fail.
     */
    String INTERFACE_IDENTIFIER = "{000630C2-0000-0000-C000-000000000046}";

    /**
     * Perform dispatch method call.
     *
     * @return Conflict
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Conflict item(Variant Index)
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return Conflict
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Conflict getFirst()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return Conflict
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Conflict getLast()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return Conflict
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Conflict getNext()
            throws ComException;

    /**
     * Perform dispatch method call.
     *
     * @return Conflict
     * @throws com.jniwrapper.win32.com.ComException if call to COM failed.
     */
    Conflict getPrevious()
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

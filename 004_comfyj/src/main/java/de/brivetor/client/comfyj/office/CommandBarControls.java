/*
 * Declares the COM collection interface for the controls on one command bar. add creates a
 * CommandBarControl, getItem looks one up by a Variant index, getCount reports the size, and
 * get_NewEnum returns the raw IUnknown of an enumerator. Every call may throw ComException.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface CommandBarControls extends _IMsoDispObj
{
    public static final java.lang.String INTERFACE_IDENTIFIER = "{000C0306-0000-0000-C000-000000000046}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public CommandBarControl add(Variant type, Variant id, Variant param, Variant before, Variant temporary) throws ComException;

    /**
     * Variant-array form of add, with the arguments given as array elements instead of five named
     * parameters.
     */
    public CommandBarControl add(Variant[] params) throws ComException;

    public CommandBarControl add() throws ComException;

    // -----------------------------------------------------------
    // Properties
    // -----------------------------------------------------------

    public Int getCount() throws ComException;

    public CommandBarControl getItem(Variant index) throws ComException;

    public IUnknown get_NewEnum() throws ComException;

    public CommandBar getParent() throws ComException;
}

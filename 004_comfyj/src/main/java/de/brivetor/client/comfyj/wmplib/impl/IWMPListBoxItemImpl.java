package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPListBoxItem;

/**
 * Java implementation for COM interface 'IWMPListBoxItem'.
 * <p/>
 * MSDN library reference: <a
 * href="http://msdn.microsoft.com/library/en-us/multimed/htm/_wmp_sdk_reference_objects_and_events_3.asp">WMP SDK References: Objects and Events</a> </br>
 * <p/>
 * Interface identifier: {D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}.
 */
public class IWMPListBoxItemImpl extends IDispatchImpl implements IWMPListBoxItem
{
    /**
     * Interface identifier: {D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}.
     */
    public static final String INTERFACE_IDENTIFIER = "{D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}"; //$NON-NLS-1$

    /**
     * Interface identifier: {D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Creates new uninitialized COM object.
     */
    public IWMPListBoxItemImpl()
    {
        // Leaves the wrapper without an interface pointer until one is attached.
        super();
    }

    /**
     * Protected constructor required for internal technological purposes. Must be ignored.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    protected IWMPListBoxItemImpl(final IUnknownImpl ptr) throws ComException
    {
        // Used by clone to wrap the same pointer again.
        super( ptr );
    }

    /**
     * Wraps specified COM object. Type of specified COM object is not checked.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    public IWMPListBoxItemImpl(final IUnknown ptr) throws ComException
    {
        // The pointer's interface type is not verified; a wrong one fails only when "value" is
        // dispatched.
        super( ptr );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPListBoxItemImpl(final CLSID clsid, final ClsCtx clsctx) throws ComException
    {
        // Records the class and context only; no interface pointer is attached yet.
        super( clsid, clsctx );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context and wraps given COM object.
     * Type of specified COM object for wrapping is not checked.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param ptr
     *            pointer to underlying COM interface.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPListBoxItemImpl(final CLSID clsid, final IUnknownImpl ptr, final ClsCtx clsctx) throws ComException
    {
        // The pointer's type is not checked, as with the other wrapping constructors.
        super( clsid, ptr, clsctx );
    }

    /**
     * Indicates the listbox item value.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setValue(final BStr value) throws ComException
    {
        // Only a setter exists for "value" on this wrapper. A null is sent as PTR_NULL so the
        // argument array holds no Java null.
        Automation.setDispatchProperty( this, "value", new Parameter[] { //$NON-NLS-1$
                value == null ? PTR_NULL : value } );
    }

    /**
     * Returns interface identifier - {D255DFB8-C22A-42CF-B8B7-F15D7BCF65D6}.
     */
    public IID getIID()
    {
        // The static IID is shared by every instance of this class.
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The copy shares the underlying COM interface with this instance.
        return new IWMPListBoxItemImpl( this );
    }

}

package de.brivetor.client.comfyj.acctrllib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.acctrllib.IAcCtrlApplication;

/**
 * IAcCtrlApplication implementation.
 * <p>
 * This class implements the IAcCtrlApplication COM interface.
 *
 */
public class IAcCtrlApplicationImpl
        extends IDispatchImpl
        implements IAcCtrlApplication
{
    /**
     * IAcCtrlApplication interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{0DF7EE11-3826-11D5-96EB-001083341C20}"; //$NON-NLS-1$

    /**
     * Protected constructor for the coclass.
     *
     * @param original object to copy
     */
    protected IAcCtrlApplicationImpl(IUnknownImpl original)
            throws ComException
    {
        // Used by clone to make a wrapper over the same underlying interface.
        super(original);
    }

    /**
     * Creates an instance of the coclass from the IUnknown implementation.
     *
     * @param unknown source unknown
     * @throws ComException if source or IID not supported
     */
    public IAcCtrlApplicationImpl(IUnknown unknown)
            throws ComException
    {
        // Queries the given object for this interface's IID; fails with ComException if it is
        // unsupported.
        super(unknown);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid coclass id
     * @param clsCtx CLASSCTX flags
     * @throws ComException if source or IID not supported
     */
    public IAcCtrlApplicationImpl(CLSID clsid, ClsCtx clsCtx)
            throws ComException
    {
        // Creates a new COM object of the given class and binds it to this interface.
        super(clsid, clsCtx);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid              coclass id
     * @param parentUnknownImpl  server application creating object (used for embedding)
     * @param clsCtx             CLASSCTX flags
     * @throws ComException      if source or IID not supported
     */
    public IAcCtrlApplicationImpl(CLSID clsid, IUnknownImpl parentUnknownImpl, ClsCtx clsCtx)
            throws ComException
    {
        // The parent is passed on for aggregation or embedding of the created object.
        super(clsid, parentUnknownImpl, clsCtx);
    }

    /**
     * Default constructor for the coclass.
     */
    public IAcCtrlApplicationImpl()
    {
    }

    /**
     * Wrapper for the <i>CreateInstanceOnServer</i> method.
     *
     * @param progID progID
     * @return the method call result.
     * @throws ComException on error
     */
    public IDispatch createInstanceOnServer(BStr progID)
            throws ComException
    {
        // Result holder the server fills through the pointer below; it is returned even if the
        // server leaves it empty.
        IDispatchImpl pRetVal = new IDispatchImpl();
        // Slot 7 is the first method after the seven IUnknown and IDispatch slots (0 to 6). A null
        // progID is sent as a null pointer rather than rejected.
        invokeStandardVirtualMethod(7, (byte) 2,	new Parameter[] {(progID == null ? PTR_NULL : progID),(pRetVal == null ? PTR_NULL : new Pointer(pRetVal))});
        return pRetVal;
    }

    /**
     * Wrapper for the <i>SetMultiUse</i> method.
     *
     * @throws ComException on error
     */
    public void setMultiUse()
            throws ComException
    {
        // Slot 8 follows CreateInstanceOnServer in the vtable; the slot numbers must match the
        // server's interface layout exactly.
        invokeStandardVirtualMethod(8, (byte) 2,	new Parameter[] {});
    }

    /**
     * Gets IID of this interface.
     *
     * @return IID of this interface
     */
    public IID getIID()
    {
        // One IID shared by all instances, used by queryInterface to request this interface.
        return IAcCtrlApplicationImpl._iid;
    }

    /**
     * Create a full copy of this object.
     *
     * @return a full copy of this object.
     */
    public Object clone()
    {
        // The copy wraps the same interface pointer as this object.
        return new IAcCtrlApplicationImpl(this);
    }

    // Interface ID
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
}

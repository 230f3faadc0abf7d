/*
 * Wraps a COM automation collection so Java callers can read it through the Exceptions interface.
 * Every getter and item() forwards its member name to Automation over IDispatch. The reply is
 * built as the Impl class passed in and then cast to the interface type, so each pair of cast and
 * class must stay in step. Apart from the pointer held by the superclass, the only state is the
 * static IID that getIID() returns.
 */
package de.brivetor.client.comfyj.outlook.impl;

import de.brivetor.client.comfyj.outlook.InterfaceException;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class ExceptionsImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.Exceptions
{
    /**
     * The interface ID in text form. It is parsed once into _iid when the class loads, and every
     * instance shares that parsed value.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006304C-0000-0000-C000-000000000046}"; //$NON-NLS-1$
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(
            INTERFACE_IDENTIFIER);

    public ExceptionsImpl()
    {
        super();
    }

    protected ExceptionsImpl(com.jniwrapper.win32.com.impl.IUnknownImpl impl) throws com.jniwrapper.win32.com.ComException
    {
        super(impl);
    }

    public ExceptionsImpl(com.jniwrapper.win32.com.IUnknown pointer) throws com.jniwrapper.win32.com.ComException
    {
        super(pointer);
    }

    /**
     * Creates a new COM object from a class ID in the given execution context, rather than
     * wrapping an object that already exists.
     */
    public ExceptionsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsctx);
    }

    public ExceptionsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl impl, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, impl, clsctx);
    }

    public InterfaceException item(com.jniwrapper.win32.automation.types.Variant index) throws com.jniwrapper.win32.com.ComException
    {
        // The index Variant is passed through unchanged. The returned dispatch pointer is wrapped
        // as InterfaceExceptionImpl, and that is what makes the cast to InterfaceException hold.
        return (InterfaceException) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Item", new com.jniwrapper.Parameter[]{index}, InterfaceExceptionImpl.class); //$NON-NLS-1$
    }

    public _Application getApplication() throws com.jniwrapper.win32.com.ComException
    {
        return (_Application) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Application", //$NON-NLS-1$
                new com.jniwrapper.Parameter[]{}, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass() is final and cannot be overridden. It reads
     * the COM property called Class and wraps the result as OlObjectClass.
     */
    public OlObjectClass getClassProperty() throws com.jniwrapper.win32.com.ComException
    {
        return (OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Class", //$NON-NLS-1$
                new com.jniwrapper.Parameter[]{}, OlObjectClass.class);
    }

    public _NameSpace getSession() throws com.jniwrapper.win32.com.ComException
    {
        return (_NameSpace) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Session", //$NON-NLS-1$
                new com.jniwrapper.Parameter[]{}, _NameSpaceImpl.class);
    }

    /**
     * The parent's type is not fixed here, so the result is wrapped only as a plain IDispatchImpl.
     */
    public com.jniwrapper.win32.automation.IDispatch getParent() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", //$NON-NLS-1$
                new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * The count comes back as a JNIWrapper Int32 wrapper, not a Java int, so callers read the
     * number from that wrapper.
     */
    public com.jniwrapper.Int32 getCount() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Count", //$NON-NLS-1$
                new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    /**
     * Builds a new wrapper from this one through a constructor instead of calling Object.clone(),
     * so no CloneNotSupportedException can arise.
     */
    public Object clone()
    {
        return new ExceptionsImpl(this);
    }
}

/*
 * Forwards the single NewExplorer event of an Explorers event interface to a COM object by name
 * through Automation.invokeDispatch. The interface ID is kept in a static field for getIID().
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;

import de.brivetor.client.comfyj.outlook._Explorer;

public class ExplorersEventsImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.ExplorersEvents
{
    public static final String INTERFACE_IDENTIFIER = "{00063078-0000-0000-C000-000000000046}"; //$NON-NLS-1$
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(
            INTERFACE_IDENTIFIER);

    public ExplorersEventsImpl()
    {
        super();
    }

    protected ExplorersEventsImpl(com.jniwrapper.win32.com.impl.IUnknownImpl impl) throws com.jniwrapper.win32.com.ComException
    {
        super(impl);
    }

    public ExplorersEventsImpl(com.jniwrapper.win32.com.IUnknown pointer) throws com.jniwrapper.win32.com.ComException
    {
        super(pointer);
    }

    public ExplorersEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsctx);
    }

    public ExplorersEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl impl, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, impl, clsctx);
    }

    public void newExplorer(_Explorer pExplorer)
    {
        // pExplorer is already a COM wrapper, so it goes in as a Parameter. A null explorer
        // becomes PTR_NULL, so the one-element array never contains a Java null.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "NewExplorer", new Parameter[]{pExplorer == null ? PTR_NULL : (Parameter) pExplorer}, void.class); //$NON-NLS-1$
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper from this instance through a constructor instead of calling
        // Object.clone().
        return new ExplorersEventsImpl(this);
    }
}

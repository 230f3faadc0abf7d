/*
 * Forwards three folder events (add, remove and change) to a COM object by name through
 * Automation.invokeDispatch, each with no result. The add and change events carry the affected
 * MAPIFolder, while the remove event carries nothing.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;

import de.brivetor.client.comfyj.outlook.MAPIFolder;

public class FoldersEventsImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.FoldersEvents
{
    /**
     * The interface ID, parsed once into _iid and shared by all instances.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063076-0000-0000-C000-000000000046}"; //$NON-NLS-1$
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(
            INTERFACE_IDENTIFIER);

    public FoldersEventsImpl()
    {
        super();
    }

    protected FoldersEventsImpl(com.jniwrapper.win32.com.impl.IUnknownImpl impl) throws com.jniwrapper.win32.com.ComException
    {
        super(impl);
    }

    public FoldersEventsImpl(com.jniwrapper.win32.com.IUnknown pointer) throws com.jniwrapper.win32.com.ComException
    {
        super(pointer);
    }

    public FoldersEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsctx);
    }

    public FoldersEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl impl, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, impl, clsctx);
    }

    public void folderAdd(MAPIFolder pFolder)
    {
        // The folder wrapper itself is passed as the Parameter. A null folder is sent as PTR_NULL,
        // so the array holds no Java null.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "FolderAdd", new Parameter[]{pFolder == null ? PTR_NULL : (Parameter) pFolder}, void.class); //$NON-NLS-1$
    }

    public void folderRemove()
    {
        // Remove names no folder, so an empty Parameter array is passed.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "FolderRemove", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void folderChange(MAPIFolder pFolder)
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "FolderChange", new Parameter[]{pFolder == null ? PTR_NULL : (Parameter) pFolder}, void.class); //$NON-NLS-1$
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper from this instance through a constructor instead of calling
        // Object.clone().
        return new FoldersEventsImpl(this);
    }
}

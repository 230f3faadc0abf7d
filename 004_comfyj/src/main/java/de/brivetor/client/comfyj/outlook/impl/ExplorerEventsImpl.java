/*
 * Lets Java code raise the events of an Explorer event interface on a COM object by name. Each
 * method passes its member name and arguments to Automation.invokeDispatch and expects no return
 * value. Cancel flags go by pointer so that the called side can write into them. Null arguments
 * for objects or flags are swapped for PTR_NULL, so the parameter array never holds a Java null.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.VariantBool;

public class ExplorerEventsImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.ExplorerEvents
{
    public static final String INTERFACE_IDENTIFIER = "{0006304F-0000-0000-C000-000000000046}"; //$NON-NLS-1$
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(
            INTERFACE_IDENTIFIER);

    public ExplorerEventsImpl()
    {
        super();
    }

    protected ExplorerEventsImpl(com.jniwrapper.win32.com.impl.IUnknownImpl impl) throws com.jniwrapper.win32.com.ComException
    {
        super(impl);
    }

    public ExplorerEventsImpl(com.jniwrapper.win32.com.IUnknown pointer) throws com.jniwrapper.win32.com.ComException
    {
        super(pointer);
    }

    public ExplorerEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsctx);
    }

    public ExplorerEventsImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl impl, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, impl, clsctx);
    }

    public void activate()
    {
        // Calls with no arguments pass an empty Parameter array rather than null, and they pass
        // void.class as the result type.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Activate", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void folderSwitch()
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "FolderSwitch", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void beforeFolderSwitch(com.jniwrapper.win32.automation.IDispatch newFolder, VariantBool cancel)
    {
        // newFolder is already a COM object, so it goes in directly as a Parameter. cancel is
        // wrapped in a Pointer, so the callee receives the address of the VariantBool, and a value
        // written there shows up in the caller's object.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeFolderSwitch", new Parameter[]{newFolder == null ? PTR_NULL : (Parameter) newFolder, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void viewSwitch()
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "ViewSwitch", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void beforeViewSwitch(com.jniwrapper.win32.automation.types.Variant newView, VariantBool cancel)
    {
        // newView goes in by value as given. Only cancel is checked for null and passed by
        // reference.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeViewSwitch", new Parameter[]{newView, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void deactivate()
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Deactivate", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void selectionChange()
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SelectionChange", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void close()
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Close", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper from this instance through a constructor instead of calling
        // Object.clone().
        return new ExplorerEventsImpl(this);
    }
}

/*
 * Forwards Explorer events to a COM object by name through Automation.invokeDispatch, each call
 * with a void result. It covers the same eight events that ExplorerEventsImpl forwards. It adds
 * four window events (maximize, minimize, move, size), item copy, cut and paste, and
 * attachment-selection change. Cancel flags and the pasted clipboard content are passed by pointer
 * so the called side can write into them. A null object or pointer argument becomes PTR_NULL. Some
 * methods declare ComException and some do not, but all of them use the same call path.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.VariantBool;

import de.brivetor.client.comfyj.outlook.ExplorerEvents_10;
import de.brivetor.client.comfyj.outlook.MAPIFolder;

public class ExplorerEvents_10Impl extends com.jniwrapper.win32.automation.impl.IDispatchImpl
        implements ExplorerEvents_10
{
    /**
     * This ID differs from the one in ExplorerEventsImpl, so the two wrappers report different
     * interfaces from getIID() even though they share eight methods.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006300F-0000-0000-C000-000000000046}"; //$NON-NLS-1$
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(
            INTERFACE_IDENTIFIER);

    public ExplorerEvents_10Impl()
    {
        super();
    }

    protected ExplorerEvents_10Impl(com.jniwrapper.win32.com.impl.IUnknownImpl impl) throws com.jniwrapper.win32.com.ComException
    {
        super(impl);
    }

    public ExplorerEvents_10Impl(com.jniwrapper.win32.com.IUnknown pointer) throws com.jniwrapper.win32.com.ComException
    {
        super(pointer);
    }

    public ExplorerEvents_10Impl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsctx);
    }

    public ExplorerEvents_10Impl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl impl, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, impl, clsctx);
    }

    public void activate() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Activate", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void folderSwitch() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "FolderSwitch", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void beforeFolderSwitch(com.jniwrapper.win32.automation.IDispatch newFolder, VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        // newFolder goes in as the object itself, and cancel goes in as a Pointer to the
        // VariantBool. Each becomes PTR_NULL when null, so a call with both null sends two null
        // pointers.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeFolderSwitch", new Parameter[]{newFolder == null ? PTR_NULL : (Parameter) newFolder, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void viewSwitch() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "ViewSwitch", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void beforeViewSwitch(com.jniwrapper.win32.automation.types.Variant newView, VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        // newView is sent by value without a null check. cancel is sent by reference, or as
        // PTR_NULL when it is null.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeViewSwitch", new Parameter[]{newView, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void deactivate() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Deactivate", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void selectionChange() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SelectionChange", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void close() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Close", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public void beforeMaximize(VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        // Each of the four window events takes only a cancel flag. The flag is passed as a Pointer
        // so the handler can set it, and a null flag is sent as PTR_NULL.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeMaximize", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void beforeMinimize(VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeMinimize", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void beforeMove(VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeMove", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void beforeSize(VariantBool cancel) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeSize", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    /**
     * Item copy and cut carry only the cancel flag and pass it the same way as the window events.
     * Unlike those events, these methods declare no ComException.
     */
    public void beforeItemCopy(VariantBool cancel)
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeItemCopy", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void beforeItemCut(VariantBool cancel)
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeItemCut", new Parameter[]{cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void beforeItemPaste(com.jniwrapper.win32.automation.types.Variant clipboardContent, MAPIFolder target, VariantBool cancel)
    {
        // The three arguments go in this order. clipboardContent goes by pointer, unlike newView
        // in beforeViewSwitch, which goes by value. target goes as the folder object itself.
        // cancel goes by pointer. Each null becomes PTR_NULL, so with all three null the call
        // receives three null pointers.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "BeforeItemPaste", new Parameter[]{clipboardContent == null ? PTR_NULL : new Pointer(clipboardContent), target == null ? PTR_NULL : (Parameter) target, cancel == null ? PTR_NULL : new Pointer(cancel)}, void.class); //$NON-NLS-1$
    }

    public void attachmentSelectionChange() throws com.jniwrapper.win32.com.ComException
    {
        // There is no argument, so an empty Parameter array is sent.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "AttachmentSelectionChange", new Parameter[]{}, void.class); //$NON-NLS-1$
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper from this instance through a constructor instead of calling
        // Object.clone().
        return new ExplorerEvents_10Impl(this);
    }
}

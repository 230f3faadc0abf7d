/*
 * Wraps the COM collection of folders beneath an Outlook folder and drives it through late-bound
 * IDispatch calls made by the jniwrapper Automation helper. Item, Add and the GetFirst, GetLast,
 * GetNext and GetPrevious calls all return their folder wrapped as MAPIFolderImpl. The traversal
 * calls send no arguments, so any position they step through is held by the COM collection; this
 * class keeps no cursor of its own. Apart from the static interface id, the class holds no state.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Folders;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _FoldersImpl extends IDispatchImpl implements _Folders {

    public final static java.lang.String INTERFACE_IDENTIFIER =
            "{00063040-0000-0000-C000-000000000046}";

    /**
     * Parsed once from INTERFACE_IDENTIFIER and returned by getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public _FoldersImpl() {
    }

    /**
     * Creates an object, that uses the specified implementation as a delegate.
     *
     * @param impl implementation to use.
     * @throws com.jniwrapper.win32.com.ComException
     */
    protected _FoldersImpl(IUnknownImpl impl) throws ComException {
        super(impl);
    }

    public _FoldersImpl(IUnknown obj) throws ComException {
        super(obj);
    }

    public _FoldersImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an object with the specified clsid using the specified implementation as a delegate.
     *
     * @param clsid   object identifier.
     * @param impl    implementation to use.
     * @param clsctx  class context.
     * @throws com.jniwrapper.win32.com.ComException
     */
    public _FoldersImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
        super(clsid, impl, clsctx);
    }

    /**
     * Index is a Variant passed unchanged; the folder comes back wrapped as MAPIFolderImpl.
     */
    public MAPIFolder item(Variant Index) throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "Item", new Parameter[]{
            Index,
        }, MAPIFolderImpl.class);
    }

    /**
     * A null Name is sent as PTR_NULL, while the Type Variant is sent unchanged in the second
     * slot.
     */
    public MAPIFolder add(BStr Name, Variant Type) throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "Add", new Parameter[]{
            (Name == null) ? PTR_NULL : Name,
            Type,
        }, MAPIFolderImpl.class);
    }

    /**
     * Type is left out by putting Variant.createUnspecifiedParameter() in its slot, which keeps
     * Name as the first of two positional arguments.
     */
    public MAPIFolder add(BStr Name) throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "Add", new Parameter[]{
            (Name == null) ? PTR_NULL : Name,
            Variant.createUnspecifiedParameter(),
        }, MAPIFolderImpl.class);
    }

    /**
     * Sends no arguments; whatever starting point the traversal needs is set on the COM
     * collection.
     */
    public MAPIFolder getFirst() throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "GetFirst", new Parameter[]{
        }, MAPIFolderImpl.class);
    }

    public MAPIFolder getLast() throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "GetLast", new Parameter[]{
        }, MAPIFolderImpl.class);
    }

    /**
     * Sends no arguments and depends on the position the COM collection holds from earlier
     * traversal calls.
     */
    public MAPIFolder getNext() throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "GetNext", new Parameter[]{
        }, MAPIFolderImpl.class);
    }

    public MAPIFolder getPrevious() throws ComException {
        return (MAPIFolder) Automation.invokeDispatch(this, "GetPrevious", new Parameter[]{
        }, MAPIFolderImpl.class);
    }

    /**
     * Remove takes an Int32 index, while item takes a Variant.
     */
    public void remove(Int32 Index) throws ComException {
        Automation.invokeDispatch(this, "Remove", new Parameter[]{
            Index,
        }, void.class);
    }

    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{
        }, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because a no-argument getClass would clash with the final
     * Object.getClass.
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{
        }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{
        }, _NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{
        }, IDispatchImpl.class);
    }

    /**
     * Count is fetched fresh on every call.
     */
    public Int32 getCount() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{
        }, Int32.class);
    }

    /**
     * RawTable comes back only as a bare IUnknownImpl; no richer wrapper is chosen for it here.
     */
    public IUnknown getRawTable() throws ComException {
        return (IUnknown) Automation.getDispatchProperty(this, "RawTable", new Parameter[]{
        }, IUnknownImpl.class);
    }

    public IID getIID() {
        return _iid;
    }

    /**
     * Returns a new wrapper built from this one.
     */
    public Object clone() {
        return new _FoldersImpl(this);
    }

}

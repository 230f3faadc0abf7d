/*
 * Wraps the COM collection of Outlook explorer windows and reaches it through late-bound IDispatch
 * calls made by the jniwrapper Automation helper. Item and Add build their result as an
 * _ExplorerImpl, so callers receive explorer wrappers directly. The remaining getters read
 * collection properties such as Count and Parent. The only state is the static interface id that
 * getIID returns.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlFolderDisplayMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Explorer;
import de.brivetor.client.comfyj.outlook._Explorers;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ExplorersImpl extends IDispatchImpl implements _Explorers {

    public final static java.lang.String INTERFACE_IDENTIFIER =
            "{0006300A-0000-0000-C000-000000000046}";

    /**
     * Parsed once from INTERFACE_IDENTIFIER and shared by all instances.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public _ExplorersImpl() {
    }

    /**
     * Creates an object, that uses the specified implementation as a delegate.
     *
     * @param impl implementation to use.
     * @throws com.jniwrapper.win32.com.ComException
     */
    protected _ExplorersImpl(IUnknownImpl impl) throws ComException {
        super(impl);
    }

    public _ExplorersImpl(IUnknown obj) throws ComException {
        super(obj);
    }

    public _ExplorersImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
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
    public _ExplorersImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
        super(clsid, impl, clsctx);
    }

    /**
     * Index is a Variant passed unchanged, so the COM collection decides how to read it; the
     * result is wrapped as _ExplorerImpl.
     */
    public _Explorer item(Variant Index) throws ComException {
        return (_Explorer) Automation.invokeDispatch(this, "Item", new Parameter[]{
            Index,
        }, _ExplorerImpl.class);
    }

    /**
     * Folder and DisplayMode are sent positionally in that order.
     */
    public _Explorer add(Variant Folder, OlFolderDisplayMode DisplayMode) throws ComException {
        return (_Explorer) Automation.invokeDispatch(this, "Add", new Parameter[]{
            Folder,
            DisplayMode,
        }, _ExplorerImpl.class);
    }

    /**
     * This one-argument overload puts PTR_NULL in the DisplayMode slot, so the call still sends
     * two positional arguments with Folder first.
     */
    public _Explorer add(Variant Folder) throws ComException {
        return (_Explorer) Automation.invokeDispatch(this, "Add", new Parameter[]{
            Folder,
            PTR_NULL,
        }, _ExplorerImpl.class);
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
     * Count is read from the COM object on every call; nothing is cached.
     */
    public Int32 getCount() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{
        }, Int32.class);
    }

    public IID getIID() {
        return _iid;
    }

    /**
     * Returns a new wrapper built from this one.
     */
    public Object clone() {
        return new _ExplorersImpl(this);
    }

}

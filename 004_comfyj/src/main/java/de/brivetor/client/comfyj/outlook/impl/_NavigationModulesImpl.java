/*
 * Wraps a COM collection of navigation modules and turns Java calls into by-name dispatch calls.
 * The two lookups use Automation.invokeDispatch and differ only in their argument: a Variant
 * index, or an OlNavigationModuleType enum. Both results are wrapped as _NavigationModuleImpl, so
 * lookups lead straight into that class's property accessors. The remaining members are read-only
 * properties fetched with Automation.getDispatchProperty. Nothing is stored on the Java side
 * except the static IID.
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

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationModule;
import de.brivetor.client.comfyj.outlook._NavigationModules;

/**
 * <b>_NavigationModules Interface</b>
 * <br>
 * IID: {000630E7-0000-0000-C000-000000000046}
 * <p>
 */
public class _NavigationModulesImpl
        extends IDispatchImpl
        implements _NavigationModules
{

    public final static String INTERFACE_IDENTIFIER          = "{000630E7-0000-0000-C000-000000000046}";

    /**
     * Computed once from INTERFACE_IDENTIFIER; getIID returns it, so changing one without the
     * other breaks the match.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    public _NavigationModulesImpl()
    {
    }

    protected _NavigationModulesImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NavigationModulesImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    public _NavigationModulesImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    /**
     * Creation with a parent and context is left to IDispatchImpl; exceptions are not caught here.
     */
    public _NavigationModulesImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, parent, clsCtx);
    }

    /**
     * Method {@code _NavigationModule Item(Variant Index)}
     */
    public _NavigationModule item(final Variant index) throws ComException
    {
        // index is forwarded untouched as a Variant; validating it is left to the COM side, which
        // reports bad values as ComException.
        return (_NavigationModule) Automation.invokeDispatch(this,
                                                              "Item",
                                                              new Parameter[]{ index },
                                                              _NavigationModuleImpl.class);
    }

    /**
     * Method {@code _NavigationModule GetNavigationModule(OlNavigationModuleType ModuleType)}
     */
    public _NavigationModule getNavigationModule(final OlNavigationModuleType moduleType) throws ComException
    {
        // Looks a module up by its type instead of by index. moduleType is passed without a null
        // check, and the result is wrapped like item's.
        return (_NavigationModule) Automation.invokeDispatch(this,
                                                              "GetNavigationModule",
                                                              new Parameter[]{ moduleType },
                                                              _NavigationModuleImpl.class);
    }

    /**
     * Get the method {@code _Application get()}
     */
    public _Application getApplication() throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
    }

    /**
     * Get the method {@code long get()}
     */
    public OlObjectClass getClassProperty() throws ComException
    {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
    }

    /**
     * Get the method {@code _NameSpace get()}
     */
    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
    }

    /**
     * Get the method {@code IDispatch get()}
     */
    public IDispatch getParent() throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    /**
     * Get the method {@code long get()}
     */
    public Int32 getCount() throws ComException
    {
        // Fetched from COM on every call rather than cached, so two calls can differ if the
        // collection changes in between.
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Produces a new wrapper built from this one through a reference-taking constructor,
        // without requesting a new object by class id.
        return new _NavigationModulesImpl(this);
    }
}

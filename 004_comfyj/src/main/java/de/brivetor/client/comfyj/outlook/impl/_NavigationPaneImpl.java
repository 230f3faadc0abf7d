/*
 * Wraps a COM navigation-pane object and links to the module classes in this package. Properties
 * are read and written by name through Automation, with the target class deciding each result's
 * Java type. Getting Modules yields a _NavigationModulesImpl, and getting CurrentModule yields a
 * _NavigationModuleImpl. A typical path therefore runs pane, then modules collection, then a
 * single module. Choosing the current module is the one call not made by name: it goes through
 * invokeStandardVirtualMethod with fixed numeric arguments. The class keeps no Java-side state
 * beyond the static IID.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationModule;
import de.brivetor.client.comfyj.outlook._NavigationModules;
import de.brivetor.client.comfyj.outlook._NavigationPane;

/**
 * <b>_NavigationPane Interface</b>
 * <br>
 * IID: {000630E6-0000-0000-C000-000000000046}
 * <p>
 */
public class _NavigationPaneImpl
        extends IDispatchImpl
        implements _NavigationPane
{

    public final static String INTERFACE_IDENTIFIER          = "{000630E6-0000-0000-C000-000000000046}";

    /**
     * Built from INTERFACE_IDENTIFIER once at class load; getIID hands out this same instance, so
     * the two must match.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    public _NavigationPaneImpl()
    {
    }

    protected _NavigationPaneImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NavigationPaneImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    /**
     * Leaves object creation to IDispatchImpl; a ComException from it reaches the caller
     * unchanged.
     */
    public _NavigationPaneImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    public _NavigationPaneImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, parent, clsCtx);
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
     * Get the method {@code VariantBool get()}
     */
    public VariantBool getIsCollapsed() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "IsCollapsed", new Parameter[]{}, VariantBool.class);
    }

    /**
     * Set the method {@code VariantBool put()}
     */
    public void setIsCollapsed(final VariantBool isCollapsed) throws ComException
    {
        // isCollapsed is placed in the array as given, with no null substitution.
        Automation.setDispatchProperty(this, "IsCollapsed", new Parameter[]{ isCollapsed });
    }

    /**
     * Get the method {@code _NavigationModule get()}
     */
    public _NavigationModule getCurrentModule() throws ComException
    {
        // The current module comes back wrapped as _NavigationModuleImpl, the same type item and
        // getNavigationModule in the modules collection return.
        return (_NavigationModule) Automation.getDispatchProperty(this,
                                                                   "CurrentModule",
                                                                   new Parameter[]{},
                                                                   _NavigationModuleImpl.class);
    }

    /**
     * Set the method {@code void SetCurrentModule(_NavigationModule Module)}
     */
    public void setCurrentModuleByRef(final _NavigationModule module) throws ComException
    {
        // Unlike the other members, this does not look up a name. The fixed numeric arguments go
        // to invokeStandardVirtualMethod as they stand and must agree with the interface
        // identified by _iid. A null module is sent as PTR_NULL. Any other module is cast to
        // Parameter, so an implementation that is not a Parameter fails with ClassCastException
        // before the call.
        invokeStandardVirtualMethod(0xe, (byte) 0x2, new Parameter[]{ (module == null) ? PTR_NULL : (Parameter) module });
    }

    /**
     * Get the method {@code long get()}
     */
    public Int32 getDisplayedModuleCount() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "DisplayedModuleCount", new Parameter[]{}, Int32.class);
    }

    /**
     * Set the method {@code long put()}
     */
    public void setDisplayedModuleCount(final Int32 displayedModuleCount) throws ComException
    {
        // The count is passed through unchanged; limits on its value are enforced, if at all, by
        // the COM side and reported as ComException.
        Automation.setDispatchProperty(this, "DisplayedModuleCount", new Parameter[]{ displayedModuleCount });
    }

    /**
     * Get the method {@code _NavigationModules get()}
     */
    public _NavigationModules getModules() throws ComException
    {
        // Wrapped as _NavigationModulesImpl, from which modules can be fetched by index or by
        // type.
        return (_NavigationModules) Automation.getDispatchProperty(this, "Modules", new Parameter[]{}, _NavigationModulesImpl.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Returns a new wrapper made from this one through the reference-taking constructor, not a
        // new COM object.
        return new _NavigationPaneImpl(this);
    }
}

/*
 * Wraps a COM collection of navigation groups and forwards each Java call to it. Lookup, creation
 * and default-group retrieval go through Automation.invokeDispatch by method name. The shared
 * properties go through Automation.getDispatchProperty. In both cases the class argument decides
 * which Java wrapper is built for the result, mostly _NavigationGroupImpl. Deletion works
 * differently: it calls invokeStandardVirtualMethod on this wrapper with fixed numeric arguments
 * instead of a name, so it relies on the native interface layout rather than on name lookup. No
 * Java-side state is kept besides the static IID.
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

import de.brivetor.client.comfyj.outlook.OlGroupType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationGroup;
import de.brivetor.client.comfyj.outlook._NavigationGroups;

/**
 * <b>_NavigationGroups Interface</b>
 * <br>
 * IID: {000630EF-0000-0000-C000-000000000046}
 * <p>
 */
public class _NavigationGroupsImpl
        extends IDispatchImpl
        implements _NavigationGroups
{

    public final static String INTERFACE_IDENTIFIER          = "{000630EF-0000-0000-C000-000000000046}";

    /**
     * Created once from INTERFACE_IDENTIFIER; getIID returns this instance, so the two must stay
     * in step.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    public _NavigationGroupsImpl()
    {
    }

    protected _NavigationGroupsImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NavigationGroupsImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    /**
     * Delegates creation to IDispatchImpl; a ComException from it reaches the caller unchanged.
     */
    public _NavigationGroupsImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    public _NavigationGroupsImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, parent, clsCtx);
    }

    /**
     * Method {@code _NavigationGroup Item(Variant Index)}
     */
    public _NavigationGroup item(final Variant index) throws ComException
    {
        // index is passed through as a Variant unchanged, so Java does no range or type checking;
        // an index the COM side rejects comes back as ComException.
        return (_NavigationGroup) Automation.invokeDispatch(this, "Item", new Parameter[]{ index }, _NavigationGroupImpl.class);
    }

    /**
     * Method {@code _NavigationGroup Create(BSTR GroupName)}
     */
    public _NavigationGroup create(final BStr groupName) throws ComException
    {
        // A null groupName becomes PTR_NULL before the call. The new group is wrapped as
        // _NavigationGroupImpl, so its name and position can then be changed through that class.
        return (_NavigationGroup) Automation.invokeDispatch(this, "Create", new Parameter[]{ (groupName == null) ? PTR_NULL
                                                                                                                 : groupName }, _NavigationGroupImpl.class);
    }

    /**
     * Method {@code void Delete(_NavigationGroup NavigationGroup)}
     */
    public void delete(final _NavigationGroup navigationGroup) throws ComException
    {
        // Not looked up by name like the other calls; the fixed numeric arguments are passed as
        // they stand and must agree with the interface identified by _iid. A null group is sent as
        // PTR_NULL. Any other argument is cast to Parameter, so a _NavigationGroup implementation
        // that is not a Parameter fails with ClassCastException before anything reaches COM.
        invokeStandardVirtualMethod(0xe, (byte) 0x2, new Parameter[]{ (navigationGroup == null) ? PTR_NULL
                                                                                                : (Parameter) navigationGroup });
    }

    /**
     * Method {@code _NavigationGroup GetDefaultNavigationGroup(OlGroupType GroupType)}
     */
    public _NavigationGroup getDefaultNavigationGroup(final OlGroupType groupType) throws ComException
    {
        // groupType is the single argument and is not null-checked; the result is wrapped the same
        // way as item's.
        return (_NavigationGroup) Automation.invokeDispatch(this, "GetDefaultNavigationGroup", new Parameter[]{ groupType },
                                                             _NavigationGroupImpl.class);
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
        // Read live on each call, so the value can go stale if groups are created or deleted
        // before a following item lookup.
        return (Int32) Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Returns a new wrapper built from this one through a reference-taking constructor, not a
        // new COM object requested by class id.
        return new _NavigationGroupsImpl(this);
    }
}

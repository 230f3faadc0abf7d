/*
 * Wraps a COM dispatch object so Java code can read and write its properties by name. Each
 * accessor hands Automation three things: this wrapper, a property name and a Parameter array,
 * which is empty for reads and has one element for writes. The last argument names the Java class
 * the result is turned into. Object results therefore come back as further wrappers such as
 * _ApplicationImpl or _NavigationFoldersImpl, and enum results as OlObjectClass or OlGroupType.
 * The class keeps no per-instance Java state: each getter asks the COM object afresh, and failures
 * surface as ComException.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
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
import de.brivetor.client.comfyj.outlook._NavigationFolders;
import de.brivetor.client.comfyj.outlook._NavigationGroup;

/**
 * <b>_NavigationGroup Interface</b>
 * <br>
 * IID: {000630F0-0000-0000-C000-000000000046}
 * <p>
 */
public class _NavigationGroupImpl
        extends IDispatchImpl
        implements _NavigationGroup
{

    public final static String INTERFACE_IDENTIFIER          = "{000630F0-0000-0000-C000-000000000046}";

    /**
     * Built once, when the class loads, from INTERFACE_IDENTIFIER and returned by getIID. The
     * string and this IID must name the same interface; editing one without the other makes getIID
     * report an interface other than the one the identifier constant states.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Does no COM work itself; the superclass is left in its default state.
     */
    public _NavigationGroupImpl()
    {
    }

    protected _NavigationGroupImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NavigationGroupImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    /**
     * Passes class id and context to IDispatchImpl, which does the creation; any ComException from
     * it propagates unchanged because nothing here catches it.
     */
    public _NavigationGroupImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    public _NavigationGroupImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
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
        // The result is wrapped only as a plain IDispatchImpl because the parent's concrete type
        // is not fixed; callers must wrap it further themselves to reach typed members.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
    }

    /**
     * Get the method {@code long get()}
     */
    public OlGroupType getGroupType() throws ComException
    {
        return (OlGroupType) Automation.getDispatchProperty(this, "GroupType", new Parameter[]{}, OlGroupType.class);
    }

    /**
     * Get the method {@code _NavigationFolders get()}
     */
    public _NavigationFolders getNavigationFolders() throws ComException
    {
        // Wrapping in _NavigationFoldersImpl lets the caller keep navigating from the returned
        // folders object through that class.
        return (_NavigationFolders) Automation.getDispatchProperty(this, "NavigationFolders", new Parameter[]{},
                                                                    _NavigationFoldersImpl.class);
    }

    /**
     * Get the method {@code BSTR get()}
     */
    public BStr getName() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
    }

    /**
     * Set the method {@code BSTR put()}
     */
    public void setName(final BStr name) throws ComException
    {
        // A null name is swapped for the inherited PTR_NULL parameter, so the array handed to
        // Automation never contains a Java null.
        Automation.setDispatchProperty(this, "Name", new Parameter[]{ (name == null) ? PTR_NULL : name });
    }

    /**
     * Get the method {@code long get()}
     */
    public Int32 getPosition() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "Position", new Parameter[]{}, Int32.class);
    }

    /**
     * Set the method {@code long put()}
     */
    public void setPosition(final Int32 position) throws ComException
    {
        // Unlike setName there is no null substitution here; position is placed in the array
        // exactly as given.
        Automation.setDispatchProperty(this, "Position", new Parameter[]{ position });
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Builds a fresh wrapper from this one through a reference-taking constructor rather than
        // the CLSID constructors, so no new object is requested by class id.
        return new _NavigationGroupImpl(this);
    }
}

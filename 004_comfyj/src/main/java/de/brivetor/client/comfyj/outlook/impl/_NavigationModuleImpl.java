/*
 * Wraps one COM navigation-module object and reads or writes its properties by name through
 * Automation. Getters pass an empty Parameter array and a target class that fixes the Java type of
 * the result. That class is a wrapper for object results, an enum such as OlNavigationModuleType
 * for typed codes, and Int32, BStr or VariantBool for plain values. Setters pass a one-element
 * array holding the new value. Only Position and Visible can be written here; the remaining
 * properties are read-only through this class. Nothing is cached, so each read reflects the COM
 * object's current state.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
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

/**
 * <b>_NavigationModule Interface</b>
 * <br>
 * IID: {000630E8-0000-0000-C000-000000000046}
 * <p>
 */
public class _NavigationModuleImpl
        extends IDispatchImpl
        implements _NavigationModule
{

    public final static String INTERFACE_IDENTIFIER          = "{000630E8-0000-0000-C000-000000000046}";

    /**
     * Derived once from INTERFACE_IDENTIFIER and handed out by getIID; both must describe the same
     * interface.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    public _NavigationModuleImpl()
    {
    }

    protected _NavigationModuleImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NavigationModuleImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    /**
     * Creation is left entirely to IDispatchImpl, and its ComException passes straight through.
     */
    public _NavigationModuleImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    public _NavigationModuleImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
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
     * Get the method {@code long get()}
     */
    public OlNavigationModuleType getNavigationModuleType() throws ComException
    {
        // Naming OlNavigationModuleType.class as the target makes Automation convert the returned
        // value into that enum type instead of a bare Int32.
        return (OlNavigationModuleType) Automation.getDispatchProperty(this,
                                                                        "NavigationModuleType",
                                                                        new Parameter[]{},
                                                                        OlNavigationModuleType.class);
    }

    /**
     * Get the method {@code BSTR get()}
     */
    public BStr getName() throws ComException
    {
        // There is only a getter for Name in this class, so this wrapper offers no way to rename
        // the module.
        return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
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
        // position goes into the array as given; unlike the string setters in this package, a null
        // is not replaced by PTR_NULL.
        Automation.setDispatchProperty(this, "Position", new Parameter[]{ position });
    }

    /**
     * Get the method {@code VariantBool get()}
     */
    public VariantBool getVisible() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Visible", new Parameter[]{}, VariantBool.class);
    }

    /**
     * Set the method {@code VariantBool put()}
     */
    public void setVisible(final VariantBool visible) throws ComException
    {
        // Takes a VariantBool rather than a Java boolean, so callers must build the COM boolean
        // themselves; no null substitution happens.
        Automation.setDispatchProperty(this, "Visible", new Parameter[]{ visible });
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Copies by building a new wrapper from this one through the reference-taking constructor,
        // not by asking for a fresh COM instance.
        return new _NavigationModuleImpl(this);
    }
}

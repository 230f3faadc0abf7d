/*
 * Reads language settings from a COM object by member name through Automation.getDispatchProperty;
 * nothing here sets a property. Two of the getters pass an enum-typed value as the property's
 * single index argument and cast the returned object to the class named in the call. getParent
 * returns the owning object only as a generic IDispatch.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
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

import de.brivetor.client.comfyj.office.LanguageSettings;
import de.brivetor.client.comfyj.office.MsoAppLanguageID;
import de.brivetor.client.comfyj.office.MsoLanguageID;

/**
 * Wrapper for COM interface <i>LanguageSettings</i>
 *
 * @see de.brivetor.client.comfyj.office.LanguageSettings
 */
public class LanguageSettingsImpl
    extends _IMsoDispObjImpl
    implements LanguageSettings
{
    public static final String INTERFACE_IDENTIFIER = "{000C0353-0000-0000-C000-000000000046}";
    /**
     * Created once per class and handed out unchanged by getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public LanguageSettingsImpl()
    {
    }

    protected LanguageSettingsImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public LanguageSettingsImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public LanguageSettingsImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public LanguageSettingsImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public Int getLanguageID(MsoAppLanguageID id)
        throws ComException
    {
        // The MsoAppLanguageID value is the property's argument and goes into the array as given,
        // with no PTR_NULL substitution. The Int.class passed as result type must match the cast,
        // or the cast fails.
        return (Int)Automation.getDispatchProperty(this, "LanguageID", new Parameter[]{
        id, }, Int.class);
    }

    public VariantBool getLanguagePreferredForEditing(MsoLanguageID languageID)
        throws ComException
    {
        // Same pattern as getLanguageID, but keyed by an MsoLanguageID and returning a VariantBool
        // wrapper rather than a Java boolean.
        return (VariantBool)Automation.getDispatchProperty(this, "LanguagePreferredForEditing", new Parameter[]{
        languageID, }, VariantBool.class);
    }

    public IDispatch getParent()
        throws ComException
    {
        // An empty Parameter array means a plain property read with no index. The result is
        // created as IDispatchImpl and exposed only through the IDispatch interface.
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{
        }, IDispatchImpl.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    /**
     *  Returns a copy of this object.
     *
     *  @return copy of this object.
     */
    public Object clone()
    {
        // Wraps this same instance through a one-argument constructor rather than creating a new
        // COM object from a CLSID.
        return new LanguageSettingsImpl(this);
    }

}

/*
 * Wraps a COM rule-action object and exposes its properties as Java getters and setters. Each call
 * goes through Automation by property name. Reads pass an empty Parameter array plus a target
 * class, which yields an Application or Session wrapper, an enum (OlObjectClass,
 * OlRuleActionType), a BStr or a VariantBool. Writes pass a one-element array with the new value.
 * Enabled and Text can be changed; the other properties are read-only here. No values are cached,
 * so every getter reflects the COM object at the time of the call.
 */
package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NewItemAlertRuleAction;

/**
 * <b>_NewItemAlertRuleAction Interface</b>
 * <br>
 * IID: {000630D7-0000-0000-C000-000000000046}
 * <p>
 */
public class _NewItemAlertRuleActionImpl
        extends IDispatchImpl
        implements _NewItemAlertRuleAction
{

    public final static String INTERFACE_IDENTIFIER          = "{000630D7-0000-0000-C000-000000000046}";

    /**
     * Made once from INTERFACE_IDENTIFIER and returned by getIID; the string and this value must
     * name the same interface.
     */
    private final static IID   _iid                          = IID.create(INTERFACE_IDENTIFIER);

    public _NewItemAlertRuleActionImpl()
    {
    }

    protected _NewItemAlertRuleActionImpl(final IUnknownImpl ref) throws ComException
    {
        super(ref);
    }

    public _NewItemAlertRuleActionImpl(final IUnknown ref) throws ComException
    {
        super(ref);
    }

    public _NewItemAlertRuleActionImpl(final CLSID clsid, final ClsCtx clsCtx) throws ComException
    {
        // Creation is delegated to IDispatchImpl; ComException from it propagates to the caller.
        super(clsid, clsCtx);
    }

    public _NewItemAlertRuleActionImpl(final CLSID clsid, final IUnknownImpl parent, final ClsCtx clsCtx) throws ComException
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
    public VariantBool getEnabled() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[]{}, VariantBool.class);
    }

    /**
     * Set the method {@code VariantBool put()}
     */
    public void setEnabled(final VariantBool enabled) throws ComException
    {
        // enabled is passed through as given; a null is not replaced by PTR_NULL, unlike in
        // setText.
        Automation.setDispatchProperty(this, "Enabled", new Parameter[]{ enabled });
    }

    /**
     * Get the method {@code long get()}
     */
    public OlRuleActionType getActionType() throws ComException
    {
        // OlRuleActionType.class as the target makes Automation return the action kind as that
        // enum type. Nothing here lets a caller change it.
        return (OlRuleActionType) Automation.getDispatchProperty(this, "ActionType", new Parameter[]{}, OlRuleActionType.class);
    }

    /**
     * Get the method {@code BSTR get()}
     */
    public BStr getText() throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "Text", new Parameter[]{}, BStr.class);
    }

    /**
     * Set the method {@code BSTR put()}
     */
    public void setText(final BStr text) throws ComException
    {
        // A null text is replaced by the inherited PTR_NULL parameter, so Automation receives a
        // pointer parameter rather than a Java null in the array.
        Automation.setDispatchProperty(this, "Text", new Parameter[]{ (text == null) ? PTR_NULL : text });
    }

    public IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // Builds a new wrapper from this one through a reference-taking constructor, without
        // requesting a new COM object by class id.
        return new _NewItemAlertRuleActionImpl(this);
    }
}

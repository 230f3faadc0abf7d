/*
 * Wraps an Outlook rule condition that holds a Categories value. Every member is a late-bound
 * property read or write by name. The on/off state is a VariantBool, the condition kind is
 * read-only as OlRuleConditionType, and the category list is exchanged as a raw Variant in both
 * directions. Callers therefore build and unpack its contents themselves.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _CategoryRuleConditionImpl
	extends IDispatchImpl
	implements de.brivetor.client.comfyj.outlook._CategoryRuleCondition
{

    /**
     * Interface identifier string. It is parsed once into _iid and returned by getIID.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630DC-0000-0000-C000-000000000046}"; //$NON-NLS-1$

    /**
     * Shared by all instances and created when the class loads.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public _CategoryRuleConditionImpl() {
    }

    protected _CategoryRuleConditionImpl(IUnknownImpl unknown) throws ComException {
        super(unknown);
    }

    public _CategoryRuleConditionImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public _CategoryRuleConditionImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    public _CategoryRuleConditionImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx ctx) throws ComException {
        super(clsid, unknown, ctx);
    }

    public de.brivetor.client.comfyj.outlook._Application getApplication()
        throws ComException
    {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty()
        throws ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    public de.brivetor.client.comfyj.outlook._NameSpace getSession()
        throws ComException
    {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * Parent is wrapped only as IDispatchImpl, so callers get no more specific type.
     */
    public IDispatch getParent()
        throws ComException
    {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
        }, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    public VariantBool getEnabled()
        throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * rhs is placed in the array unchanged, with no null substitution.
     */
    public void setEnabled(VariantBool rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Enabled", new Parameter[] {
            rhs
        });
    }

    /**
     * ConditionType has a getter but no setter in this class.
     */
    public de.brivetor.client.comfyj.outlook.OlRuleConditionType getConditionType()
        throws ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlRuleConditionType) Automation.getDispatchProperty(this, "ConditionType", new Parameter[] {
        }, de.brivetor.client.comfyj.outlook.OlRuleConditionType.class);
    }

    /**
     * Returned as the raw Variant the server sends; no conversion to a Java array or string is
     * made here.
     */
    public Variant getCategories()
        throws ComException
    {
        return (Variant) Automation.getDispatchProperty(this, "Categories", new Parameter[] {
        }, com.jniwrapper.win32.automation.types.Variant.class);
    }

    /**
     * The Variant is sent as given, so building its contents in the form the server accepts is
     * left to the caller.
     */
    public void setCategories(Variant rhs)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Categories", new Parameter[] {
            rhs
        });
    }

    /**
     * Returns the shared static IID, the same object for every instance.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Builds a new wrapper by passing this instance to the protected IUnknownImpl constructor.
     */
    public Object clone() {
        return new _CategoryRuleConditionImpl(this);
    }

}

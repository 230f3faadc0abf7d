/*
 * Wraps an Outlook rule condition that holds a form name, reaching it through late-bound IDispatch
 * calls made by the jniwrapper Automation helper. The shared properties Application, Class,
 * Session and Parent come first. After them come the Enabled flag, ConditionType, which has only a
 * getter here, and FormName, which is read and written as a Variant. Each getter asks the COM
 * object again, and each setter sends its argument straight through setDispatchProperty.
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._FormNameRuleCondition;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _FormNameRuleConditionImpl extends IDispatchImpl implements _FormNameRuleCondition {

    public final static java.lang.String INTERFACE_IDENTIFIER =
            "{000630DD-0000-0000-C000-000000000046}";

    /**
     * Created once from INTERFACE_IDENTIFIER and shared by all instances.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public _FormNameRuleConditionImpl() {
    }

    /**
     * Creates an object, that uses the specified implementation as a delegate.
     *
     * @param impl implementation to use.
     * @throws com.jniwrapper.win32.com.ComException
     */
    protected _FormNameRuleConditionImpl(IUnknownImpl impl) throws ComException {
        super(impl);
    }

    public _FormNameRuleConditionImpl(IUnknown obj) throws ComException {
        super(obj);
    }

    public _FormNameRuleConditionImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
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
    public _FormNameRuleConditionImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
        super(clsid, impl, clsctx);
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

    /**
     * Parent is returned as a generic IDispatchImpl, since its type is not fixed here.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{
        }, IDispatchImpl.class);
    }

    /**
     * Enabled is read as a COM VariantBool, not a Java boolean.
     */
    public VariantBool getEnabled() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[]{
        }, VariantBool.class);
    }

    /**
     * Sends rhs unchanged; the VariantBool is not null-mapped the way object arguments are
     * elsewhere.
     */
    public void setEnabled(VariantBool rhs) throws ComException {
        Automation.setDispatchProperty(this, "Enabled", new Parameter[]{
            rhs,
        });
    }

    /**
     * Only a getter exists for ConditionType, so the condition type is reported by the COM object
     * and never set from Java.
     */
    public OlRuleConditionType getConditionType() throws ComException {
        return (OlRuleConditionType) Automation.getDispatchProperty(this, "ConditionType", new Parameter[]{
        }, OlRuleConditionType.class);
    }

    /**
     * FormName travels as a Variant in both directions, so its element type is not checked in this
     * class.
     */
    public Variant getFormName() throws ComException {
        return (Variant) Automation.getDispatchProperty(this, "FormName", new Parameter[]{
        }, Variant.class);
    }

    /**
     * Sends rhs unchanged as the new FormName value.
     */
    public void setFormName(Variant rhs) throws ComException {
        Automation.setDispatchProperty(this, "FormName", new Parameter[]{
            rhs,
        });
    }

    /**
     * Returns the shared static id, not one queried from the COM object.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Returns a new wrapper built from this one, typed as Object as clone requires.
     */
    public Object clone() {
        return new _FormNameRuleConditionImpl(this);
    }

}

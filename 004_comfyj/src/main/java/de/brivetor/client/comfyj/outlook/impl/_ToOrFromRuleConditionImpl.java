package de.brivetor.client.comfyj.outlook.impl;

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
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition;

/**
 * Late-bound wrapper over an Outlook rule condition that matches on recipients; only Enabled can
 * be written, all else is read-only here.
 */
public class _ToOrFromRuleConditionImpl extends IDispatchImpl implements _ToOrFromRuleCondition {
    
    public static final String INTERFACE_IDENTIFIER = "{000630DE-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an interface automatically.
     */
    public _ToOrFromRuleConditionImpl() {
    }

    /**
     * Performs cast operation.
     */
    protected _ToOrFromRuleConditionImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    /**
     * Performs cast operation.
     */
    public _ToOrFromRuleConditionImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the COM object with the given CLSID.
     */
    public _ToOrFromRuleConditionImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an instance of the object with given CLSID inside the given object.
     */
    public _ToOrFromRuleConditionImpl(CLSID clsid, IUnknownImpl controllingUnk, ClsCtx clsctx) throws ComException {
        super(clsid, controllingUnk, clsctx);
    }

    /**
     * 
     *
     * @return <code>_Application</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getApplication
     */
    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application",
            new Parameter[] 
                {
                }, _ApplicationImpl.class);
    }

    /**
     * 
     *
     * @return <code>OlObjectClass</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getClassProperty
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
            new Parameter[] 
                {
                }, OlObjectClass.class);
    }

    /**
     * 
     *
     * @return <code>_NameSpace</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getSession
     */
    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session",
            new Parameter[] 
                {
                }, _NameSpaceImpl.class);
    }

    /**
     * 
     *
     * @return <code>IDispatch</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getParent
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent",
            new Parameter[] 
                {
                }, IDispatchImpl.class);
    }

    /**
     * 
     *
     * @return <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getEnabled
     */
    public VariantBool getEnabled() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "Enabled",
            new Parameter[] 
                {
                }, VariantBool.class);
    }

    /**
     * 
     *
     * @param Enabled <code>VariantBool</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#setEnabled
     */
    public void setEnabled(VariantBool Enabled) throws ComException {
        // The flag is passed through as a VariantBool with no null guard, so callers must supply a
        // value.
        Automation.setDispatchProperty(this, "Enabled",
            new Parameter[] 
                {
                    (Enabled)
                });
    }

    /**
     * 
     *
     * @return <code>OlRuleConditionType</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getConditionType
     */
    public OlRuleConditionType getConditionType() throws ComException {
        return (OlRuleConditionType) Automation.getDispatchProperty(this, "ConditionType",
            new Parameter[] 
                {
                }, OlRuleConditionType.class);
    }

    /**
     * 
     *
     * @return <code>Recipients</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._ToOrFromRuleCondition#getRecipients
     */
    public Recipients getRecipients() throws ComException {
        // The returned collection is wrapped as RecipientsImpl; adding or removing entries through
        // it changes the condition's recipients in Outlook.
        return (Recipients) Automation.getDispatchProperty(this, "Recipients",
            new Parameter[] 
                {
                }, RecipientsImpl.class);
    }

    /**
     * Retrieves the interface GUID
     * @return GUID of the interface
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Creates a copy of the COM object.
     */
    public Object clone() {
        // The copy shares the same COM condition pointer rather than duplicating the condition.
        return new _ToOrFromRuleConditionImpl(this);
    }
}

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
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._TextRuleCondition;

/**
 * Automation interface wrapper for 'Outlook._TextRuleCondition'.
 */
public class _TextRuleConditionImpl extends IDispatchImpl implements _TextRuleCondition{
    /**
     * Interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630E0-0000-0000-C000-000000000046}";

    /**
     * Parsed once for the class and reused by every getIID call.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an unattached wrapper; property calls need a bound COM object.
     */
    public _TextRuleConditionImpl(){}

    /**
     * Constructor for an aggregate.
     *
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    protected _TextRuleConditionImpl(IUnknownImpl delegate) throws ComException
    {
        super(delegate);
    }

    /**
     * Constructor receiving an IUnknown to be connected with this
     * component wrapper.
     *
     * @param pUnknown instance of IUnknown fetched from other COM class.
     *
     * @throws ComException if something goes wrong.
     */
    public _TextRuleConditionImpl(IUnknown pUnknown) throws ComException
    {
        super(pUnknown);
    }

    /**
     * Constructor.
     *
     * @param clsId   CLSID of the server object to be created
     * @param context context type of processing for the object
     *
     * @throws ComException if something goes wrong.
     */
    public _TextRuleConditionImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        super(clsId, context);
    }

    /**
     * Constructor for an aggregate.
     *
     * @param clsId        CLSID of the object to be created
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     * @param context      context type of processing for the object
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    public _TextRuleConditionImpl(CLSID clsId, IUnknownImpl delegate, ClsCtx context) throws ComException
    {
        super(clsId, delegate, context);
    }

    public _Application getApplication() throws ComException
    {
        return (_Application)Automation.getDispatchProperty(this,"Application",new Parameter[0],_ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException
    {
        // Exposed as getClassProperty since Java forbids overriding the final Object.getClass.
        return (OlObjectClass)Automation.getDispatchProperty(this,"Class",new Parameter[0],OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this,"Session",new Parameter[0],_NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this,"Parent",new Parameter[0],IDispatchImpl.class);
    }

    public VariantBool getEnabled() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"Enabled",new Parameter[0],VariantBool.class);
    }

    public void setEnabled(VariantBool ppEnabled) throws ComException
    {
    Automation.setDispatchProperty(this,"Enabled",new Parameter[]{ppEnabled});
    }

    public OlRuleConditionType getConditionType() throws ComException
    {
        return (OlRuleConditionType)Automation.getDispatchProperty(this,"ConditionType",new Parameter[0],OlRuleConditionType.class);
    }

    public Variant getText() throws ComException
    {
        // Text is read as a Variant, not a BStr, and is returned without conversion.
        return (Variant)Automation.getDispatchProperty(this,"Text",new Parameter[0],Variant.class);
    }

    public void setText(Variant ppText) throws ComException
    {
    // The variant goes through with no null substitution, so callers must always pass an instance.
    Automation.setDispatchProperty(this,"Text",new Parameter[]{ppText});
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // The clone is a second wrapper around the same rule condition object and does not copy
        // it.
        return (new _TextRuleConditionImpl(this));
    }
}

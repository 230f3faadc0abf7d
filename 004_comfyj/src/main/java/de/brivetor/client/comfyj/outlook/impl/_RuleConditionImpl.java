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
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._RuleCondition;

/**
 * Wraps a single Outlook rule condition through late-bound IDispatch calls, resolving member names
 * at run time.
 */
public class _RuleConditionImpl extends IDispatchImpl implements _RuleCondition {

	/**
	 * The interface GUID returned by getIID; it differs from the collection's GUID in
	 * _RuleConditionsImpl.
	 */
	public final static String INTERFACE_IDENTIFIER = "{000630D9-0000-0000-C000-000000000046}";
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // ------------------------------------------------------------------------
    // Constructors and initializers
    // ------------------------------------------------------------------------

    /**
     * Creates a new interface without associating it to a particular
     * implementation object.
     * <p>
     */
    public _RuleConditionImpl() {
    }

    // ------------------------------------------------------------------------
    // Methods overriding superclass methods
    // ------------------------------------------------------------------------

    public IID getIID() {
        return _iid;
    }

    /**
     * The clone is bound to the same implementation object and shares its COM reference.
     */
    public Object clone() {
        return new _RuleConditionImpl(this);
    }

    // ------------------------------------------------------------------------
    // Protected methods
    // ------------------------------------------------------------------------

    /**
     * Creates an interface and associates it to the specified implementation
     * object.
     * <p>
     *
     * @param impl implementation object this interface will be associated to
     */
    protected _RuleConditionImpl(IUnknownImpl impl) throws ComException {
        super(impl);
    }

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    /**
     * Creates an interface and associates it to the specified implementation
     * object.
     * <p>
     *
     * @param unknown object containing implementation
     * @throws ComException if received IUnknown doesn't support IDispatch interface
     */
    public _RuleConditionImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the specified COM class, obtains an <code>IDispatch</code> 
     * interface and associates it to the created COM object. Upon completion
     * caller must call release() to free native resources allocated for the
     * COM object and decrement the reference count.
     * <p>
     *
     * @param clsid class identifier of a class which implements this interface
     * @param clsContext context in which the code that manages the newly-created object will run
     */
    public _RuleConditionImpl(CLSID clsid, ClsCtx clsContext) throws ComException {
        super(clsid, clsContext);
    }

    /**
     * Creates an instance of the specified aggregated COM class, 
     * obtains an <code>IDispatch</code> interface and associates it to the created COM object. Upon completion
     * caller must call release() to free native resources allocated for the
     * COM object and decrement the reference count.
     * <p>
     *
     * @param clsid class identifier of a class which implements this interface
     * @param unkOuter the outer unknown
     * @param clsContext context in which the code that manages the newly-created object will run
     */
    public _RuleConditionImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx clsContext) throws ComException {
        super(clsid, unkOuter, clsContext);
    }
    // ------------------------------------------------------------------------
    // Overridden methods
    // ------------------------------------------------------------------------

    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] 
                { }, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass is final and cannot be overridden.
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] 
                { }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] 
                { }, _NameSpaceImpl.class);
    }

    /**
     * Returned as a plain IDispatch, since the owner's concrete type is not fixed here.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] 
                { }, IDispatchImpl.class);
    }

    public VariantBool getEnabled() throws ComException {
        return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[] 
                { }, VariantBool.class);
    }

    /**
     * Sends the value as the only argument of the "Enabled" property put.
     */
    public void setEnabled(VariantBool on) throws ComException {
        Automation.setDispatchProperty(this, "Enabled", new Parameter[]
                { on });
    }

    /**
     * Read-only; the condition type is fixed by which accessor of the collection produced this
     * object.
     */
    public OlRuleConditionType getConditionType() throws ComException {
        return (OlRuleConditionType) Automation.getDispatchProperty(this, "ConditionType", new Parameter[] 
                { }, OlRuleConditionType.class);
    }

}

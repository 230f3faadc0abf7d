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
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._RuleAction;

/**
 * Wraps an Outlook rule action reached through late-bound IDispatch calls; every accessor resolves
 * its member by name at call time, so a misspelled name fails only at run time with a
 * ComException.
 */
public class _RuleActionImpl extends IDispatchImpl implements _RuleAction {

	/**
	 * The interface GUID returned by getIID; it must match the COM interface this wrapper stands
	 * for, or queries for it will fail.
	 */
	public final static String INTERFACE_IDENTIFIER = "{000630CF-0000-0000-C000-000000000046}";
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // ------------------------------------------------------------------------
    // Constructors and initializers
    // ------------------------------------------------------------------------

    /**
     * Creates a new interface without associating it to a particular
     * implementation object.
     * <p>
     */
    public _RuleActionImpl() {
    }

    // ------------------------------------------------------------------------
    // Methods overriding superclass methods
    // ------------------------------------------------------------------------

    public IID getIID() {
        return _iid;
    }

    /**
     * The copy is built around this same implementation object, so both wrappers share one
     * underlying COM reference.
     */
    public Object clone() {
        return new _RuleActionImpl(this);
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
    protected _RuleActionImpl(IUnknownImpl impl) throws ComException {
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
    public _RuleActionImpl(IUnknown unknown) throws ComException {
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
    public _RuleActionImpl(CLSID clsid, ClsCtx clsContext) throws ComException {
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
    public _RuleActionImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx clsContext) throws ComException {
        super(clsid, unkOuter, clsContext);
    }
    // ------------------------------------------------------------------------
    // Overridden methods
    // ------------------------------------------------------------------------

    public _Application getApplication() throws ComException {
        // The wrapper class passed last decides the Java type the returned dispatch pointer is
        // wrapped in, so it must match the cast.
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] 
                { }, _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because getClass is final on Object and cannot be overridden.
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
     * The parent is returned as a plain IDispatch because its concrete type varies with the owning
     * object.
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
     * The value is passed as the single parameter of a property put named "Enabled"; an empty
     * array here would not set anything.
     */
    public void setEnabled(VariantBool on) throws ComException {
        Automation.setDispatchProperty(this, "Enabled", new Parameter[]
                { on });
    }

    /**
     * The type is read-only here; there is no setter, since the kind of action is fixed by which
     * accessor produced it.
     */
    public OlRuleActionType getActionType() throws ComException {
        return (OlRuleActionType) Automation.getDispatchProperty(this, "ActionType", new Parameter[] 
                { }, OlRuleActionType.class);
    }

}

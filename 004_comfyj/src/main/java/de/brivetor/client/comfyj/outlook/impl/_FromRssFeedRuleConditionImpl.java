/*
 * Wraps Outlook's _FromRssFeedRuleCondition dispatch interface. This is a rule condition whose
 * Enabled flag and FromRssFeed value can be read and written, and which also offers read-only
 * links back to Application, Session, Parent, Class and ConditionType. Each member forwards to
 * Automation by COM property name. Getters pass no arguments and name the Java class Automation
 * should build for the result, and setters pass the value as the only argument. The class keeps no
 * state of its own beyond the static interface ID.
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
import de.brivetor.client.comfyj.outlook._FromRssFeedRuleCondition;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _FromRssFeedRuleConditionImpl extends IDispatchImpl implements _FromRssFeedRuleCondition {

	public static final String INTERFACE_IDENTIFIER = "{000630FB-0000-0000-C000-000000000046}";
	/**
	 * Created once at class load, and getIID hands back this same object for every instance.
	 */
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * Default constructor
	 */
	public _FromRssFeedRuleConditionImpl() {
		super();
	}

	/**
	 * Wraps IUnknownImpl object
	 */
	protected _FromRssFeedRuleConditionImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Queries <i>unknown</i> parameter for interface _FromRssFeedRuleCondition
	 */
	public _FromRssFeedRuleConditionImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FromRssFeedRuleCondition
	 */
	public _FromRssFeedRuleConditionImpl(CLSID classID, ClsCtx context) throws ComException {
		super(classID, context);
	}

	/**
	 * Wraps result of CoCreateInstance() invocation with parameters <i>classID</i> and <i>context</i> for
	 * interface _FromRssFeedRuleCondition
	 */
	public _FromRssFeedRuleConditionImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context) throws ComException {
		super(classID, outerUnknown, context);
	}

	public _Application getApplication()
	    throws ComException {

		// The result class _ApplicationImpl decides which wrapper Automation builds, so it must
		// stay consistent with the cast to _Application.
		return (_Application)Automation.getDispatchProperty(this, "Application", // NON-NLS
		    new Parameter[] { }, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
	    throws ComException {

		// Class is read as an OlObjectClass value instead of a raw integer, because that is the
		// result type passed to Automation.
		return (OlObjectClass)Automation.getDispatchProperty(this, "Class", // NON-NLS
		    new Parameter[] { }, OlObjectClass.class);
	}

	public _NameSpace getSession()
	    throws ComException {

		return (_NameSpace)Automation.getDispatchProperty(this, "Session", // NON-NLS
		    new Parameter[] { }, _NameSpaceImpl.class);
	}

	public IDispatch getParent()
	    throws ComException {

		// Parent is untyped, so only a plain IDispatchImpl wrapper is built around it.
		return (IDispatch)Automation.getDispatchProperty(this, "Parent", // NON-NLS
		    new Parameter[] { }, IDispatchImpl.class);
	}

	public VariantBool getEnabled()
	    throws ComException {

		return (VariantBool)Automation.getDispatchProperty(this, "Enabled", // NON-NLS
		    new Parameter[] { }, VariantBool.class);
	}

	public void setEnabled(VariantBool propValue)
	    throws ComException {

		// The VariantBool goes in unchanged as the single argument, with no PTR_NULL substitution.
		Automation.setDispatchProperty(this, "Enabled", // NON-NLS
		    new Parameter[] { propValue });
	}

	public OlRuleConditionType getConditionType()
	    throws ComException {

		// ConditionType is delivered as an OlRuleConditionType, and the cast must match the class
		// passed to Automation.
		return (OlRuleConditionType)Automation.getDispatchProperty(this, "ConditionType", // NON-NLS
		    new Parameter[] { }, OlRuleConditionType.class);
	}

	public Variant getFromRssFeed()
	    throws ComException {

		// FromRssFeed is exchanged as a Variant in both directions. The getter returns it
		// unconverted, and the setter expects the caller to have packed the value into a Variant
		// already.
		return (Variant)Automation.getDispatchProperty(this, "FromRssFeed", // NON-NLS
		    new Parameter[] { }, Variant.class);
	}

	public void setFromRssFeed(Variant propValue)
	    throws ComException {

		Automation.setDispatchProperty(this, "FromRssFeed", // NON-NLS
		    new Parameter[] { propValue });
	}

	public IID getIID() {
		return _iid;
	}

	public Object clone() {
		// Returns a new wrapper built from this instance through a wrapping constructor.
		return new _FromRssFeedRuleConditionImpl(this);
	}

}

/*
 * Wraps one rule object reached through COM automation, so Java code can read and change it
 * through dispatch calls made by member name. Methods go through Automation.invokeDispatch and
 * properties through getDispatchProperty or setDispatchProperty, each with the member name as a
 * string, a Parameter array and the Java class the result should come back as. Rules handed out by
 * _RulesImpl.item and create arrive as this class. Its Actions, Conditions and Exceptions getters
 * lead on to the _RuleActionsImpl and _RuleConditionsImpl wrappers. Apart from the static
 * interface identifier, the class keeps no fields of its own.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Rule;
import de.brivetor.client.comfyj.outlook._RuleActions;
import de.brivetor.client.comfyj.outlook._RuleConditions;

public class _RuleImpl extends IDispatchImpl implements _Rule {
	/**
	 * _iid is built once from the same text that INTERFACE_IDENTIFIER holds, and getIID reports
	 * it, so a change to one belongs in the other.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{000630CD-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{000630CD-0000-0000-C000-000000000046}";

	public _RuleImpl() {
		super();
	}
	
	/**
	 * clone reaches this protected constructor by passing this, which picks the IUnknownImpl
	 * overload over the public IUnknown one.
	 */
	protected _RuleImpl(com.jniwrapper.win32.com.impl.IUnknownImpl delegate) throws com.jniwrapper.win32.com.ComException {
		super(delegate);
	}

	public _RuleImpl(IUnknown delegate) throws ComException {
		super(delegate);
	}

	/**
	 * Both CLSID constructors leave creating the object to IDispatchImpl; clsctx selects the
	 * server context, and the second form also passes an outer object along.
	 */
	public _RuleImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
		super(clsid, clsctx);
	}

	public _RuleImpl(CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer, ClsCtx clsctx) throws ComException {
		super(clsid, outer, clsctx);
	}

	/**
	 * All four arguments go out in this fixed order, so a caller who wants to omit one must fill
	 * that slot with Variant.createUnspecifiedParameter(), as the other overloads do.
	 */
	public void execute(Variant showError, Variant ruleType, Variant executeNow, Variant shouldCreate) throws ComException {
		Automation.invokeDispatch(this, "Execute", new Parameter[]{ 
			showError, 
			ruleType, 
			executeNow, 
			shouldCreate
		}, void.class);
	}
	// Missing arguments are passed as unspecified parameters
	public void execute(Variant[] variants) throws ComException{
		// Each slot is checked against the array length, so elements past the fourth are ignored
		// and a null array sends four unspecified values; for example {a, b} sends a, b and then
		// two unspecified values.
		Automation.invokeDispatch(this, "Execute", new Parameter[]{ 
			variants != null && variants.length > 0 ? variants[0] : Variant.createUnspecifiedParameter(),
			variants != null && variants.length > 1 ? variants[1] : Variant.createUnspecifiedParameter(),
			variants != null && variants.length > 2 ? variants[2] : Variant.createUnspecifiedParameter(),
			variants != null && variants.length > 3 ? variants[3] : Variant.createUnspecifiedParameter()
		}, void.class);
	}
	/**
	 * Matches execute(null) or execute(new Variant[0]): every argument is left unspecified.
	 */
	public void execute() throws ComException {
		Automation.invokeDispatch(this, "Execute", new Parameter[]{ 
				Variant.createUnspecifiedParameter(),
				Variant.createUnspecifiedParameter(),
				Variant.createUnspecifiedParameter(),
				Variant.createUnspecifiedParameter()
			}, void.class);
	}

	public _Application getApplication() throws ComException {
		return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{ 
		}, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty() throws ComException {
		return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{ 
		}, OlObjectClass.class);
	}

	public _NameSpace getSession() throws ComException {
		return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{ 
		}, _NameSpaceImpl.class);
	}

	/**
	 * Parent comes back as a plain IDispatchImpl rather than a typed wrapper, so the caller must
	 * work out what kind of object it holds.
	 */
	public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException {
		return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public com.jniwrapper.win32.automation.types.BStr getName() throws ComException {
		return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "Name", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.BStr.class);
	}

	/**
	 * A null name becomes the inherited PTR_NULL, so no slot in the Parameter array is a Java
	 * null.
	 */
	public void setName(com.jniwrapper.win32.automation.types.BStr name) throws ComException {
		Automation.setDispatchProperty(this, "Name", new Parameter[]{ 
			name == null ? PTR_NULL : name
		});
	}

	/**
	 * ExecutionOrder is read and written as an Int32, and setExecutionOrder passes its argument
	 * unchanged.
	 */
	public Int32 getExecutionOrder() throws ComException {
		return (Int32)Automation.getDispatchProperty(this, "ExecutionOrder", new Parameter[]{ 
		}, Int32.class);
	}

	public void setExecutionOrder(Int32 executionOrder) throws ComException {
		Automation.setDispatchProperty(this, "ExecutionOrder", new Parameter[]{ 
			executionOrder
		});
	}

	public OlRuleType getRuleType() throws ComException {
		return (OlRuleType)Automation.getDispatchProperty(this, "RuleType", new Parameter[]{ 
		}, OlRuleType.class);
	}

	public com.jniwrapper.win32.automation.types.VariantBool getEnabled() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public void setEnabled(com.jniwrapper.win32.automation.types.VariantBool enabled) throws ComException {
		Automation.setDispatchProperty(this, "Enabled", new Parameter[]{ 
			enabled
		});
	}

	public com.jniwrapper.win32.automation.types.VariantBool getIsLocalRule() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "IsLocalRule", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	public _RuleActions getActions() throws ComException {
		return (_RuleActions)Automation.getDispatchProperty(this, "Actions", new Parameter[]{ 
		}, _RuleActionsImpl.class);
	}

	public _RuleConditions getConditions() throws ComException {
		return (_RuleConditions)Automation.getDispatchProperty(this, "Conditions", new Parameter[]{ 
		}, _RuleConditionsImpl.class);
	}

	/**
	 * Exceptions uses the same _RuleConditionsImpl wrapper as getConditions, so one condition API
	 * serves both sets.
	 */
	public _RuleConditions getExceptions() throws ComException {
		return (_RuleConditions)Automation.getDispatchProperty(this, "Exceptions", new Parameter[]{ 
		}, _RuleConditionsImpl.class);
	}

	public com.jniwrapper.win32.com.types.IID getIID() {
		return _iid;
	}

	/**
	 * Builds a new wrapper by handing this to the protected delegate constructor, not by copying
	 * fields.
	 */
	public Object clone() {
		return new _RuleImpl(this);
	}
}

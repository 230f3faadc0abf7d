/*
 * Wraps a collection of rules reached through COM automation, turning each Java call into a
 * dispatch call by member name. item and create return _RuleImpl wrappers, the same class that
 * _RuleImpl's own file defines, and remove drops a rule chosen by index. The getters and the one
 * setter read or write properties of the collection itself. save is its own dispatch call, and no
 * other method here makes it.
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
import de.brivetor.client.comfyj.outlook._Rules;

public class _RulesImpl extends IDispatchImpl implements _Rules {
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{000630CC-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{000630CC-0000-0000-C000-000000000046}";

	public _RulesImpl() {
		super();
	}
	
	protected _RulesImpl(com.jniwrapper.win32.com.impl.IUnknownImpl delegate) throws com.jniwrapper.win32.com.ComException {
		super(delegate);
	}

	public _RulesImpl(IUnknown delegate) throws ComException {
		super(delegate);
	}

	public _RulesImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
		super(clsid, clsctx);
	}

	public _RulesImpl(CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer, ClsCtx clsctx) throws ComException {
		super(clsid, outer, clsctx);
	}

	/**
	 * The index Variant goes through unchanged, so its form is up to the caller, and the result is
	 * returned as a _RuleImpl.
	 */
	public _Rule item(Variant index) throws ComException {
		return (_Rule)Automation.invokeDispatch(this, "Item", new Parameter[]{ 
			index
		}, _RuleImpl.class);
	}

	/**
	 * A null name becomes PTR_NULL so the array holds no Java null, while ruleType goes through as
	 * given; the new rule comes back as a _RuleImpl.
	 */
	public _Rule create(com.jniwrapper.win32.automation.types.BStr name, OlRuleType ruleType) throws ComException {
		return (_Rule)Automation.invokeDispatch(this, "Create", new Parameter[]{ 
			name == null ? PTR_NULL : name, 
			ruleType
		}, _RuleImpl.class);
	}

	public void save(Variant showProgress) throws ComException {
		Automation.invokeDispatch(this, "Save", new Parameter[]{ 
			showProgress
		}, void.class);
	}
	/**
	 * Sends a single unspecified parameter, which leaves the showProgress choice to the object.
	 */
	public void save() throws ComException {
		Automation.invokeDispatch(this, "Save", new Parameter[]{ 
			Variant.createUnspecifiedParameter()
		}, void.class);
	}

	/**
	 * Takes the same kind of Variant index as item and returns nothing, so the caller gets no sign
	 * of which rule was removed.
	 */
	public void remove(Variant index) throws ComException {
		Automation.invokeDispatch(this, "Remove", new Parameter[]{ 
			index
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

	public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException {
		return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	/**
	 * Count is returned as an Int32 wrapper, not a Java int.
	 */
	public Int32 getCount() throws ComException {
		return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[]{ 
		}, Int32.class);
	}

	public com.jniwrapper.win32.automation.types.VariantBool getIsRssRulesProcessingEnabled() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "IsRssRulesProcessingEnabled", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * The VariantBool is passed along unchanged, with no null substitution.
	 */
	public void setIsRssRulesProcessingEnabled(com.jniwrapper.win32.automation.types.VariantBool isRssRulesProcessingEnabled) throws ComException {
		Automation.setDispatchProperty(this, "IsRssRulesProcessingEnabled", new Parameter[]{ 
			isRssRulesProcessingEnabled
		});
	}

	public com.jniwrapper.win32.com.types.IID getIID() {
		return _iid;
	}

	/**
	 * Gives a new wrapper built through the protected delegate constructor with this as the
	 * delegate.
	 */
	public Object clone() {
		return new _RulesImpl(this);
	}
}

/*
 * Wraps one send-type rule action through COM automation, exposing its enabled flag, its action
 * type and the recipients it sends to. Each getter or setter makes a single dispatch property call
 * by name and returns the value as the Java class it names. There is no setter for Recipients
 * here, so the recipient list can only be reached through the object that getRecipients returns.
 * The class keeps no fields of its own beyond the static interface identifier.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SendRuleAction;

public class _SendRuleActionImpl extends IDispatchImpl implements _SendRuleAction {
	/**
	 * _iid and INTERFACE_IDENTIFIER carry the same identifier text, and getIID returns _iid.
	 */
	private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create("{000630D1-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{000630D1-0000-0000-C000-000000000046}";

	public _SendRuleActionImpl() {
		super();
	}
	
	protected _SendRuleActionImpl(com.jniwrapper.win32.com.impl.IUnknownImpl delegate) throws com.jniwrapper.win32.com.ComException {
		super(delegate);
	}

	public _SendRuleActionImpl(IUnknown delegate) throws ComException {
		super(delegate);
	}

	public _SendRuleActionImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
		super(clsid, clsctx);
	}

	public _SendRuleActionImpl(CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl outer, ClsCtx clsctx) throws ComException {
		super(clsid, outer, clsctx);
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
	 * Parent is handed back as a plain IDispatchImpl, not as a typed wrapper.
	 */
	public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException {
		return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
	}

	public com.jniwrapper.win32.automation.types.VariantBool getEnabled() throws ComException {
		return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "Enabled", new Parameter[]{ 
		}, com.jniwrapper.win32.automation.types.VariantBool.class);
	}

	/**
	 * Enabled is the only property this class writes; the VariantBool goes through unchanged.
	 */
	public void setEnabled(com.jniwrapper.win32.automation.types.VariantBool enabled) throws ComException {
		Automation.setDispatchProperty(this, "Enabled", new Parameter[]{ 
			enabled
		});
	}

	/**
	 * ActionType can only be read here, and is returned as the OlRuleActionType class.
	 */
	public OlRuleActionType getActionType() throws ComException {
		return (OlRuleActionType)Automation.getDispatchProperty(this, "ActionType", new Parameter[]{ 
		}, OlRuleActionType.class);
	}

	/**
	 * Recipients comes back wrapped as RecipientsImpl and is cast to the Recipients interface.
	 */
	public Recipients getRecipients() throws ComException {
		return (Recipients)Automation.getDispatchProperty(this, "Recipients", new Parameter[]{ 
		}, RecipientsImpl.class);
	}

	public com.jniwrapper.win32.com.types.IID getIID() {
		return _iid;
	}

	/**
	 * Builds a new wrapper through the protected delegate constructor, with this as the delegate.
	 */
	public Object clone() {
		return new _SendRuleActionImpl(this);
	}
}

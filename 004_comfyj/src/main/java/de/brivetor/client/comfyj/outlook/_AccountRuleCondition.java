/*
 * Declares the COM dispatch interface for a rule condition bound to an account. It has a read-only
 * condition type and a settable enabled flag and account.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AccountRuleCondition extends IDispatch {
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000630DB-0000-0000-C000-000000000046}";

	public abstract _Application getApplication() throws ComException;

	public abstract OlObjectClass getClassProperty() throws ComException;

	public abstract _NameSpace getSession() throws ComException;

	public abstract IDispatch getParent() throws ComException;

	public abstract VariantBool getEnabled() throws ComException;

	public abstract void setEnabled(VariantBool enabled) throws ComException;

	public abstract OlRuleConditionType getConditionType() throws ComException;

	/**
	 * setAccount takes the same _Account type that getAccount returns.
	 */
	public abstract _Account getAccount() throws ComException;

	public abstract void setAccount(_Account account) throws ComException;
}

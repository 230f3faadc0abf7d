/*
 * Declares the generic dispatch interface for one rule condition: the shared navigation getters,
 * an enabled flag, and the condition's type.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _RuleCondition extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630D9-0000-0000-C000-000000000046}";

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;
	
	public IDispatch getParent()throws ComException;

	public VariantBool getEnabled()throws ComException;

	public void setEnabled(VariantBool lpgf)throws ComException;

	/**
	 * The returned OlRuleConditionType tells which kind of condition this generic object stands
	 * for.
	 */
	public OlRuleConditionType getConditionType()throws ComException;
}

/*
 * Declares the dispatch interface for a rule condition that checks the sender against an address
 * list: the generic condition members plus a get and set pair for that list.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _SenderInAddressListRuleCondition extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630DF-0000-0000-C000-000000000046}";

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;

	public IDispatch getParent()throws ComException;

	public VariantBool getEnabled()throws ComException;

	public void setEnabled(VariantBool lpgf)throws ComException;

	public OlRuleConditionType getConditionType()throws ComException;

	public AddressList getAddressList()throws ComException;

	/**
	 * setAddressList takes the same AddressList type that getAddressList returns, so a list read
	 * from one condition can be assigned to another.
	 */
	public void setAddressList(AddressList lpoal)throws ComException;
}

/*
 * Declares the dispatch interface for a rule's collection of conditions. Conditions are reached by
 * Int32 position through item, together with getCount, or through a named getter for each kind of
 * condition. Simple conditions come back as the generic _RuleCondition. Conditions that carry
 * extra data come back as their own interfaces, and several getters share one such type. The same
 * interface type also serves a rule's exceptions.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public interface _RuleConditions extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630D8-0000-0000-C000-000000000046}";

	/**
	 * item takes an Int32 position, not a Variant, so lookup by name is not offered through this
	 * method.
	 */
	public _RuleCondition item(Int32 Index)throws ComException;

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;

	public IDispatch getParent()throws ComException;

	public Int32 getCount()throws ComException;

	public _RuleCondition getCC()throws ComException;

	public _RuleCondition getHasAttachment()throws ComException;

	/**
	 * getImportance returns _ImportanceRuleCondition, not the generic type, so its members differ
	 * from those of the plain getters around it.
	 */
	public _ImportanceRuleCondition getImportance()throws ComException;

	public _RuleCondition getMeetingInviteOrUpdate()throws ComException;

	public _RuleCondition getNotTo()throws ComException;

	public _RuleCondition getOnlyToMe()throws ComException;

	public _RuleCondition getToMe()throws ComException;

	public _RuleCondition getToOrCc()throws ComException;

	public _AccountRuleCondition getAccount()throws ComException;

	/**
	 * getBody, getBodyOrSubject, getMessageHeader and getSubject all share _TextRuleCondition.
	 */
	public _TextRuleCondition getBody()throws ComException;

	public _TextRuleCondition getBodyOrSubject()throws ComException;

	public _CategoryRuleCondition getCategory()throws ComException;

	public _FormNameRuleCondition getFormName()throws ComException;

	/**
	 * getFrom and getSentTo share _ToOrFromRuleCondition.
	 */
	public _ToOrFromRuleCondition getFrom()throws ComException;

	public _TextRuleCondition getMessageHeader()throws ComException;

	/**
	 * getRecipientAddress and getSenderAddress share _AddressRuleCondition.
	 */
	public _AddressRuleCondition getRecipientAddress()throws ComException;

	public _AddressRuleCondition getSenderAddress()throws ComException;

	/**
	 * Returns the one condition type in this file whose interface is shown, with its
	 * getAddressList and setAddressList pair.
	 */
	public _SenderInAddressListRuleCondition getSenderInAddressList()throws ComException;

	public _TextRuleCondition getSubject()throws ComException;

	public _ToOrFromRuleCondition getSentTo()throws ComException;

	public _RuleCondition getOnLocalMachine()throws ComException;

	public _RuleCondition getOnOtherMachine()throws ComException;

	public _RuleCondition getAnyCategory()throws ComException;

	public _RuleCondition getFromAnyRSSFeed()throws ComException;

	public _FromRssFeedRuleCondition getFromRssFeed()throws ComException;
}

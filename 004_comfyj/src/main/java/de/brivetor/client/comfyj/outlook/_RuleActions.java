/*
 * Declares the dispatch interface for a rule's collection of actions. Actions are reached either
 * by Int32 position through item, together with getCount, or by a named getter for each kind of
 * action. Most named getters return the generic _RuleAction. The move and copy, send, category,
 * sound, task and alert getters return their own interfaces instead.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public interface _RuleActions extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630CE-0000-0000-C000-000000000046}";

	/**
	 * Unlike the result and rule collections, item here takes an Int32, not a Variant, so only a
	 * numeric position can be passed.
	 */
	public _RuleAction item(Int32 Index)throws ComException;

	public _Application getApplication()throws ComException;
	
	public OlObjectClass getClassProperty()throws ComException;
	
	public _NameSpace getSession()throws ComException;
	
	public IDispatch getParent()throws ComException;

	public Int32 getCount()throws ComException;

	/**
	 * getCopyToFolder and getMoveToFolder share the _MoveOrCopyRuleAction type.
	 */
	public _MoveOrCopyRuleAction getCopyToFolder()throws ComException;

	public _RuleAction getDeletePermanently()throws ComException;

	public _RuleAction getDelete()throws ComException;

	public _RuleAction getDesktopAlert()throws ComException;

	public _RuleAction getNotifyDelivery()throws ComException;

	public _RuleAction getNotifyRead()throws ComException;

	public _RuleAction getStop()throws ComException;

	public _MoveOrCopyRuleAction getMoveToFolder()throws ComException;

	/**
	 * getCC, getForward, getForwardAsAttachment and getRedirect all return _SendRuleAction, whose
	 * extra member is getRecipients.
	 */
	public _SendRuleAction getCC()throws ComException;

	public _SendRuleAction getForward()throws ComException;

	public _SendRuleAction getForwardAsAttachment()throws ComException;

	public _SendRuleAction getRedirect()throws ComException;

	public _AssignToCategoryRuleAction getAssignToCategory()throws ComException;

	public _PlaySoundRuleAction getPlaySound()throws ComException;

	public _MarkAsTaskRuleAction getMarkAsTask()throws ComException;

	public _NewItemAlertRuleAction getNewItemAlert()throws ComException;

	public _RuleAction getClearCategories()throws ComException;
}

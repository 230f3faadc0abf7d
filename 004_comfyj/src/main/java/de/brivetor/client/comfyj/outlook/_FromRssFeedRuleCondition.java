/*
 * Declares a COM rule condition that matches items from RSS feeds, with the common enabled flag
 * and condition type beside its own feed value. That value travels as a Variant, which the caller
 * fills for setFromRssFeed and unpacks after getFromRssFeed.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _FromRssFeedRuleCondition interface.
 */
public interface _FromRssFeedRuleCondition extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630FB-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	/**
	 * Named getClassProperty because Object.getClass() is final and cannot be redeclared here.
	 */
	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	VariantBool getEnabled() throws ComException;

	void setEnabled(
		VariantBool enabled
		) throws ComException;

	OlRuleConditionType getConditionType() throws ComException;

	Variant getFromRssFeed() throws ComException;

	void setFromRssFeed(
		Variant ppsa
		) throws ComException;
}

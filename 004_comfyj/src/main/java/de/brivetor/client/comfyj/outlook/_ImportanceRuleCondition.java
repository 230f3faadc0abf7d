/*
 * Declares a COM rule condition that matches on item importance, with the common enabled flag and
 * condition type beside its own importance value.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _ImportanceRuleCondition interface.
 */
public interface _ImportanceRuleCondition extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630DA-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Properties

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	VariantBool getEnabled() throws ComException;

	void setEnabled(
		VariantBool enabled
		) throws ComException;

	OlRuleConditionType getConditionType() throws ComException;

	OlImportance getImportance() throws ComException;

	/**
	 * Importance takes an OlImportance enum wrapper rather than a raw integer.
	 */
	void setImportance(
		OlImportance Importance
		) throws ComException;
}

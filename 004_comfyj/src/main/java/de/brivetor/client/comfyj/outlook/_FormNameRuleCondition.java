/*
 * Declares a COM rule condition that matches on form name, with the enabled flag and condition
 * type found on the other rule conditions beside its own form-name value. That value travels as a
 * Variant, which the caller fills for setFormName and unpacks after getFormName.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _FormNameRuleCondition interface.
 */
public interface _FormNameRuleCondition extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630DD-0000-0000-C000-000000000046}"; //$NON-NLS-1$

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

	Variant getFormName() throws ComException;

	void setFormName(
		Variant ppsa
		) throws ComException;
}

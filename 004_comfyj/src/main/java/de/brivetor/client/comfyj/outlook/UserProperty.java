/*
 * Declares the COM dispatch interface for one user property. Its name and type have only getters,
 * while formula, validation formula, validation text and value each have a getter and a setter.
 * Strings cross as BStr, the value as a Variant and the flag as VariantBool, and each call can
 * throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface UserProperty extends IDispatch {
	/**
	 * IID string that COM uses to match this dispatch interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063042-0000-0000-C000-000000000046}";

	public void delete() throws ComException;

	public _Application getApplication() throws ComException;

	public OlObjectClass getClassProperty() throws ComException;

	public _NameSpace getSession() throws ComException;

	public IDispatch getParent() throws ComException;

	public BStr getFormula() throws ComException;

	public void setFormula(BStr formula) throws ComException;

	public BStr getName() throws ComException;

	public OlUserPropertyType getType() throws ComException;

	public BStr getValidationFormula() throws ComException;

	public void setValidationFormula(BStr formula) throws ComException;

	public BStr getValidationText() throws ComException;

	public void setValidationText(BStr text) throws ComException;

	/**
	 * The value comes back as a Variant, so callers must check which type it holds before
	 * converting it.
	 */
	public Variant getValue() throws ComException;

	public void setValue(Variant value) throws ComException;

	public VariantBool getIsUserProperty() throws ComException;
}

/*
 * Declares the COM dispatch interface of a rule action that assigns categories: it exposes the
 * owning application, session and parent, an enabled flag, the action type and the categories to
 * apply.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AssignToCategoryRuleAction extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630D4-0000-0000-C000-000000000046}";

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract VariantBool getEnabled() throws ComException;

  public abstract void setEnabled(VariantBool value) throws ComException;

  public abstract OlRuleActionType getActionType() throws ComException;

  /**
   * Categories are passed as a Variant here, whereas _AppointmentItem.getCategories returns a
   * BStr, so callers must unpack the variant's content.
   */
  public abstract Variant getCategories() throws ComException;

  public abstract void setCategories(Variant value) throws ComException;
}

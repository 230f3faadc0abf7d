/*
 * Declares the COM dispatch interface of one automatic formatting rule: it exposes a name, a
 * filter string, an enabled flag and a _ViewFont, all readable and writable, plus a read-only
 * standard flag and the owning application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AutoFormatRule extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00063093-0000-0000-C000-000000000046}";

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract BStr getName() throws ComException;

  public abstract void setName(BStr value) throws ComException;

  /**
   * The filter is held as a plain BStr string, so no parsing or checking happens on the Java side.
   */
  public abstract BStr getFilter() throws ComException;

  public abstract void setFilter(BStr value) throws ComException;

  public abstract VariantBool getEnabled() throws ComException;

  public abstract void setEnabled(VariantBool value) throws ComException;

  public abstract _ViewFont getFont() throws ComException;

  public abstract void setFont(_ViewFont value) throws ComException;

  /**
   * Read-only: no setter is declared, so only the COM side decides whether a rule is standard.
   */
  public abstract VariantBool getStandard() throws ComException;
}

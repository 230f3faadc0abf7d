/*
 * Declares the COM dispatch interface of the calendar navigation module: it reports the module
 * type and name, lets callers read and set its position and visibility, and gives access to its
 * navigation groups.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _CalendarModule extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630EA-0000-0000-C000-000000000046}";

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract OlNavigationModuleType getNavigationModuleType() throws ComException;

  public abstract BStr getName() throws ComException;

  /**
   * Position is a writable Int32; the Java side does no range check, so an out-of-range value is
   * refused, if at all, by the COM side and surfaces as ComException.
   */
  public abstract Int32 getPosition() throws ComException;

  public abstract void setPosition(Int32 value) throws ComException;

  public abstract VariantBool getVisible() throws ComException;

  public abstract void setVisible(VariantBool value) throws ComException;

  /**
   * Returns the module's groups as a _NavigationGroups collection object.
   */
  public abstract _NavigationGroups getNavigationGroups() throws ComException;
}

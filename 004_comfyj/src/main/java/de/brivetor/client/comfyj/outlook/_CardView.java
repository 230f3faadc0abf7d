/*
 * Declares the COM dispatch interface of a card view: it shares the view actions and common
 * settings of the other view interfaces and adds card layout settings such as in-cell editing,
 * empty-field display, width and multi-line field height. The view fields, headings and body
 * fonts, sort fields and auto-format rules come back as objects through getters only.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public abstract interface _CardView extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00063098-0000-0000-C000-000000000046}";

  public abstract void apply() throws ComException;

  /**
   * Copies the view under a new name, with an OlViewSaveOption for where the copy is kept.
   */
  public abstract View copy(BStr newViewName, OlViewSaveOption saveOption) throws ComException;

  /**
   * Overload without the save option.
   */
  public abstract View copy(BStr newViewName) throws ComException;

  public abstract void delete() throws ComException;

  public abstract void reset() throws ComException;

  public abstract void save() throws ComException;

  /**
   * Declared here like in the calendar view, and takes a COM Date.
   */
  public abstract void goToDate(Date dateVal) throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract BStr getLanguage() throws ComException;

  public abstract void setLanguage(BStr value) throws ComException;

  public abstract VariantBool getLockUserChanges() throws ComException;

  public abstract void setLockUserChanges(VariantBool value) throws ComException;

  public abstract BStr getName() throws ComException;

  public abstract void setName(BStr value) throws ComException;

  /**
   * Read-only, like getStandard and getViewType.
   */
  public abstract OlViewSaveOption getSaveOption() throws ComException;

  public abstract VariantBool getStandard() throws ComException;

  public abstract OlViewType getViewType() throws ComException;

  public abstract BStr getXML() throws ComException;

  public abstract void setXML(BStr value) throws ComException;

  public abstract BStr getFilter() throws ComException;

  public abstract void setFilter(BStr value) throws ComException;

  /**
   * Returns sort fields as an _OrderFields object, as in the business-card view.
   */
  public abstract _OrderFields getSortFields() throws ComException;

  public abstract VariantBool getAllowInCellEditing() throws ComException;

  public abstract void setAllowInCellEditing(VariantBool value) throws ComException;

  public abstract VariantBool getShowEmptyFields() throws ComException;

  public abstract void setShowEmptyFields(VariantBool value) throws ComException;

  /**
   * Width and multi-line field height are writable Int32 values; the Java side checks neither.
   */
  public abstract Int32 getWidth() throws ComException;

  public abstract void setWidth(Int32 value) throws ComException;

  public abstract Int32 getMultiLineFieldHeight() throws ComException;

  public abstract void setMultiLineFieldHeight(Int32 value) throws ComException;

  /**
   * Returns the fields shown on the cards as a _ViewFields object; no setter is declared.
   */
  public abstract _ViewFields getViewFields() throws ComException;

  public abstract _ViewFont getHeadingsFont() throws ComException;

  public abstract _ViewFont getBodyFont() throws ComException;

  /**
   * Returns the same _AutoFormatRules collection type that the calendar view exposes.
   */
  public abstract _AutoFormatRules getAutoFormatRules() throws ComException;
}

/*
 * Declares the COM dispatch interface of a business-card view: view actions (apply, copy, delete,
 * reset, save, goToDate) come first, followed by view settings such as language, lock flag, name,
 * XML definition, filter and card size. Most settings come as get/set pairs; the save option,
 * standard flag, view type, headings font and sort fields have getters only. Each call declares
 * ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public abstract interface _BusinessCardView extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630A2-0000-0000-C000-000000000046}";

  /**
   * Declared beside save and reset, with no parameters, so it acts on the view's current settings.
   */
  public abstract void apply() throws ComException;

  /**
   * Copies the view under a new name and states where the copy is kept through an
   * OlViewSaveOption.
   */
  public abstract View copy(BStr newViewName, OlViewSaveOption saveOption) throws ComException;

  /**
   * Shorter overload that leaves out the save option.
   */
  public abstract View copy(BStr newViewName) throws ComException;

  public abstract void delete() throws ComException;

  public abstract void reset() throws ComException;

  public abstract void save() throws ComException;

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
   * Read-only here, and set only when a view is created through copy with a save option.
   */
  public abstract OlViewSaveOption getSaveOption() throws ComException;

  public abstract VariantBool getStandard() throws ComException;

  public abstract OlViewType getViewType() throws ComException;

  /**
   * Gives the view definition as one XML string; setXML replaces it as a whole.
   */
  public abstract BStr getXML() throws ComException;

  public abstract void setXML(BStr value) throws ComException;

  public abstract BStr getFilter() throws ComException;

  public abstract void setFilter(BStr value) throws ComException;

  public abstract _ViewFont getHeadingsFont() throws ComException;

  /**
   * Sort fields are returned as an _OrderFields object; no setter is declared for it.
   */
  public abstract _OrderFields getSortFields() throws ComException;

  /**
   * Card size is an Int32 with its own setter; no range is checked on the Java side.
   */
  public abstract Int32 getCardSize() throws ComException;

  public abstract void setCardSize(Int32 value) throws ComException;
}

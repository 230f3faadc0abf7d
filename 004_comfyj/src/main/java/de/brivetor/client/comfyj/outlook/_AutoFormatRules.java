/*
 * Declares the COM dispatch interface of the collection that holds _AutoFormatRule objects: rules
 * are created with add or insert, fetched with item, removed singly or all at once, and changes
 * are written back with save.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public abstract interface _AutoFormatRules extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00063094-0000-0000-C000-000000000046}";

  /**
   * Looks a rule up by a Variant index, so the index is given in COM's generic argument form.
   */
  public abstract _AutoFormatRule item(Variant index) throws ComException;

  public abstract _AutoFormatRule add(BStr name) throws ComException;

  /**
   * Unlike add, insert takes a position as a Variant index, which places the new rule inside the
   * collection rather than after the last one.
   */
  public abstract _AutoFormatRule insert(BStr name, Variant index) throws ComException;

  public abstract void remove(Variant index) throws ComException;

  public abstract void removeAll() throws ComException;

  /**
   * Separate from add, insert and remove, so those edits are followed by this call when they need
   * to be written back.
   */
  public abstract void save() throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract Int32 getCount() throws ComException;
}

/*
 * Declares the COM dispatch interface of a category collection: callers look up a _Category by a
 * Variant index, add categories by name with optional color and shortcut key, remove them, and
 * read the count.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public abstract interface _Categories extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{000630E4-0000-0000-C000-000000000046}";

  public abstract _Category item(Variant index) throws ComException;

  /**
   * Full form of add, with color and shortcut key given as explicit Variants.
   */
  public abstract _Category add(BStr name, Variant color, Variant shortcutKey) throws ComException;

  /**
   * Array form: the optional arguments are packed into a Variant array, for callers that build the
   * list at run time.
   */
  public abstract _Category add(BStr name, Variant[] optionalParams) throws ComException;

  /**
   * Minimal form that passes only the name and leaves color and shortcut key out.
   */
  public abstract _Category add(BStr name) throws ComException;

  /**
   * Removes by a Variant index, the same form that item takes.
   */
  public abstract void remove(Variant index) throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract Int32 getCount() throws ComException;
}

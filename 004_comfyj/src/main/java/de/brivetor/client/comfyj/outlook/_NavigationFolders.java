/*
 * Declares the COM collection of _NavigationFolder entries. add takes a MAPIFolder and returns the
 * new entry, remove takes an entry object such as one returned by item or add, and getCount
 * reports the size as an Int32.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _NavigationFolders
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630F1-0000-0000-C000-000000000046}";

  /**
   * The index is a Variant rather than an int, so callers wrap it before the call.
   */
  public _NavigationFolder item(Variant index)
          throws ComException;

  public _NavigationFolder add(MAPIFolder folder)
          throws ComException;

  public void remove(_NavigationFolder navigationFolder)
          throws ComException;

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public Int32 getCount()
          throws ComException;
}

/*
 * Declares the dispatch interface for the counted collection of _Reminder objects, reached or
 * removed by Variant index.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface _Reminders
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{000630B1-0000-0000-C000-000000000046}";

  public abstract _Reminder item(Variant index)
    throws ComException;


  public abstract void remove(Variant index)
    throws ComException;


  /**
   * Returns only an IUnknown, so to step through the reminders this way a caller must query an
   * enumerator interface from it.
   */
  public abstract IUnknown _NewEnum()
    throws ComException;


  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract Int32 getCount()
    throws ComException;

}

/*
 * COM collection of Link entries, with lookup and removal by Variant index, add, a count, and
 * navigation to application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Links extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{0006308A-0000-0000-C000-000000000046}";
    
  public Link item(Variant index) throws ComException;

  /**
   * add takes any IDispatch item and returns the Link created for it.
   */
  public Link add(IDispatch item) throws ComException;

  public void remove(Variant index) throws ComException;

  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public Int32 getCount() throws ComException;
}

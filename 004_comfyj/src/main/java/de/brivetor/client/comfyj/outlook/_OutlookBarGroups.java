/*
 * Declares the dispatch interface for a counted collection of OutlookBarGroup objects, reached by
 * Variant index. add creates a group from a BStr name, with or without a Variant insertPosition,
 * and remove drops one by index. Like the other interfaces here, it also exposes application,
 * class, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _OutlookBarGroups
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063072-0000-0000-C000-000000000046}";

  public abstract OutlookBarGroup item(Variant index)
    throws ComException;


  public abstract OutlookBarGroup add(BStr aName, Variant insertPosition)
    throws ComException;


  public abstract OutlookBarGroup add(BStr aName)
    throws ComException;


  public abstract void remove(Variant index)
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

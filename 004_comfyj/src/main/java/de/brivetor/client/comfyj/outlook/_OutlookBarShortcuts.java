/*
 * Declares the dispatch interface for a counted collection of OutlookBarShortcut objects, reached
 * and removed by Variant index. Alongside the shared application, class, session and parent
 * properties, it creates shortcuts from a target and a BStr name.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _OutlookBarShortcuts
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063074-0000-0000-C000-000000000046}";

  public abstract OutlookBarShortcut item(Variant index)
    throws ComException;


  /**
   * target goes as a Variant rather than as a typed object; the two-argument add below omits
   * insertPosition.
   */
  public abstract OutlookBarShortcut add(Variant target, BStr aName, Variant insertPosition)
    throws ComException;


  public abstract OutlookBarShortcut add(Variant target, BStr aName)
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

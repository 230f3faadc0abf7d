/*
 * Declares the dispatch interface for a collection of views, with indexed lookup, creation,
 * removal, a count and the usual links to application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public abstract interface _Views
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006308D-0000-0000-C000-000000000046}";
  
  public abstract View item(Variant index)
    throws ComException;
  
  /**
   * The three-argument form of add also sends a save option, which the two-argument form omits.
   */
  public abstract View add(BStr name, OlViewType viewType, OlViewSaveOption saveOption)
    throws ComException;
  
  public abstract View add(BStr name, OlViewType viewType)
    throws ComException;
  
  public abstract void remove(Variant index)
    throws ComException;
  
  /**
   * _NewEnum hands back a bare IUnknown, which callers must query for an enumerator interface
   * before walking the collection.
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

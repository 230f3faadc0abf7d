/*
 * Declares the dispatch interface for the ordered list of sort keys, each returned as an
 * _OrderField. Keys are looked up or removed by a Variant index, counted with getCount, and
 * created by BStr name through add or insert. Calls the COM side rejects surface as ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface _OrderFields
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006309A-0000-0000-C000-000000000046}";

  public abstract _OrderField item(Variant index)
    throws ComException;


  /**
   * The two-argument form passes a Variant position argument; the one-argument add below leaves it
   * out.
   */
  public abstract _OrderField add(BStr aName, Variant before)
    throws ComException;


  public abstract _OrderField add(BStr aName)
    throws ComException;


  public abstract void remove(Variant index)
    throws ComException;


  public abstract void removeAll()
    throws ComException;


  /**
   * insert has no name-only form: the shortest overload still passes before, and this one adds
   * after as well.
   */
  public abstract _OrderField insert(BStr aName, Variant before, Variant after)
    throws ComException;


  public abstract _OrderField insert(BStr aName, Variant before)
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

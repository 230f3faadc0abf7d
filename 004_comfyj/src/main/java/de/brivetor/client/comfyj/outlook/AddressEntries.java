/*
 * Declares the dispatch interface for a collection of AddressEntry objects. It offers indexed
 * lookup through item, creation through add, sorting, and stepping through entries with getFirst,
 * getNext, getPrevious and getLast. Overloads cover the optional COM arguments.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface AddressEntries
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006304A-0000-0000-C000-000000000046}";
  
  public abstract AddressEntry item(Variant Index)
    throws ComException;
  
  public abstract AddressEntry add(BStr Type, Variant Name, Variant Address)
    throws ComException;
  
  /**
   * Takes the optional arguments as one Variant array instead of as separate Name and Address
   * values; sort(Variant[]) follows the same pattern.
   */
  public abstract AddressEntry add(BStr Type, Variant[] Params)
    throws ComException;
  
  public abstract AddressEntry add(BStr Type)
    throws ComException;
  
  /**
   * getFirst, getLast, getNext and getPrevious take no argument, so any position kept between
   * successive calls lives in the implementing object.
   */
  public abstract AddressEntry getFirst()
    throws ComException;
  
  public abstract AddressEntry getLast()
    throws ComException;
  
  public abstract AddressEntry getNext()
    throws ComException;
  
  public abstract AddressEntry getPrevious()
    throws ComException;
  
  public abstract void sort(Variant Property, Variant Descending)
    throws ComException;
  
  public abstract void sort(Variant[] Params)
    throws ComException;
  
  public abstract void sort()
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
  
  /**
   * Returns a bare IUnknown, so callers have to query it for a typed interface.
   */
  public abstract IUnknown getRawTable()
    throws ComException;
}

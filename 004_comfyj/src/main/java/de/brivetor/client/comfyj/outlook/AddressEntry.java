/*
 * Declares the dispatch interface for one address entry. It has properties read and written
 * through get and set pairs, and actions such as delete, details, update and updateFreeBusy. It
 * also returns views of the same entry as a _ContactItem, _ExchangeUser or
 * _ExchangeDistributionList. getManager and getMembers return further AddressEntry and
 * AddressEntries objects, so callers can walk from one entry to others. Every method may throw
 * ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

public interface AddressEntry
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006304B-0000-0000-C000-000000000046}";
  
  public abstract void delete()
    throws ComException;
  
  public abstract void details(Variant hWnd)
    throws ComException;
  
  /**
   * Same as details(Variant) with the hWnd argument left out.
   */
  public abstract void details()
    throws ComException;
  
  /**
   * Start and MinPerChar are required; the two-argument overload below omits only CompleteFormat.
   */
  public abstract BStr getFreeBusy(Date Start, Int32 MinPerChar, Variant CompleteFormat)
    throws ComException;
  
  public abstract BStr getFreeBusy(Date Start, Int32 MinPerChar)
    throws ComException;
  
  public abstract void update(Variant MakePermanent, Variant Refresh)
    throws ComException;
  
  /**
   * Passes MakePermanent and Refresh together as one Variant array; the no-argument overload omits
   * both.
   */
  public abstract void update(Variant[] Params)
    throws ComException;
  
  public abstract void update()
    throws ComException;
  
  public abstract void updateFreeBusy()
    throws ComException;
  
  public abstract _ContactItem getContact()
    throws ComException;
  
  public abstract _ExchangeUser getExchangeUser()
    throws ComException;
  
  public abstract _ExchangeDistributionList getExchangeDistributionList()
    throws ComException;
  
  public abstract _Application getApplication()
    throws ComException;
  
  public abstract OlObjectClass getClassProperty()
    throws ComException;
  
  public abstract _NameSpace getSession()
    throws ComException;
  
  public abstract IDispatch getParent()
    throws ComException;
  
  public abstract BStr getAddress()
    throws ComException;
  
  public abstract void setAddress(BStr newVal)
    throws ComException;
  
  public abstract OlDisplayType getDisplayType()
    throws ComException;
  
  public abstract BStr getID()
    throws ComException;
  
  public abstract AddressEntry getManager()
    throws ComException;
  
  /**
   * The getter and setter exchange a raw IUnknown with no typed wrapper.
   */
  public abstract IUnknown getMAPIOBJECT()
    throws ComException;
  
  public abstract void setMAPIOBJECT(IUnknown newVal)
    throws ComException;
  
  /**
   * Returns an AddressEntries collection, which links this interface back to the collection type.
   */
  public abstract AddressEntries getMembers()
    throws ComException;
  
  public abstract BStr getName()
    throws ComException;
  
  public abstract void setName(BStr newVal)
    throws ComException;
  
  public abstract BStr getType()
    throws ComException;
  
  public abstract void setType(BStr newVal)
    throws ComException;
  
  public abstract OlAddressEntryUserType getAddressEntryUserType()
    throws ComException;
  
  public abstract _PropertyAccessor getPropertyAccessor()
    throws ComException;
}

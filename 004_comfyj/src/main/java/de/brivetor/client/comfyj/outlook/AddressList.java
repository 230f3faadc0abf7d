/*
 * Declares a read-only dispatch interface for one address list: every method is a getter. The
 * getters cover its name, ID, index, list type, resolution order and two VariantBool flags.
 * getAddressEntries and getContactsFolder lead to its AddressEntries collection and to a
 * MAPIFolder.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Declaring an interface abstract changes nothing in Java, since interfaces are implicitly
 * abstract.
 */
public abstract interface AddressList
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063049-0000-0000-C000-000000000046}";
  
  public abstract MAPIFolder getContactsFolder()
    throws ComException;
  
  public abstract _Application getApplication()
    throws ComException;
  
  public abstract OlObjectClass getClassProperty()
    throws ComException;
  
  public abstract _NameSpace getSession()
    throws ComException;
  
  public abstract IDispatch getParent()
    throws ComException;
  
  public abstract AddressEntries getAddressEntries()
    throws ComException;
  
  public abstract BStr getID()
    throws ComException;
  
  public abstract Int32 getIndex()
    throws ComException;
  
  /**
   * VariantBool is the COM boolean wrapper, not a Java boolean, so callers must convert it before
   * testing it.
   */
  public abstract VariantBool getIsReadOnly()
    throws ComException;
  
  public abstract BStr getName()
    throws ComException;
  
  public abstract OlAddressListType getAddressListType()
    throws ComException;
  
  public abstract Int32 getResolutionOrder()
    throws ComException;
  
  public abstract VariantBool getIsInitialAddressList()
    throws ComException;
  
  public abstract _PropertyAccessor getPropertyAccessor()
    throws ComException;
}

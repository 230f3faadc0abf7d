/*
 * Declares the dispatch interface of an Exchange distribution list seen as an address entry. It
 * shares the address-entry calls: details, free/busy lookup, update, delete, and the generic
 * address, name and type properties. It adds list-specific views returned as AddressEntries: the
 * members, the lists this one belongs to, and its owners. Conversions to a contact, an Exchange
 * user or a distribution list go through getContact, getExchangeUser and
 * getExchangeDistributionList.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

public interface _ExchangeDistributionList extends IDispatch {

   /**
    * COM interface ID; it is the GUID requested when a dispatch object is queried for this
    * interface.
    */
   public static final String INTERFACE_IDENTIFIER = "{000630CA-0000-0000-C000-000000000046}";

   public abstract void delete() throws ComException;

   /**
    * details(showModal) passes the modal flag as a Variant; details() leaves that optional
    * argument out.
    */
   public abstract void details(Variant showModal) throws ComException;

   public abstract void details() throws ComException;

   /**
    * Start time and minutes per character are required; the two-argument overload below omits the
    * completeFormat Variant.
    */
   public abstract BStr getFreeBusy(Date start, Int32 minPerChar,
         Variant completeFormat) throws ComException;

   public abstract BStr getFreeBusy(Date start, Int32 minPerChar)
       throws ComException;

   /**
    * update has three overloads: both flags as separate Variants, the arguments as a Variant
    * array, or no arguments at all.
    */
   public abstract void update(Variant makePermanent, Variant silent)
       throws ComException;

   public abstract void update(Variant[] vArgs1) throws ComException;

   public abstract void update() throws ComException;

   public abstract void updateFreeBusy() throws ComException;

   public abstract _ContactItem getContact() throws ComException;

   public abstract _ExchangeUser getExchangeUser() throws ComException;

   public abstract _ExchangeDistributionList getExchangeDistributionList()
       throws ComException;

   public abstract AddressEntries getMemberOfList() throws ComException;

   public abstract AddressEntries getExchangeDistributionListMembers()
       throws ComException;

   public abstract AddressEntries getOwners() throws ComException;

   public abstract _Application getApplication() throws ComException;

   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParent() throws ComException;

   public abstract BStr getAddress() throws ComException;

   public abstract void setAddress(BStr address) throws ComException;

   public abstract OlDisplayType getDisplayType() throws ComException;

   public abstract BStr getID() throws ComException;

   public abstract AddressEntry getManager() throws ComException;

   public abstract IUnknown getMAPIOBJECT() throws ComException;

   /**
    * The MAPI object can be replaced here as well as read, typed only as IUnknown.
    */
   public abstract void setMAPIOBJECT(IUnknown mAPIOBJECT) throws ComException;

   /**
    * getMembers comes from the generic address-entry surface, while
    * getExchangeDistributionListMembers above is the list-specific call; both return
    * AddressEntries.
    */
   public abstract AddressEntries getMembers() throws ComException;

   public abstract BStr getName() throws ComException;

   public abstract void setName(BStr name) throws ComException;

   public abstract BStr getType() throws ComException;

   public abstract void setType(BStr type) throws ComException;

   public abstract OlAddressEntryUserType getAddressEntryUserType()
       throws ComException;

   public abstract _PropertyAccessor getPropertyAccessor() throws ComException;

   public abstract BStr getAlias() throws ComException;

   public abstract BStr getComments() throws ComException;

   public abstract void setComments(BStr comments) throws ComException;

   /**
    * getPrimarySmtpAddress and getAlias are read-only; the interface declares no setters for them.
    */
   public abstract BStr getPrimarySmtpAddress() throws ComException;

}

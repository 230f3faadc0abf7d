/*
 * Declares the dispatch interface of an Exchange user seen as an address entry. Besides the shared
 * address-entry calls, it exposes the organisation around the user: the manager, direct reports
 * and the lists the user belongs to. It also exposes a picture and a long set of directory fields
 * such as names, phone numbers, office and postal address, most of them as BStr getter and setter
 * pairs. Every call is a COM invocation and reports failure as ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.stdole.Picture;

public interface _ExchangeUser extends IDispatch {

   /**
    * COM interface ID; it is the GUID requested when a dispatch object is queried for this
    * interface.
    */
   public static final String INTERFACE_IDENTIFIER = "{000630C9-0000-0000-C000-000000000046}";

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

   /**
    * These three getters convert the entry to a contact item, an Exchange user or a distribution
    * list view.
    */
   public abstract _ContactItem getContact() throws ComException;

   public abstract _ExchangeUser getExchangeUser() throws ComException;

   public abstract _ExchangeDistributionList getExchangeDistributionList()
       throws ComException;

   /**
    * getDirectReports and getMemberOfList both return AddressEntries collections rather than typed
    * users.
    */
   public abstract AddressEntries getDirectReports() throws ComException;

   public abstract AddressEntries getMemberOfList() throws ComException;

   /**
    * Two manager getters exist: getExchangeUserManager returns a typed _ExchangeUser, while
    * getManager below returns a generic AddressEntry.
    */
   public abstract _ExchangeUser getExchangeUserManager() throws ComException;

   /**
    * The picture type comes from the stdole wrapper package, not from the outlook package.
    */
   public abstract Picture getPicture() throws ComException;

   public abstract _Application getApplication() throws ComException;

   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParent() throws ComException;

   public abstract BStr getAddress() throws ComException;

   public abstract void setAddress(BStr address) throws ComException;

   public abstract OlDisplayType getDisplayType() throws ComException;

   public abstract BStr getID() throws ComException;

   public abstract AddressEntry getManager() throws ComException;

   /**
    * The MAPI object can be read and replaced, typed only as IUnknown, so further interfaces must
    * be obtained by querying it.
    */
   public abstract IUnknown getMAPIOBJECT() throws ComException;

   public abstract void setMAPIOBJECT(IUnknown mAPIOBJECT) throws ComException;

   public abstract AddressEntries getMembers() throws ComException;

   public abstract BStr getName() throws ComException;

   public abstract void setName(BStr name) throws ComException;

   public abstract BStr getType() throws ComException;

   public abstract void setType(BStr type) throws ComException;

   public abstract OlAddressEntryUserType getAddressEntryUserType()
       throws ComException;

   public abstract _PropertyAccessor getPropertyAccessor() throws ComException;

   /**
    * Read-only like getPrimarySmtpAddress further down; no setter is declared for either.
    */
   public abstract BStr getAlias() throws ComException;

   public abstract BStr getAssistantName() throws ComException;

   public abstract void setAssistantName(BStr assistantName)
       throws ComException;

   /**
    * Each directory field below is a separate getter and setter pair, and each setter is its own
    * COM call, so updating several fields takes several calls.
    */
   public abstract BStr getBusinessTelephoneNumber() throws ComException;

   public abstract void setBusinessTelephoneNumber(BStr businessTelephoneNumber)
       throws ComException;

   public abstract BStr getCity() throws ComException;

   public abstract void setCity(BStr city) throws ComException;

   public abstract BStr getComments() throws ComException;

   public abstract void setComments(BStr comments) throws ComException;

   public abstract BStr getCompanyName() throws ComException;

   public abstract void setCompanyName(BStr companyName) throws ComException;

   public abstract BStr getDepartment() throws ComException;

   public abstract void setDepartment(BStr department) throws ComException;

   public abstract BStr getFirstName() throws ComException;

   public abstract void setFirstName(BStr firstName) throws ComException;

   public abstract BStr getJobTitle() throws ComException;

   public abstract void setJobTitle(BStr jobTitle) throws ComException;

   public abstract BStr getLastName() throws ComException;

   public abstract void setLastName(BStr lastName) throws ComException;

   public abstract BStr getMobileTelephoneNumber() throws ComException;

   public abstract void setMobileTelephoneNumber(BStr mobileTelephoneNumber)
       throws ComException;

   public abstract BStr getOfficeLocation() throws ComException;

   public abstract void setOfficeLocation(BStr officeLocation)
       throws ComException;

   public abstract BStr getPostalCode() throws ComException;

   public abstract void setPostalCode(BStr postalCode) throws ComException;

   /**
    * Unlike the fields around it, the primary SMTP address has no setter.
    */
   public abstract BStr getPrimarySmtpAddress() throws ComException;

   public abstract BStr getStateOrProvince() throws ComException;

   public abstract void setStateOrProvince(BStr stateOrProvince)
       throws ComException;

   public abstract BStr getStreetAddress() throws ComException;

   public abstract void setStreetAddress(BStr streetAddress)
       throws ComException;

   /**
    * The Yomi fields form their own getter and setter pairs beside the company, name, display-name
    * and department fields.
    */
   public abstract BStr getYomiCompanyName() throws ComException;

   public abstract void setYomiCompanyName(BStr yomiCompanyName)
       throws ComException;

   public abstract BStr getYomiFirstName() throws ComException;

   public abstract void setYomiFirstName(BStr yomiFirstName)
       throws ComException;

   public abstract BStr getYomiLastName() throws ComException;

   public abstract void setYomiLastName(BStr yomiLastName) throws ComException;

   public abstract BStr getYomiDisplayName() throws ComException;

   public abstract void setYomiDisplayName(BStr yomiDisplayName)
       throws ComException;

   public abstract BStr getYomiDepartment() throws ComException;

   public abstract void setYomiDepartment(BStr yomiDepartment)
       throws ComException;

}

/*
 * Lets Java code drive an `_ExchangeUser` COM object by late binding. Actions go through
 * `Automation.invokeDispatch` and properties through `getDispatchProperty` or
 * `setDispatchProperty`. Each call names the member as a string and passes the Java class the
 * library should build the result as. Because binding is by name, a misspelled or unsupported
 * member only fails when it is called, and the failure comes back as `ComException`. Instances
 * keep no state of their own beyond what the superclass holds for the attached object, and all
 * instances share one interface identifier. The shorter overloads pad their argument lists with
 * unspecified variants.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AddressEntries;
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.OlAddressEntryUserType;
import de.brivetor.client.comfyj.outlook.OlDisplayType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ContactItem;
import de.brivetor.client.comfyj.outlook._ExchangeDistributionList;
import de.brivetor.client.comfyj.outlook._ExchangeUser;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Java binding of the _ExchangeUser COM interface: each member is one automation call by name.
 */
public class _ExchangeUserImpl extends IDispatchImpl implements _ExchangeUser
{
  /**
   * Public so callers can use the same string that `_iid` is parsed from. Editing it changes what
   * `getIID` reports for every instance.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630C9-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _ExchangeUserImpl()
  {
  }

  /**
   * Protected, so it is reachable only from subclasses and this package. The body only forwards
   * the `IUnknownImpl` to the superclass, which does the attaching.
   */
  protected _ExchangeUserImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps a COM object the caller already holds, such as a result taken from another wrapper. The
   * body only forwards to the superclass, so any failure there comes back as `ComException`.
   */
  public _ExchangeUserImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Hands a class identifier and a context to the superclass, which is where obtaining the object
   * from them happens.
   */
  public _ExchangeUserImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Like the CLSID-and-context form, but also forwards an `IUnknownImpl` for the superclass to use
   * together with them.
   */
  public _ExchangeUserImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  /**
   * Takes no arguments and returns nothing. Nothing here releases or clears this wrapper
   * afterwards, so later calls still go through it.
   */
  public void delete() throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }

  /**
   * `showModal` is passed unchanged, so the caller chooses its variant type. A null Java reference
   * is not replaced here the way the string setters replace theirs.
   */
  public void details(Variant showModal) throws ComException
  {
    Automation.invokeDispatch(this, "Details", new Parameter[] {showModal}, Void.TYPE);
  }

  public void details() throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Details", new Parameter[] {Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * `start` and `minPerChar` go through as given. `completeFormat` is a `Variant` so the
   * two-argument overload can leave it unspecified. The reply is built as a `BStr`.
   */
  public BStr getFreeBusy(Date start, Int32 minPerChar, Variant completeFormat) throws ComException
  {
    return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[] {start, minPerChar, completeFormat}, BStr.class);
  }

  public BStr getFreeBusy(Date start, Int32 minPerChar) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[] {start, minPerChar, Variant.createUnspecifiedParameter()}, BStr.class);
  }

  /**
   * All three `Update` overloads send exactly two parameters, so the COM side always sees the same
   * argument count whichever overload is used.
   */
  public void update(Variant makePermanent, Variant silent) throws ComException
  {
    Automation.invokeDispatch(this, "Update", new Parameter[] {makePermanent, silent}, Void.TYPE);
  }

  /**
   * Reads the two arguments by position from the array. A null or empty array sends two
   * unspecified variants. A one-element array such as {makePermanent} sends that element plus an
   * unspecified second. Entries past index 1 are ignored, and a null element is passed on as it
   * is.
   */
  public void update(Variant[] vArgs1) throws ComException
  {
    // Missing array entries are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Update", new Parameter[] {(vArgs1 == null || vArgs1.length <= 0) ? Variant.createUnspecifiedParameter() : vArgs1[0], (vArgs1 == null || vArgs1.length <= 1) ? Variant.createUnspecifiedParameter() : vArgs1[1]}, Void.TYPE);
  }

  public void update() throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Update", new Parameter[] {Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  public void updateFreeBusy() throws ComException
  {
    Automation.invokeDispatch(this, "UpdateFreeBusy", new Parameter[0], Void.TYPE);
  }

  /**
   * Invoked as a method rather than read as a property. Passing `_ContactItemImpl.class` tells the
   * library to wrap the returned object in that class.
   */
  public _ContactItem getContact() throws ComException
  {
    return (_ContactItem) Automation.invokeDispatch(this, "GetContact", new Parameter[0], _ContactItemImpl.class);
  }

  /**
   * The result is built through `_ExchangeUserImpl`, the same class as this one, by invoking the
   * `GetExchangeUser` member.
   */
  public _ExchangeUser getExchangeUser() throws ComException
  {
    return (_ExchangeUser) Automation.invokeDispatch(this, "GetExchangeUser", new Parameter[0], _ExchangeUserImpl.class);
  }

  public _ExchangeDistributionList getExchangeDistributionList() throws ComException
  {
    return (_ExchangeDistributionList) Automation.invokeDispatch(this, "GetExchangeDistributionList", new Parameter[0], _ExchangeDistributionListImpl.class);
  }

  /**
   * `getDirectReports` and `getMemberOfList` both return an `AddressEntries` collection built as
   * `AddressEntriesImpl`. They differ only in the member name sent.
   */
  public AddressEntries getDirectReports() throws ComException
  {
    return (AddressEntries) Automation.invokeDispatch(this, "GetDirectReports", new Parameter[0], AddressEntriesImpl.class);
  }

  public AddressEntries getMemberOfList() throws ComException
  {
    return (AddressEntries) Automation.invokeDispatch(this, "GetMemberOfList", new Parameter[0], AddressEntriesImpl.class);
  }

  /**
   * Returns the manager typed as `_ExchangeUser`. By contrast, the `Manager` property read by
   * `getManager` is built as an `AddressEntry`.
   */
  public _ExchangeUser getExchangeUserManager() throws ComException
  {
    return (_ExchangeUser) Automation.invokeDispatch(this, "GetExchangeUserManager", new Parameter[0], _ExchangeUserImpl.class);
  }

  /**
   * The class passed is `Picture` from the stdole package itself, not an Impl class as for the
   * other object-valued members.
   */
  public Picture getPicture() throws ComException
  {
    return (Picture) Automation.getDispatchProperty(this, "Picture", new Parameter[0], Picture.class);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * Named `getClassProperty` because `Object.getClass` is final and cannot be redeclared with
   * another return type. The member actually read is `Class`.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  /**
   * The parent's type is not fixed by this interface, so it is wrapped as a plain `IDispatchImpl`
   * that exposes only generic dispatch access.
   */
  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  public BStr getAddress() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Address", new Parameter[0], BStr.class);
  }

  /**
   * A null address is sent as `PTR_NULL` rather than as a Java null. Every `BStr` and object
   * setter in this class follows the same rule.
   */
  public void setAddress(BStr address) throws ComException
  {
    Automation.setDispatchProperty(this, "Address", new Parameter[] {address == null ? PTR_NULL : (Parameter) address});
  }

  /**
   * Enum-valued reads such as this one pass the enum class itself, so the library builds an
   * `OlDisplayType` directly from the reply.
   */
  public OlDisplayType getDisplayType() throws ComException
  {
    return (OlDisplayType) Automation.getDispatchProperty(this, "DisplayType", new Parameter[0], OlDisplayType.class);
  }

  public BStr getID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ID", new Parameter[0], BStr.class);
  }

  /**
   * Same manager relation as `getExchangeUserManager`, but reached as a property and typed as the
   * broader `AddressEntry`.
   */
  public AddressEntry getManager() throws ComException
  {
    return (AddressEntry) Automation.getDispatchProperty(this, "Manager", new Parameter[0], AddressEntryImpl.class);
  }

  /**
   * Returns the underlying object as a bare `IUnknownImpl` with no typed members. `setMAPIOBJECT`
   * below writes the same member, replacing null with `PTR_NULL`.
   */
  public IUnknown getMAPIOBJECT() throws ComException
  {
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
  }

  public void setMAPIOBJECT(IUnknown mAPIOBJECT) throws ComException
  {
    Automation.setDispatchProperty(this, "MAPIOBJECT", new Parameter[] {mAPIOBJECT == null ? PTR_NULL : (Parameter) mAPIOBJECT});
  }

  /**
   * `Members` is read as a property and built as `AddressEntriesImpl`, like the two `Get…`
   * collection methods above.
   */
  public AddressEntries getMembers() throws ComException
  {
    return (AddressEntries) Automation.getDispatchProperty(this, "Members", new Parameter[0], AddressEntriesImpl.class);
  }

  public BStr getName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[0], BStr.class);
  }

  public void setName(BStr name) throws ComException
  {
    Automation.setDispatchProperty(this, "Name", new Parameter[] {name == null ? PTR_NULL : (Parameter) name});
  }

  public BStr getType() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Type", new Parameter[0], BStr.class);
  }

  public void setType(BStr type) throws ComException
  {
    Automation.setDispatchProperty(this, "Type", new Parameter[] {type == null ? PTR_NULL : (Parameter) type});
  }

  /**
   * Read-only from Java, as no setter for `AddressEntryUserType` exists in this class.
   */
  public OlAddressEntryUserType getAddressEntryUserType() throws ComException
  {
    return (OlAddressEntryUserType) Automation.getDispatchProperty(this, "AddressEntryUserType", new Parameter[0], OlAddressEntryUserType.class);
  }

  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
  }

  /**
   * `Alias` has only a getter in this class, so from Java it can be read but not written.
   */
  public BStr getAlias() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Alias", new Parameter[0], BStr.class);
  }

  /**
   * From here on, each string property comes as a getter and setter pair over `BStr`. Each setter
   * sends `PTR_NULL` when given null, which is different from passing an empty string.
   */
  public BStr getAssistantName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "AssistantName", new Parameter[0], BStr.class);
  }

  public void setAssistantName(BStr assistantName) throws ComException
  {
    Automation.setDispatchProperty(this, "AssistantName", new Parameter[] {assistantName == null ? PTR_NULL : (Parameter) assistantName});
  }

  public BStr getBusinessTelephoneNumber() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BusinessTelephoneNumber", new Parameter[0], BStr.class);
  }

  public void setBusinessTelephoneNumber(BStr businessTelephoneNumber) throws ComException
  {
    Automation.setDispatchProperty(this, "BusinessTelephoneNumber", new Parameter[] {businessTelephoneNumber == null ? PTR_NULL : (Parameter) businessTelephoneNumber});
  }

  public BStr getCity() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "City", new Parameter[0], BStr.class);
  }

  public void setCity(BStr city) throws ComException
  {
    Automation.setDispatchProperty(this, "City", new Parameter[] {city == null ? PTR_NULL : (Parameter) city});
  }

  public BStr getComments() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Comments", new Parameter[0], BStr.class);
  }

  public void setComments(BStr comments) throws ComException
  {
    Automation.setDispatchProperty(this, "Comments", new Parameter[] {comments == null ? PTR_NULL : (Parameter) comments});
  }

  public BStr getCompanyName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "CompanyName", new Parameter[0], BStr.class);
  }

  public void setCompanyName(BStr companyName) throws ComException
  {
    Automation.setDispatchProperty(this, "CompanyName", new Parameter[] {companyName == null ? PTR_NULL : (Parameter) companyName});
  }

  public BStr getDepartment() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Department", new Parameter[0], BStr.class);
  }

  public void setDepartment(BStr department) throws ComException
  {
    Automation.setDispatchProperty(this, "Department", new Parameter[] {department == null ? PTR_NULL : (Parameter) department});
  }

  public BStr getFirstName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "FirstName", new Parameter[0], BStr.class);
  }

  public void setFirstName(BStr firstName) throws ComException
  {
    Automation.setDispatchProperty(this, "FirstName", new Parameter[] {firstName == null ? PTR_NULL : (Parameter) firstName});
  }

  public BStr getJobTitle() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "JobTitle", new Parameter[0], BStr.class);
  }

  public void setJobTitle(BStr jobTitle) throws ComException
  {
    Automation.setDispatchProperty(this, "JobTitle", new Parameter[] {jobTitle == null ? PTR_NULL : (Parameter) jobTitle});
  }

  public BStr getLastName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "LastName", new Parameter[0], BStr.class);
  }

  public void setLastName(BStr lastName) throws ComException
  {
    Automation.setDispatchProperty(this, "LastName", new Parameter[] {lastName == null ? PTR_NULL : (Parameter) lastName});
  }

  public BStr getMobileTelephoneNumber() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MobileTelephoneNumber", new Parameter[0], BStr.class);
  }

  public void setMobileTelephoneNumber(BStr mobileTelephoneNumber) throws ComException
  {
    Automation.setDispatchProperty(this, "MobileTelephoneNumber", new Parameter[] {mobileTelephoneNumber == null ? PTR_NULL : (Parameter) mobileTelephoneNumber});
  }

  public BStr getOfficeLocation() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OfficeLocation", new Parameter[0], BStr.class);
  }

  public void setOfficeLocation(BStr officeLocation) throws ComException
  {
    Automation.setDispatchProperty(this, "OfficeLocation", new Parameter[] {officeLocation == null ? PTR_NULL : (Parameter) officeLocation});
  }

  public BStr getPostalCode() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "PostalCode", new Parameter[0], BStr.class);
  }

  public void setPostalCode(BStr postalCode) throws ComException
  {
    Automation.setDispatchProperty(this, "PostalCode", new Parameter[] {postalCode == null ? PTR_NULL : (Parameter) postalCode});
  }

  /**
   * `PrimarySmtpAddress` has no setter here, unlike the address fields around it, so it is
   * read-only through this wrapper.
   */
  public BStr getPrimarySmtpAddress() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "PrimarySmtpAddress", new Parameter[0], BStr.class);
  }

  public BStr getStateOrProvince() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "StateOrProvince", new Parameter[0], BStr.class);
  }

  public void setStateOrProvince(BStr stateOrProvince) throws ComException
  {
    Automation.setDispatchProperty(this, "StateOrProvince", new Parameter[] {stateOrProvince == null ? PTR_NULL : (Parameter) stateOrProvince});
  }

  public BStr getStreetAddress() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "StreetAddress", new Parameter[0], BStr.class);
  }

  public void setStreetAddress(BStr streetAddress) throws ComException
  {
    Automation.setDispatchProperty(this, "StreetAddress", new Parameter[] {streetAddress == null ? PTR_NULL : (Parameter) streetAddress});
  }

  /**
   * Each of the five Yomi members has a getter and a setter following the same null-to-`PTR_NULL`
   * rule as the other string properties.
   */
  public BStr getYomiCompanyName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "YomiCompanyName", new Parameter[0], BStr.class);
  }

  public void setYomiCompanyName(BStr yomiCompanyName) throws ComException
  {
    Automation.setDispatchProperty(this, "YomiCompanyName", new Parameter[] {yomiCompanyName == null ? PTR_NULL : (Parameter) yomiCompanyName});
  }

  public BStr getYomiFirstName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "YomiFirstName", new Parameter[0], BStr.class);
  }

  public void setYomiFirstName(BStr yomiFirstName) throws ComException
  {
    Automation.setDispatchProperty(this, "YomiFirstName", new Parameter[] {yomiFirstName == null ? PTR_NULL : (Parameter) yomiFirstName});
  }

  public BStr getYomiLastName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "YomiLastName", new Parameter[0], BStr.class);
  }

  public void setYomiLastName(BStr yomiLastName) throws ComException
  {
    Automation.setDispatchProperty(this, "YomiLastName", new Parameter[] {yomiLastName == null ? PTR_NULL : (Parameter) yomiLastName});
  }

  public BStr getYomiDisplayName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "YomiDisplayName", new Parameter[0], BStr.class);
  }

  public void setYomiDisplayName(BStr yomiDisplayName) throws ComException
  {
    Automation.setDispatchProperty(this, "YomiDisplayName", new Parameter[] {yomiDisplayName == null ? PTR_NULL : (Parameter) yomiDisplayName});
  }

  public BStr getYomiDepartment() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "YomiDepartment", new Parameter[0], BStr.class);
  }

  public void setYomiDepartment(BStr yomiDepartment) throws ComException
  {
    Automation.setDispatchProperty(this, "YomiDepartment", new Parameter[] {yomiDepartment == null ? PTR_NULL : (Parameter) yomiDepartment});
  }


  /**
   * Returns the single `IID` held in the static field instead of parsing `INTERFACE_IDENTIFIER` on
   * each call.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Does not use `Object.clone`. It passes this instance to one of the constructors, so the
   * superclass decides what the new wrapper attaches to. No `CloneNotSupportedException` can
   * arise.
   */
  public Object clone()
  {
    return new _ExchangeUserImpl(this);
  }
}

/*
 * Gives typed Java access to a COM automation object by forwarding each call by member name.
 * Operations and the Get... lookups go through Automation.invokeDispatch, while simple attributes
 * are read and written with getDispatchProperty and setDispatchProperty. Returned COM objects are
 * wrapped in the implementation class passed as the last argument, so, for example, member
 * collections arrive as AddressEntriesImpl. Optional COM arguments are represented by overloads
 * that fill omitted positions with unspecified-parameter Variants. Apart from the static interface
 * identifier the class keeps no state, so each call reaches the COM object afresh.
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

/**
 * Implementation of the <code>_ExchangeDistributionList</code> interface.
 *
 * @see de.brivetor.client.comfyj.outlook._ExchangeDistributionList
 */
public class _ExchangeDistributionListImpl extends IDispatchImpl implements _ExchangeDistributionList
{
  /**
   * Interface identifier for this wrapper, parsed once into _iid.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630CA-0000-0000-C000-000000000046}";
  /**
   * Created at class initialisation and shared by every instance through getIID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public _ExchangeDistributionListImpl()
  {
    super();
  }

  protected _ExchangeDistributionListImpl(IUnknownImpl unknownImpl) throws ComException
  {
    super(unknownImpl);
  }

  /**
   * Wraps an existing pointer, for example the IDispatch returned by getParent, exposing it
   * through this interface's members.
   */
  public _ExchangeDistributionListImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  public _ExchangeDistributionListImpl(CLSID clsid, ClsCtx context) throws ComException
  {
    super(clsid, context);
  }

  public _ExchangeDistributionListImpl(CLSID clsid, IUnknownImpl unknownImpl, ClsCtx context) throws ComException
  {
    super(clsid, unknownImpl, context);
  }


  public void delete()
    throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[]{}, Void.TYPE);
  }

  
  public void details(Variant modal)
    throws ComException
  {
    // The caller's Variant is passed unchanged as the single optional argument.
    Automation.invokeDispatch(this, "Details", new Parameter[]{modal}, Void.TYPE);
  }

  
  public void details()
    throws ComException
  {
    // Omitted-argument form: the slot holds an unspecified-parameter Variant so the COM side uses
    // its default.
    Automation.invokeDispatch(this, "Details", new Parameter[]{Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  
  public BStr getFreeBusy(Date Start, Int32 MinPerChar, Variant CompleteFormat)
    throws ComException
  {
    // Invoked as a method with three positional arguments; the order Start, MinPerChar,
    // CompleteFormat must match the COM signature, and the result comes back as a BStr.
    return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[]{Start, MinPerChar, CompleteFormat}, BStr.class);
  }

  
  public BStr getFreeBusy(Date Start, Int32 MinPerChar)
    throws ComException
  {
    // Two-argument form: CompleteFormat is sent as omitted, while Start and MinPerChar are still
    // required and passed as given.
    return (BStr) Automation.invokeDispatch(this, "GetFreeBusy", new Parameter[]{Start, MinPerChar, Variant.createUnspecifiedParameter()}, BStr.class);
  }

  
  public void update(Variant server_busy, Variant offline)
    throws ComException
  {
    // Both flags are passed as given in this fixed order.
    Automation.invokeDispatch(this, "Update", new Parameter[]{server_busy, offline}, Void.TYPE);
  }

  public void update(Variant[] params)
          throws ComException
  {
      // Each slot takes the matching array element when present, else an omitted marker. A null or
      // empty array gives two omitted arguments, {a} sends a then omitted, and elements beyond
      // index 1 are ignored.
      Automation.invokeDispatch(this, "Update", new Parameter[]{
          (params != null && params.length > 0 ? params[0] : Variant.createUnspecifiedParameter()),
          (params != null && params.length > 1 ? params[1] : Variant.createUnspecifiedParameter())
      }, Void.TYPE);
  }
  
  public void update()
    throws ComException
  {
    // Same COM call as update with a null or empty array: both positions are sent as omitted.
    Automation.invokeDispatch(this, "Update", new Parameter[]{Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  
  public void updateFreeBusy()
    throws ComException
  {
    Automation.invokeDispatch(this, "UpdateFreeBusy", new Parameter[]{}, Void.TYPE);
  }

  
  public _ContactItem getContact()
    throws ComException
  {
    // GetContact is a COM method, so it is invoked rather than read as a property; the result is
    // wrapped as _ContactItemImpl.
    return (_ContactItem) Automation.invokeDispatch(this, "GetContact", new Parameter[]{}, _ContactItemImpl.class);
  }

  
  public _ExchangeUser getExchangeUser()
    throws ComException
  {
    return (_ExchangeUser) Automation.invokeDispatch(this, "GetExchangeUser", new Parameter[]{}, _ExchangeUserImpl.class);
  }

  
  public _ExchangeDistributionList getExchangeDistributionList()
    throws ComException
  {
    // Returns a fresh wrapper of this same class around whatever dispatch pointer the COM method
    // yields, not this instance.
    return (_ExchangeDistributionList) Automation.invokeDispatch(this, "GetExchangeDistributionList", new Parameter[]{}, _ExchangeDistributionListImpl.class);
  }

  
  public AddressEntries getMemberOfList()
    throws ComException
  {
    // GetMemberOfList, GetExchangeDistributionListMembers and GetOwners all return their
    // collections wrapped as AddressEntriesImpl.
    return (AddressEntries) Automation.invokeDispatch(this, "GetMemberOfList", new Parameter[]{}, AddressEntriesImpl.class);
  }

  
  public AddressEntries getExchangeDistributionListMembers()
    throws ComException
  {
    return (AddressEntries) Automation.invokeDispatch(this, "GetExchangeDistributionListMembers", new Parameter[]{}, AddressEntriesImpl.class);
  }

  
  public AddressEntries getOwners()
    throws ComException
  {
    return (AddressEntries) Automation.invokeDispatch(this, "GetOwners", new Parameter[]{}, AddressEntriesImpl.class);
  }

  
  public _Application getApplication()
    throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  
  public OlObjectClass getClassProperty()
    throws ComException
  {
    // Named getClassProperty because Object.getClass is final and cannot be redeclared here.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  
  public IDispatch getParent()
    throws ComException
  {
    // Returned only as IDispatch; wrap it with a specific implementation's IUnknown constructor to
    // use typed members.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  
  public BStr getAddress()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Address", new Parameter[]{}, BStr.class);
  }

  
  public void setAddress(BStr prop)
    throws ComException
  {
    // String setters here send a null value as the null-pointer constant, keeping the Parameter
    // array free of Java nulls.
    Automation.setDispatchProperty(this, "Address", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public OlDisplayType getDisplayType()
    throws ComException
  {
    return (OlDisplayType) Automation.getDispatchProperty(this, "DisplayType", new Parameter[]{}, OlDisplayType.class);
  }

  
  public BStr getID()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ID", new Parameter[]{}, BStr.class);
  }

  
  public AddressEntry getManager()
    throws ComException
  {
    return (AddressEntry) Automation.getDispatchProperty(this, "Manager", new Parameter[]{}, AddressEntryImpl.class);
  }

  
  public IUnknown getMAPIOBJECT()
    throws ComException
  {
    // Returned as IUnknownImpl, so only IUnknown is available from the result.
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[]{}, IUnknownImpl.class);
  }

  
  public void setMAPIOBJECT(IUnknown prop)
    throws ComException
  {
    // Writable in this class: a null interface is sent as the null-pointer constant.
    Automation.setDispatchProperty(this, "MAPIOBJECT", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public AddressEntries getMembers()
    throws ComException
  {
    // Members is read as a property, separate from the GetExchangeDistributionListMembers method
    // above; both wrap their result as AddressEntriesImpl.
    return (AddressEntries) Automation.getDispatchProperty(this, "Members", new Parameter[]{}, AddressEntriesImpl.class);
  }

  
  public BStr getName()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Name", new Parameter[]{}, BStr.class);
  }

  
  public void setName(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Name", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getType()
    throws ComException
  {
    // Type is a string property here, read and written as a BStr.
    return (BStr) Automation.getDispatchProperty(this, "Type", new Parameter[]{}, BStr.class);
  }

  
  public void setType(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Type", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public OlAddressEntryUserType getAddressEntryUserType()
    throws ComException
  {
    return (OlAddressEntryUserType) Automation.getDispatchProperty(this, "AddressEntryUserType", new Parameter[]{}, OlAddressEntryUserType.class);
  }

  
  public _PropertyAccessor getPropertyAccessor()
    throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[]{}, _PropertyAccessorImpl.class);
  }

  
  public BStr getAlias()
    throws ComException
  {
    // Read-only here, like PrimarySmtpAddress: no setter exists.
    return (BStr) Automation.getDispatchProperty(this, "Alias", new Parameter[]{}, BStr.class);
  }

  
  public BStr getComments()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Comments", new Parameter[]{}, BStr.class);
  }

  
  public void setComments(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Comments", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getPrimarySmtpAddress()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "PrimarySmtpAddress", new Parameter[]{}, BStr.class);
  }


  public IID getIID()
  {
    // Returns the shared static identifier, identical for every instance.
    return _iid;
  }

    public Object clone() {
        // Builds a new wrapper from this instance instead of calling super.clone, so the result
        // has this class's type.
        return new _ExchangeDistributionListImpl(this);
    }
}

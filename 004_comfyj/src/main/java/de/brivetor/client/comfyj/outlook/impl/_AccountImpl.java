package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.OlAccountType;
import de.brivetor.client.comfyj.outlook.OlAutoDiscoverConnectionMode;
import de.brivetor.client.comfyj.outlook.OlExchangeConnectionMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.Recipient;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Store;

/**
 * Wraps the Outlook Account dispatch interface; apart from the two ID lookups, every member reads
 * a property by name and none writes one.
 */
public class _AccountImpl 
  extends IDispatchImpl implements _Account
{
  /**
  Returns an AddressEntry object given the AddressEntry ID. 

  @param id A BStr that represents the AddressEntry ID.
  @return An AddressEntry that represents the entry specified.
  */
  public AddressEntry getAddressEntryFromID(BStr id)
    throws ComException
  {
      // A null ID is sent as a null pointer; the result is wrapped as AddressEntryImpl whatever
      // object the server returns.
      return (AddressEntry)Automation.invokeDispatch(this, "GetAddressEntryFromID", new Parameter[]{id == null ? PTR_NULL : id}, AddressEntryImpl.class);
  }

  /**
  Returns a Recipient object given the recipient's ID. 

  @param id A BStr that represents the identifier of the recipient AddressEntry object.
  @return A Recipient object resolved from the AddressEntry ID that is passed to the method.
  */
  public Recipient getRecipientFromID(BStr id)
    throws ComException
  {
      // Same null handling as the address entry lookup, with the result wrapped as RecipientImpl.
      return (Recipient)Automation.invokeDispatch(this, "GetRecipientFromID", new Parameter[]{id == null ? PTR_NULL : id}, RecipientImpl.class);
  }

  /**
  Returns a Application object that represents the Microsoft Office Outlook application. 

  @return An _Application object that represents the Microsoft Office Outlook application. This property is read-only.
  */
  public _Application getApplication()
    throws ComException
  {
      return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  /**
  Returns a value that represents the object's class. 

  @return A value that represents the object's class. This property is read-only.
  */
  public OlObjectClass getClassProperty()
    throws ComException
  {
      return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  /**
  Returns the NameSpace object for the current session. 

  @return A _NameSpace value that represents the current session. This property is read-only.
  */
  public _NameSpace getSession()
    throws ComException
  {
      return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  /**
  Returns the object's next most superior object. 

  @return The object's next most superior object. This property is read-only.
  */
  public IDispatch getParent()
    throws ComException
  {
      return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  /**
  Returns the type of account. 

  @return The type of account. This property is read-only.
  */
  public OlAccountType getAccountType()
    throws ComException
  {
      return (OlAccountType)Automation.getDispatchProperty(this, "AccountType", new Parameter[]{}, OlAccountType.class);
  }

  /**
  Returns a BStr that represents the display name for this item. 

  @return A BStr that represents the display name of the Account. This property is read-only.
  */
  public BStr getDisplayName()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "DisplayName", new Parameter[]{}, BStr.class);
  }

  /**
  Returns a BStr that represents the user name. 

  @return A BStr that represents the user name of the Account. This property is read-only.
  */
  public BStr getUserName()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "UserName", new Parameter[]{}, BStr.class);
  }

  /**
  Returns a BStr that represents the SMTP address associated with an account. 

  @return A BStr that represents the SMTP address associated with an account. This property is read-only.
  */
  public BStr getSmtpAddress()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "SmtpAddress", new Parameter[]{}, BStr.class);
  }

  /**
  Returns a value indicating the setting of the automatic discovery feature. 

  @return An enum value that represents the state of the automatic discovery setting. This property is read-only.
  */
  public OlAutoDiscoverConnectionMode getAutoDiscoverConnectionMode()
    throws ComException
  {
      return (OlAutoDiscoverConnectionMode)Automation.getDispatchProperty(this, "AutoDiscoverConnectionMode", new Parameter[]{}, OlAutoDiscoverConnectionMode.class);
  }

  /**
  Returns a Recipient object that represents the current user on an Exchange account. 

  @return A Recipient object that represents the current user on an Exchange account. This property is read-only.
  */
  public Recipient getCurrentUser()
    throws ComException
  {
      // Wrapped as RecipientImpl; per the description this applies to Exchange accounts, so other
      // account types may answer with an error raised as ComException.
      return (Recipient)Automation.getDispatchProperty(this, "CurrentUser", new Parameter[]{}, RecipientImpl.class);
  }

  /**
  Returns a XML string representation of the list of resolved connection settings. 

  @return A XML string representation of the list of resolved connection settings. This property is read-only.
  */
  public BStr getAutoDiscoverXml()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "AutoDiscoverXml", new Parameter[]{}, BStr.class);
  }

  /**
  Returns a Store object that represents the location where Microsoft Office Outlook delivers new messages. 

  @return A Store object that represents the location where Microsoft Office Outlook delivers new messages. This property is read-only.
  */
  public _Store getDeliveryStore()
    throws ComException
  {
      // The result is wrapped in _StoreImpl, so callers get the _Store interface rather than a
      // plain IDispatch.
      return (_Store)Automation.getDispatchProperty(this, "DeliveryStore", new Parameter[]{}, _StoreImpl.class);
  }

  /**
  Returns an Enum value that represents the Exchange connection mode. 

  @return An Enum value that represents the Exchange connection mode. This property is read-only.
  */
  public OlExchangeConnectionMode getExchangeConnectionMode()
    throws ComException
  {
      return (OlExchangeConnectionMode)Automation.getDispatchProperty(this, "ExchangeConnectionMode", new Parameter[]{}, OlExchangeConnectionMode.class);
  }

  /**
  Returns a BStr of the mailbox server. 

  @return A BStr of the mailbox server. This property is read-only.
  */
  public BStr getExchangeMailboxServerName()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "ExchangeMailboxServerName", new Parameter[]{}, BStr.class);
  }

  /**
  Returns a BStr of the mailbox server's version. 

  @return A BStr of the mailbox server's version. This property is read-only.
  */
  public BStr getExchangeMailboxServerVersion()
    throws ComException
  {
      return (BStr)Automation.getDispatchProperty(this, "ExchangeMailboxServerVersion", new Parameter[]{}, BStr.class);
  }

  /**
   * The no-argument constructor wraps no COM object; a dispatch call made before one is attached
   * has nothing to reach.
   */
  public _AccountImpl()
  {
  }
  protected _AccountImpl(IUnknownImpl iUnknownImpl)
          throws ComException
  {
    super(iUnknownImpl);
  }
  public _AccountImpl(IUnknown iUnknown)
          throws ComException
  {
    super(iUnknown);
  }
  public _AccountImpl(CLSID clsId, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, clsCtx);
  }
  public _AccountImpl(CLSID clsId, IUnknownImpl iUnknownImpl, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, iUnknownImpl, clsCtx);
  }

  /**
   * Interface identifier returned by getIID; it must stay in step with the wrapped COM interface.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630C5-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IID getIID()
  {
    return _iid;
  }
  /**
   * Returns another wrapper around the same COM account, not an independent account.
   */
  public Object clone()
  {
    _AccountImpl cloneObj = new _AccountImpl(this);
    return cloneObj;
  }

}

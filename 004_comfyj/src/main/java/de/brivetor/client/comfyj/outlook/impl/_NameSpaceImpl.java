package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.ContactCard;
import de.brivetor.client.comfyj.office.impl.ContactCardImpl;
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.AddressList;
import de.brivetor.client.comfyj.outlook.AddressLists;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlAutoDiscoverConnectionMode;
import de.brivetor.client.comfyj.outlook.OlDefaultFolders;
import de.brivetor.client.comfyj.outlook.OlExchangeConnectionMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlStoreType;
import de.brivetor.client.comfyj.outlook.Recipient;
import de.brivetor.client.comfyj.outlook.SyncObjects;
import de.brivetor.client.comfyj.outlook._Accounts;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Categories;
import de.brivetor.client.comfyj.outlook._Folders;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SelectNamesDialog;
import de.brivetor.client.comfyj.outlook._SharingItem;
import de.brivetor.client.comfyj.outlook._Store;
import de.brivetor.client.comfyj.outlook._Stores;

/**
 * _NameSpace interface implementation.
 */

public class _NameSpaceImpl extends IDispatchImpl implements _NameSpace {
  /** The _iid */
  private static final IID _iid = IID.create("{00063002-0000-0000-C000-000000000046}");

  /** __INTERFACE_IDENTIFIER. */
  public static final String INTERFACE_IDENTIFIER = "{00063002-0000-0000-C000-000000000046}";

  /**
   * Default constructor.
   */
  public _NameSpaceImpl() {
    super();
  }

  /**
   * The Protected _NameSpaceImpl.
   * @param unknown unknown
   * @throws ComException ex
   */
  protected _NameSpaceImpl(IUnknownImpl unknown) throws ComException {
    super(unknown);
  }

  /**
   * Client-side constructor.
   * @param unknown unknown
   * @throws ComException ex
   */
  public _NameSpaceImpl(IUnknown unknown) throws ComException {
    super(unknown);
  }

  /**
   * Creates an instance by activating the given CLSID.
   * @param classID
   * @param context - combination of ClsCtx constants
   */
  public _NameSpaceImpl(CLSID classID, ClsCtx context)
          throws ComException {
    super(classID, context);
  }

  /**
   * Creates an instance by activating the given CLSID with an outer unknown.
   * @param classID
   * @param outerUnknown non-delegating class implementation
   * @param context - combination of ClsCtx constants
   */
  public _NameSpaceImpl(CLSID classID, IUnknownImpl outerUnknown, ClsCtx context)
          throws ComException {
    super(classID, outerUnknown, context);
  }

  /**
   * Method CreateRecipient.
   * @param recipientName - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return Recipient,<em>de.brivetor.client.comfyj.outlook.Recipient</em>
   * @throws ComException ex
   */
  @Override
  public Recipient createRecipient(BStr recipientName) throws ComException {
    // A null name is sent as a null pointer rather than as an empty BStr, so the call still
    // reaches the Outlook object and any rejection comes back as a ComException.
    return (Recipient) Automation.invokeDispatch(this, "CreateRecipient", new Parameter[]{(recipientName == null) ? PTR_NULL
                          : recipientName}, RecipientImpl.class);
  }

  /**
   * Method GetDefaultFolder.
   * @param folderType - <em>de.brivetor.client.comfyj.outlook.OlDefaultFolders</em>
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder getDefaultFolder(OlDefaultFolders folderType) throws ComException {
    // The folder type enum is passed through as is; any value that Outlook rejects surfaces as a
    // ComException, not as a Java check.
    return (MAPIFolder) Automation.invokeDispatch(this, "GetDefaultFolder", new Parameter[]{folderType},
                        MAPIFolderImpl.class);
  }

  /**
   * Method GetFolderFromID.
   * @param entryIDFromOtherStore - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @param storeIDFromOtherStore - Optional Variant
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder getFolderFromID(BStr entryIDFromOtherStore, Variant storeIDFromOtherStore) throws ComException {
    // The store ID is passed as given; a caller wanting the default store should use the
    // one-argument overload, which marks the argument as omitted.
    return (MAPIFolder) Automation.invokeDispatch(this, "GetFolderFromID", new Parameter[]{(entryIDFromOtherStore == null) ? PTR_NULL
                          : entryIDFromOtherStore, storeIDFromOtherStore}, MAPIFolderImpl.class);
  }

  /**
   * Method GetFolderFromID.
   * @param entryIDFromOtherStore - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder getFolderFromID(BStr entryIDFromOtherStore) throws ComException {
    // The second argument is an unspecified Variant rather than null, so the dispatch call sees an
    // omitted optional parameter and keeps the arity of two.
    return (MAPIFolder) Automation.invokeDispatch(this, "GetFolderFromID", new Parameter[]{(entryIDFromOtherStore == null) ? PTR_NULL
                          : entryIDFromOtherStore, Variant.createUnspecifiedParameter()},
                        MAPIFolderImpl.class);
  }

  /**
   * Method GetItemFromID.
   * @param entryID - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @param storeID - Optional Variant
   * @return Dispatch,<em>com.jniwrapper.win32.automation.impl.IDispatchImpl</em>
   * @throws ComException ex
   */
  @Override
  public IDispatch getItemFromID(BStr entryID, Variant storeID) throws ComException {
    // As with GetFolderFromID, a null entry ID becomes a null pointer while the store ID Variant
    // is passed unchanged.
    return (IDispatch) Automation.invokeDispatch(this, "GetItemFromID", new Parameter[]{(entryID == null) ? PTR_NULL
                          : entryID, storeID}, IDispatchImpl.class);
  }

  /**
   * Method GetItemFromID.
   * @param entryID - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return Dispatch,<em>com.jniwrapper.win32.automation.impl.IDispatchImpl</em>
   * @throws ComException ex
   */
  @Override
  public IDispatch getItemFromID(BStr entryID) throws ComException {
    // An unspecified Variant stands in for the optional store ID so the argument count matches the
    // two-parameter form.
    return (IDispatch) Automation.invokeDispatch(this, "GetItemFromID", new Parameter[]{(entryID == null) ? PTR_NULL
                          : entryID, Variant.createUnspecifiedParameter()}, IDispatchImpl.class);
  }

  /**
   * Method GetRecipientFromID.
   * @param entryID - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return Recipient,<em>de.brivetor.client.comfyj.outlook.Recipient</em>
   * @throws ComException ex
   */
  @Override
  public Recipient getRecipientFromID(BStr entryID) throws ComException {
    // The result is wrapped as RecipientImpl; a null entry ID is sent as a null pointer.
    return (Recipient) Automation.invokeDispatch(this, "GetRecipientFromID", new Parameter[]{(entryID == null) ? PTR_NULL
                          : entryID}, RecipientImpl.class);
  }

  /**
   * Method GetSharedDefaultFolder.
   * @param recipient - Recipient,<em>de.brivetor.client.comfyj.outlook.Recipient</em>
   * @param folderType - <em>de.brivetor.client.comfyj.outlook.OlDefaultFolders</em>
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder getSharedDefaultFolder(Recipient recipient, OlDefaultFolders folderType)
	  throws ComException {
    // The recipient is cast to Parameter, which relies on the Recipient implementation also being
    // a Parameter; a null recipient is sent as a null pointer.
    return (MAPIFolder) Automation.invokeDispatch(this, "GetSharedDefaultFolder", new Parameter[]{(recipient == null) ? PTR_NULL
                          : (Parameter) recipient, folderType}, MAPIFolderImpl.class);
  }

  /**
   * Method Logoff.
   * @throws ComException ex
   */
  @Override
  public void logoff() throws ComException {
    // An empty parameter array is used because Logoff takes no arguments and returns nothing.
    Automation.invokeDispatch(this, "Logoff", new Parameter[] {}, void.class);
  }

  /**
   * Method Logon.
   * @param profileName - Optional Variant
   * @param password - Optional Variant
   * @param showDialog - Optional Variant
   * @param newSession - Optional Variant
   * @throws ComException ex
   */
  @Override
  public void logon(Variant profileName, Variant password, Variant showDialog, Variant newSession)
	  throws ComException {
    // All four optional arguments are forwarded as given, so each must be a real Variant or an
    // unspecified one.
    Automation.invokeDispatch(this, "Logon", new Parameter[]{profileName, password, showDialog, newSession},
                        void.class);
  }

  /**
   * Method Logon.
   * @param parameters - Optional array of Variant,Optional <em>com.jniwrapper.win32.automation.types.Variant</em>
   * @throws ComException ex
   */
  @Override
  public void logon(Variant[] parameters) throws ComException {
    // Each missing array slot becomes an unspecified Variant. For example, an array of length 2
    // sends its two values followed by two omitted arguments. A null or empty array behaves like
    // the no-argument logon, and entries past index 3 are ignored.
    Automation.invokeDispatch(this, "Logon", new Parameter[]{(parameters == null
                            || parameters.length <= 0) ? Variant.createUnspecifiedParameter() : parameters[0],
                                                              (parameters == null || parameters.length <= 1) ? Variant.createUnspecifiedParameter()
                          : parameters[1], (parameters == null
	  || parameters.length <= 2) ? Variant.createUnspecifiedParameter() : parameters[2],
                                                              (parameters == null || parameters.length <= 3) ? Variant.createUnspecifiedParameter()
                          : parameters[3]}, void.class);
  }

  /**
   * Method Logon.
   * @throws ComException ex
   */
  @Override
  public void logon() throws ComException {
    // Four unspecified Variants keep the call at the full Logon arity while leaving every option
    // to Outlook's defaults.
    Automation.invokeDispatch(this, "Logon", new Parameter[]{Variant.createUnspecifiedParameter(),
                            Variant.createUnspecifiedParameter(), Variant.createUnspecifiedParameter(),
                            Variant.createUnspecifiedParameter()}, void.class);
  }

  /**
   * Method PickFolder.
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder pickFolder() throws ComException {
    // The folder picker takes no arguments; its result is wrapped as MAPIFolderImpl.
    return (MAPIFolder) Automation.invokeDispatch(this, "PickFolder", new Parameter[] {}, MAPIFolderImpl.class);
  }

  /**
   * Method RefreshRemoteHeaders.
   * @throws ComException ex
   */
  @Override
  public void refreshRemoteHeaders() throws ComException {
    Automation.invokeDispatch(this, "RefreshRemoteHeaders", new Parameter[] {}, void.class);
  }

  /**
   * Method AddStore.
   * @param store - Variant
   * @throws ComException ex
   */
  @Override
  public void addStore(Variant store) throws ComException {
    // The store Variant is forwarded unchanged, with no null substitution, unlike the BStr
    // parameters.
    Automation.invokeDispatch(this, "AddStore", new Parameter[]{store}, void.class);
  }

  /**
   * Method RemoveStore.
   * @param folder - MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public void removeStore(MAPIFolder folder) throws ComException {
    // The folder must be a Parameter implementation for the cast to succeed; a null folder is sent
    // as a null pointer.
    Automation.invokeDispatch(this, "RemoveStore", new Parameter[]{(folder == null) ? PTR_NULL : (Parameter) folder},
                        void.class);
  }

  /**
   * Method Dial.
   * @param contact - Variant
   * @throws ComException ex
   */
  @Override
  public void dial(Variant contact) throws ComException {
    Automation.invokeDispatch(this, "Dial", new Parameter[]{contact}, void.class);
  }

  /**
   * Method Dial.
   * @throws ComException ex
   */
  @Override
  public void dial() throws ComException {
    // The no-argument form still passes one unspecified Variant so that the optional contact
    // argument is explicitly omitted.
    Automation.invokeDispatch(this, "Dial", new Parameter[]{Variant.createUnspecifiedParameter()}, void.class);
  }

  /**
   * Method AddStoreEx.
   * @param store - Variant
   * @param type - <em>de.brivetor.client.comfyj.outlook.OlStoreType</em>
   * @throws ComException ex
   */
  @Override
  public void addStoreEx(Variant store, OlStoreType type) throws ComException {
    // The store type enum is passed directly as a dispatch parameter, after the store Variant.
    Automation.invokeDispatch(this, "AddStoreEx", new Parameter[]{store, type}, void.class);
  }

  /**
   * Method GetSelectNamesDialog.
   * @return _SelectNamesDialog,<em>de.brivetor.client.comfyj.outlook._SelectNamesDialog</em>
   * @throws ComException ex
   */
  @Override
  public _SelectNamesDialog getSelectNamesDialog() throws ComException {
    return (_SelectNamesDialog) Automation.invokeDispatch(this, "GetSelectNamesDialog", new Parameter[] {},
                        _SelectNamesDialogImpl.class);
  }

  /**
   * Method SendAndReceive.
   * @param showProgressDialog - <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public void sendAndReceive(VariantBool showProgressDialog) throws ComException {
    // The flag is sent as a VariantBool, the automation boolean type, rather than a Java boolean.
    Automation.invokeDispatch(this, "SendAndReceive", new Parameter[]{showProgressDialog}, void.class);
  }

  /**
   * Method GetAddressEntryFromID.
   * @param entryID - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return AddressEntry,<em>de.brivetor.client.comfyj.outlook.AddressEntry</em>
   * @throws ComException ex
   */
  @Override
  public AddressEntry getAddressEntryFromID(BStr entryID) throws ComException {
    // A null entry ID is mapped to a null pointer before dispatch.
    return (AddressEntry) Automation.invokeDispatch(this, "GetAddressEntryFromID", new Parameter[]{(entryID == null)
                          ? PTR_NULL : entryID}, AddressEntryImpl.class);
  }

  /**
   * Method GetGlobalAddressList.
   * @return AddressList,<em>de.brivetor.client.comfyj.outlook.AddressList</em>
   * @throws ComException ex
   */
  @Override
  public AddressList getGlobalAddressList() throws ComException {
    return (AddressList) Automation.invokeDispatch(this, "GetGlobalAddressList", new Parameter[] {},
                        AddressListImpl.class);
  }

  /**
   * Method GetStoreFromID.
   * @param storeId - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return _Store,<em>de.brivetor.client.comfyj.outlook._Store</em>
   * @throws ComException ex
   */
  @Override
  public _Store getStoreFromID(BStr storeId) throws ComException {
    // The result is wrapped as _StoreImpl; a null store ID is sent as a null pointer.
    return (_Store) Automation.invokeDispatch(this, "GetStoreFromID", new Parameter[]{(storeId == null) ? PTR_NULL
                          : storeId}, _StoreImpl.class);
  }

  /**
   * Method OpenSharedFolder.
   * @param folderPath - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @param newWindow - Optional Variant
   * @param parameter1 - Optional Variant
   * @param parameter2 - Optional Variant
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder openSharedFolder(BStr folderPath, Variant newWindow, Variant parameter1, Variant parameter2)
	  throws ComException {
    // The three optional Variants are forwarded as given; only folderPath gets null-to-pointer
    // mapping.
    return (MAPIFolder) Automation.invokeDispatch(this, "OpenSharedFolder", new Parameter[]{(folderPath == null)
                          ? PTR_NULL : folderPath, newWindow, parameter1, parameter2}, MAPIFolderImpl.class);
  }

  /**
   * Method OpenSharedFolder.
   * @param folderPath - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @param result - Optional array of Variant, up to three are passed
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder openSharedFolder(BStr folderPath, Variant[] result) throws ComException {
    // Up to three array entries fill the optional slots, and any missing slot becomes an
    // unspecified Variant. For example, a one-element array sends path, value, omitted, omitted.
    // Extra entries are ignored.
    return (MAPIFolder) Automation.invokeDispatch(this, "OpenSharedFolder", new Parameter[]{(folderPath == null)
                          ? PTR_NULL : folderPath, (result == null || result.length <= 0) ? Variant.createUnspecifiedParameter()
                          : result[0], (result == null || result.length <= 1) ? Variant.createUnspecifiedParameter()
                          : result[1], (result == null || result.length <= 2) ? Variant.createUnspecifiedParameter()
                          : result[2]}, MAPIFolderImpl.class);
  }

  /**
   * Method OpenSharedFolder.
   * @param folderPath - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return MAPIFolder,<em>de.brivetor.client.comfyj.outlook.MAPIFolder</em>
   * @throws ComException ex
   */
  @Override
  public MAPIFolder openSharedFolder(BStr folderPath) throws ComException {
    // Three unspecified Variants keep the four-argument arity of OpenSharedFolder.
    return (MAPIFolder) Automation.invokeDispatch(this, "OpenSharedFolder", new Parameter[]{(folderPath == null)
                          ? PTR_NULL : folderPath, Variant.createUnspecifiedParameter(), Variant.
                          createUnspecifiedParameter(), Variant.createUnspecifiedParameter()}, MAPIFolderImpl.class);
  }

  /**
   * Method OpenSharedItem.
   * @param path - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return Dispatch,<em>com.jniwrapper.win32.automation.impl.IDispatchImpl</em>
   * @throws ComException ex
   */
  @Override
  public IDispatch openSharedItem(BStr path) throws ComException {
    // The returned item type varies, so it is wrapped as a plain IDispatchImpl.
    return (IDispatch) Automation.invokeDispatch(this, "OpenSharedItem", new Parameter[]{(path == null) ? PTR_NULL
                          : path}, IDispatchImpl.class);
  }

  /**
   * Method CreateSharingItem.
   * @param folder - Variant
   * @param subtype - Optional Variant
   * @return _SharingItem,<em>de.brivetor.client.comfyj.outlook._SharingItem</em>
   * @throws ComException ex
   */
  @Override
  public _SharingItem createSharingItem(Variant folder, Variant subtype) throws ComException {
    return (_SharingItem) Automation.invokeDispatch(this, "CreateSharingItem", new Parameter[]{folder, subtype},
                        _SharingItemImpl.class);
  }

  /**
   * Method CreateSharingItem.
   * @param folder - Variant
   * @return _SharingItem,<em>de.brivetor.client.comfyj.outlook._SharingItem</em>
   * @throws ComException ex
   */
  @Override
  public _SharingItem createSharingItem(Variant folder) throws ComException {
    // The subtype is sent as an unspecified Variant so the call keeps two arguments.
    return (_SharingItem) Automation.invokeDispatch(this, "CreateSharingItem", new Parameter[]{folder,
                            Variant.createUnspecifiedParameter()}, _SharingItemImpl.class);
  }

  /**
   * Method CompareEntryIDs.
   * @param entryID1 - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @param entryID2 - <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @return <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public VariantBool compareEntryIDs(BStr entryID1, BStr entryID2) throws ComException {
    // Either ID may be null and is then sent as a null pointer; the result comes back as a
    // VariantBool.
    return (VariantBool) Automation
            .invokeDispatch(this, "CompareEntryIDs", new Parameter[]{(entryID1 == null) ? PTR_NULL
                          : entryID1, (entryID2 == null) ? PTR_NULL : entryID2}, VariantBool.class);
  }

  /**
   * Method CreateContactCard.
   * @param entry - AddressEntry,<em>de.brivetor.client.comfyj.outlook.AddressEntry</em>
   * @return ContactCard,<em>de.brivetor.client.comfyj.office.ContactCard</em>
   * @throws ComException ex
   */
  @Override
  public ContactCard createContactCard(AddressEntry entry) throws ComException {
    // The result is wrapped with the office ContactCardImpl rather than an outlook type.
    return (ContactCard) Automation.invokeDispatch(this, "CreateContactCard", new Parameter[]{(entry == null) ? PTR_NULL
                          : (Parameter) entry}, ContactCardImpl.class);
  }

  /**
   * Method getApplication.
   * @return _Application,<em>de.brivetor.client.comfyj.outlook._Application</em>
   * @throws ComException ex
   */
  @Override
  public _Application getApplication() throws ComException {
    // Property getters pass an empty parameter array because these properties take no index.
    return (_Application) Automation
            .getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * Method getClassProperty.
   * @return OlObjectClass,<em>de.brivetor.client.comfyj.outlook.OlObjectClass</em>
   * @throws ComException ex
   */
  @Override
  public OlObjectClass getClassProperty() throws ComException {
    // The Class property is returned as the OlObjectClass enum type.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  /**
   * Method getSession.
   * @return _NameSpace,<em>de.brivetor.client.comfyj.outlook._NameSpace</em>
   * @throws ComException ex
   */
  @Override
  public _NameSpace getSession() throws ComException {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  /**
   * Method getParent.
   * @return Dispatch,<em>com.jniwrapper.win32.automation.impl.IDispatchImpl</em>
   * @throws ComException ex
   */
  @Override
  public IDispatch getParent() throws ComException {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * Method getCurrentUser.
   * @return Recipient,<em>de.brivetor.client.comfyj.outlook.Recipient</em>
   * @throws ComException ex
   */
  @Override
  public Recipient getCurrentUser() throws ComException {
    return (Recipient) Automation.getDispatchProperty(this, "CurrentUser", new Parameter[0], RecipientImpl.class);
  }

  /**
   * Method getFolders.
   * @return _Folders,<em>de.brivetor.client.comfyj.outlook._Folders</em>
   * @throws ComException ex
   */
  @Override
  public _Folders getFolders() throws ComException {
    return (_Folders) Automation.getDispatchProperty(this, "Folders", new Parameter[0], _FoldersImpl.class);
  }

  /**
   * Method getType.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getType() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "Type", new Parameter[0], BStr.class);
  }

  /**
   * Method getAddressLists.
   * @return AddressLists,<em>de.brivetor.client.comfyj.outlook.AddressLists</em>
   * @throws ComException ex
   */
  @Override
  public AddressLists getAddressLists() throws ComException {
    return (AddressLists) Automation.getDispatchProperty(this, "AddressLists", new Parameter[0],
                        AddressListsImpl.class);
  }

  /**
   * Method getSyncObjects.
   * @return SyncObjects,<em>de.brivetor.client.comfyj.outlook.SyncObjects</em>
   * @throws ComException ex
   */
  @Override
  public SyncObjects getSyncObjects() throws ComException {
    return (SyncObjects) Automation.getDispatchProperty(this, "SyncObjects", new Parameter[0],
                        SyncObjectsImpl.class);
  }

  /**
   * Method getOffline.
   * @return <em>com.jniwrapper.win32.automation.types.VariantBool</em>
   * @throws ComException ex
   */
  @Override
  public VariantBool getOffline() throws ComException {
    return (VariantBool) Automation.getDispatchProperty(this, "Offline", new Parameter[0], VariantBool.class);
  }

  /**
   * Method getMAPIOBJECT.
   * @return <em>com.jniwrapper.win32.com.impl.IUnknownImpl</em>
   * @throws ComException ex
   */
  @Override
  public IUnknown getMAPIOBJECT() throws ComException {
    // The raw MAPI object is returned only as IUnknown; no further interface is queried here.
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
  }

  /**
   * Method getExchangeConnectionMode.
   * @return <em>de.brivetor.client.comfyj.outlook.OlExchangeConnectionMode</em>
   * @throws ComException ex
   */
  @Override
  public OlExchangeConnectionMode getExchangeConnectionMode() throws ComException {
    return (OlExchangeConnectionMode) Automation.getDispatchProperty(this, "ExchangeConnectionMode",
                        new Parameter[0], OlExchangeConnectionMode.class);
  }

  /**
   * Method getAccounts.
   * @return _Accounts,<em>de.brivetor.client.comfyj.outlook._Accounts</em>
   * @throws ComException ex
   */
  @Override
  public _Accounts getAccounts() throws ComException {
    return (_Accounts) Automation.getDispatchProperty(this, "Accounts", new Parameter[0], _AccountsImpl.class);
  }

  /**
   * Method getCurrentProfileName.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getCurrentProfileName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "CurrentProfileName", new Parameter[0], BStr.class);
  }

  /**
   * Method getStores.
   * @return _Stores,<em>de.brivetor.client.comfyj.outlook._Stores</em>
   * @throws ComException ex
   */
  @Override
  public _Stores getStores() throws ComException {
    return (_Stores) Automation.getDispatchProperty(this, "Stores", new Parameter[0], _StoresImpl.class);
  }

  /**
   * Method getDefaultStore.
   * @return _Store,<em>de.brivetor.client.comfyj.outlook._Store</em>
   * @throws ComException ex
   */
  @Override
  public _Store getDefaultStore() throws ComException {
    return (_Store) Automation.getDispatchProperty(this, "DefaultStore", new Parameter[0], _StoreImpl.class);
  }

  /**
   * Method getCategories.
   * @return _Categories,<em>de.brivetor.client.comfyj.outlook._Categories</em>
   * @throws ComException ex
   */
  @Override
  public _Categories getCategories() throws ComException {
    return (_Categories) Automation
            .getDispatchProperty(this, "Categories", new Parameter[0], _CategoriesImpl.class);
  }

  /**
   * Method getExchangeMailboxServerName.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getExchangeMailboxServerName() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "ExchangeMailboxServerName", new Parameter[0],
                        BStr.class);
  }

  /**
   * Method getExchangeMailboxServerVersion.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getExchangeMailboxServerVersion() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "ExchangeMailboxServerVersion", new Parameter[0],
                        BStr.class);
  }

  /**
   * Method getAutoDiscoverXml.
   * @return <em>com.jniwrapper.win32.automation.types.BStr</em>
   * @throws ComException ex
   */
  @Override
  public BStr getAutoDiscoverXml() throws ComException {
    return (BStr) Automation.getDispatchProperty(this, "AutoDiscoverXml", new Parameter[0], BStr.class);
  }

  /**
   * Method getAutoDiscoverConnectionMode.
   * @return <em>de.brivetor.client.comfyj.outlook.OlAutoDiscoverConnectionMode</em>
   * @throws ComException ex
   */
  @Override
  public OlAutoDiscoverConnectionMode getAutoDiscoverConnectionMode() throws ComException {
    return (OlAutoDiscoverConnectionMode) Automation.getDispatchProperty(this,
                        "AutoDiscoverConnectionMode", new Parameter[0], OlAutoDiscoverConnectionMode.class);
  }

  /**
   * Returns the interface identifier.
   * @return The IID.
   */
  public IID getIID() {
    // The same static IID is returned by every instance and matches INTERFACE_IDENTIFIER.
    return _iid;
  }

  /**
   * Creates a copy of this wrapper.
   * @return object
   */
  @Override
  public Object clone() {
    // The copy wraps this instance through the IUnknownImpl constructor, so it refers to the same
    // underlying COM object.
    return new _NameSpaceImpl(this);
  }
}

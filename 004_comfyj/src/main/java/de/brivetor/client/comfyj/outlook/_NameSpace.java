/*
 * Declares the session-level COM dispatch interface. It resolves folders, items, recipients,
 * address entries and stores from entry-ID strings, opens shared folders and items, and controls
 * logon, logoff and send-and-receive. Other interfaces in this package return a _NameSpace from
 * getSession, so most navigation through the object model can start from this type. Several
 * operations come as overloads that differ only in their trailing arguments. Every method can
 * throw ComException when the underlying call fails.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

import de.brivetor.client.comfyj.office.ContactCard;

public interface _NameSpace
        extends IDispatch {
  /**
   * Braced GUID string naming the COM interface that this Java type stands for; the other
   * interfaces here declare the same kind of constant.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063002-0000-0000-C000-000000000046}";

  public Recipient createRecipient(BStr recipientName)
          throws ComException;

  public MAPIFolder getDefaultFolder(OlDefaultFolders folderType)
          throws ComException;

  /**
   * Entry IDs are passed as BStr while the store ID is a Variant; the one-argument overload below
   * has no store parameter at all.
   */
  public MAPIFolder getFolderFromID(BStr entryIDFolder, Variant entryIDStore)
          throws ComException;

  public MAPIFolder getFolderFromID(BStr entryIDFolder)
          throws ComException;

  /**
   * Returns a plain IDispatch because the item's interface is not fixed by this signature, so
   * callers query it for the concrete item type before using item-specific members.
   */
  public IDispatch getItemFromID(BStr entryIDItem, Variant entryIDStore)
          throws ComException;

  public IDispatch getItemFromID(BStr entryIDItem)
          throws ComException;

  public Recipient getRecipientFromID(BStr entryID)
          throws ComException;

  /**
   * A Recipient from createRecipient or getRecipientFromID fits this parameter, since both return
   * that type.
   */
  public MAPIFolder getSharedDefaultFolder(Recipient recipient, OlDefaultFolders folderType)
          throws ComException;

  public void logoff()
          throws ComException;

  /**
   * All four logon settings are Variants; the array overload takes them packed into one Variant[],
   * and the no-argument overload takes none.
   */
  public void logon(Variant profileName, Variant password, Variant showDialog, Variant newSession)
          throws ComException;

  public void logon(Variant[] params)
          throws ComException;

  public void logon()
          throws ComException;

  public MAPIFolder pickFolder()
          throws ComException;

  public void refreshRemoteHeaders()
          throws ComException;

  public void addStore(Variant storeOrPath)
          throws ComException;

  public void removeStore(MAPIFolder folder)
          throws ComException;

  public void dial(Variant contactItem)
          throws ComException;

  public void dial()
          throws ComException;

  public void addStoreEx(Variant storeOrPath, OlStoreType type)
          throws ComException;

  public _SelectNamesDialog getSelectNamesDialog()
          throws ComException;

  public void sendAndReceive(VariantBool showProgress)
          throws ComException;

  public AddressEntry getAddressEntryFromID(BStr entryID)
          throws ComException;

  public AddressList getGlobalAddressList()
          throws ComException;

  public _Store getStoreFromID(BStr entryID)
          throws ComException;

  /**
   * The full form takes user and date range as separate Variants, the array form packs those
   * trailing arguments into one Variant[], and the single-argument form takes only the folder URI.
   */
  public MAPIFolder openSharedFolder(BStr folderUri, Variant user, Variant dateFrom, Variant dateTo)
          throws ComException;

  public MAPIFolder openSharedFolder(BStr folderUri, Variant[] params)
          throws ComException;

  public MAPIFolder openSharedFolder(BStr folderUri)
          throws ComException;

  public IDispatch openSharedItem(BStr URL)
          throws ComException;

  /**
   * The two overloads differ only in whether remoteUserName is passed.
   */
  public _SharingItem createSharingItem(Variant item, Variant remoteUserName)
          throws ComException;

  public _SharingItem createSharingItem(Variant item)
          throws ComException;

  /**
   * The answer comes back as a VariantBool, not a Java boolean, so it has to be unwrapped before
   * use in a condition.
   */
  public VariantBool compareEntryIDs(BStr entryID1, BStr entryID2)
          throws ComException;

  public ContactCard createContactCard(AddressEntry addressEntry)
          throws ComException;

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public Recipient getCurrentUser()
          throws ComException;

  public _Folders getFolders()
          throws ComException;

  public BStr getType()
          throws ComException;

  public AddressLists getAddressLists()
          throws ComException;

  public SyncObjects getSyncObjects()
          throws ComException;

  public VariantBool getOffline()
          throws ComException;

  /**
   * Returns the bare IUnknown rather than a dispatch wrapper, so the result offers no typed
   * automation methods until it is queried for another interface.
   */
  public IUnknown getMAPIOBJECT()
          throws ComException;

  public OlExchangeConnectionMode getExchangeConnectionMode()
          throws ComException;

  public _Accounts getAccounts()
          throws ComException;

  public BStr getCurrentProfileName()
          throws ComException;

  public _Stores getStores()
          throws ComException;

  public _Store getDefaultStore()
          throws ComException;

  public _Categories getCategories()
          throws ComException;

  public BStr getExchangeMailboxServerName()
          throws ComException;

  public BStr getExchangeMailboxServerVersion()
          throws ComException;

  public BStr getAutoDiscoverXml()
          throws ComException;

  public OlAutoDiscoverConnectionMode getAutoDiscoverConnectionMode()
          throws ComException;
}

/*
 * Builds the COM virtual method table through which native callers reach a Java server object for
 * the namespace interface. The constructor lets IDispatchVTBL set up the inherited dispatch slots
 * from the coclass meta info. It then describes every further interface method as a
 * VirtualMethodCallback that pairs the name of the Java method to run with an HResult status
 * return and prototype parameters telling the JNIWrapper bridge how to marshal each argument. The
 * finished array is registered once through addMembers; the class keeps no state of its own beyond
 * what the superclass stores.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.office.impl.ContactCardImpl;
import de.brivetor.client.comfyj.outlook.OlAutoDiscoverConnectionMode;
import de.brivetor.client.comfyj.outlook.OlDefaultFolders;
import de.brivetor.client.comfyj.outlook.OlExchangeConnectionMode;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlStoreType;
import de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl;
import de.brivetor.client.comfyj.outlook.impl.AddressListImpl;
import de.brivetor.client.comfyj.outlook.impl.AddressListsImpl;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.RecipientImpl;
import de.brivetor.client.comfyj.outlook.impl.SyncObjectsImpl;
import de.brivetor.client.comfyj.outlook.impl._AccountsImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._CategoriesImpl;
import de.brivetor.client.comfyj.outlook.impl._FoldersImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._SelectNamesDialogImpl;
import de.brivetor.client.comfyj.outlook.impl._SharingItemImpl;
import de.brivetor.client.comfyj.outlook.impl._StoreImpl;
import de.brivetor.client.comfyj.outlook.impl._StoresImpl;

/**
 * Declares no fields or methods beyond the constructor, so changing the exposed interface means
 * editing the callback array below.
 */
public class  _NameSpaceVTBL  extends  IDispatchVTBL 
{

  /**
   * Runs once for each table; the meta info is forwarded unchanged and identifies the coclass
   * whose interface this table serves.
   */
  public  _NameSpaceVTBL (CoClassMetaInfo coClassMetaInfo)
  {
    // Java requires this call first, and it also has to come before addMembers so the inherited
    // IDispatch slots sit ahead of the entries added below.
    super(coClassMetaInfo);
    // Each entry gives the owning table, the Java method name to invoke, an HResult status and
    // parameter prototypes. Prototypes wrapped in Pointer are out values that the Java method
    // fills; bare prototypes are inputs, including interface inputs such as RecipientImpl in
    // getSharedDefaultFolder, MAPIFolderImpl in removeStore and AddressEntryImpl in
    // createContactCard. BStr carries strings, VariantBool booleans and Variant untyped values.
    // Entries without an out value, such as logoff, logon, addStore or dial, leave out the
    // trailing index.
    CoInterfaceVTBL.VirtualMethodCallback [] methods =  { 
    new VirtualMethodCallback(this,"getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
    new VirtualMethodCallback(this,"getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
    new VirtualMethodCallback(this,"getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
    new VirtualMethodCallback(this,"getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
    
    new VirtualMethodCallback(this, "getCurrentUser", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new RecipientImpl()) }, 0),
    new VirtualMethodCallback(this, "getFolders", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _FoldersImpl()) }, 0),
    new VirtualMethodCallback(this, "getType", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "getAddressLists", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new AddressListsImpl()) }, 0),
    
    new VirtualMethodCallback(this, "createRecipient", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new RecipientImpl()) }, 1),
    new VirtualMethodCallback(this, "getDefaultFolder", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new OlDefaultFolders(), 
                                     new Pointer(new MAPIFolderImpl()) }, 1),
    new VirtualMethodCallback(this, "getFolderFromID", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Variant(), 
                                     new Pointer(new MAPIFolderImpl()) }, 2),
    new VirtualMethodCallback(this, "getItemFromID", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Variant(), 
                                     new Pointer(new IDispatchImpl()) }, 2),
    new VirtualMethodCallback(this, "getRecipientFromID", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new RecipientImpl()) }, 1),
    new VirtualMethodCallback(this, "getSharedDefaultFolder", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new RecipientImpl(), 
                                     new OlDefaultFolders(), 
                                     new Pointer(new MAPIFolderImpl()) }, 2),
    new VirtualMethodCallback(this, "logoff", new HResult(), //$NON-NLS-1$
                    new Parameter[] { }),
    new VirtualMethodCallback(this, "logon", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant(), 
                                     new Variant(), 
                                     new Variant(), 
                                     new Variant() }),
    new VirtualMethodCallback(this, "pickFolder", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new MAPIFolderImpl()) }, 0), 
    new VirtualMethodCallback(this, "refreshRemoteHeaders", new HResult(), //$NON-NLS-1$
                    new Parameter[] { }),
    new VirtualMethodCallback(this, "getSyncObjects", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new SyncObjectsImpl()) }, 0),
    new VirtualMethodCallback(this, "addStore", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant() }),
    new VirtualMethodCallback(this, "removeStore", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new MAPIFolderImpl() }),
    new VirtualMethodCallback(this, "getOffline", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new VariantBool()) }, 0),
    new VirtualMethodCallback(this, "dial", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant() }),
    new VirtualMethodCallback(this, "getMAPIOBJECT", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new IUnknownImpl()) }, 0),
    new VirtualMethodCallback(this, "getExchangeConnectionMode", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlExchangeConnectionMode()) }, 0),
    new VirtualMethodCallback(this, "addStoreEx", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant(), 
                                     new OlStoreType() }),
    new VirtualMethodCallback(this, "getAccounts", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _AccountsImpl()) }, 0),
    new VirtualMethodCallback(this, "getCurrentProfileName", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "getStores", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _StoresImpl()) }, 0),
    new VirtualMethodCallback(this, "getSelectNamesDialog", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _SelectNamesDialogImpl()) }, 0),
    new VirtualMethodCallback(this, "sendAndReceive", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new VariantBool() }),
    new VirtualMethodCallback(this, "getDefaultStore", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _StoreImpl()) }, 0),
    new VirtualMethodCallback(this, "getAddressEntryFromID", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new AddressEntryImpl()) }, 1),
    new VirtualMethodCallback(this, "getGlobalAddressList", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new AddressListImpl()) }, 0),
    new VirtualMethodCallback(this, "getStoreFromID", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new _StoreImpl()) }, 1),
    new VirtualMethodCallback(this, "getCategories", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _CategoriesImpl()) }, 0),
    new VirtualMethodCallback(this, "openSharedFolder", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Variant(), 
                                     new Variant(), 
                                     new Variant(), 
                                     new Pointer(new MAPIFolderImpl()) }, 4),
    new VirtualMethodCallback(this, "openSharedItem", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new Pointer(new IDispatchImpl()) }, 1),
    new VirtualMethodCallback(this, "createSharingItem", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant(), 
                                     new Variant(), 
                                     new Pointer(new _SharingItemImpl()) }, 2),
    new VirtualMethodCallback(this, "getExchangeMailboxServerName", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "getExchangeMailboxServerVersion", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "compareEntryIDs", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new BStr(), 
                                     new BStr(), 
                                     new Pointer(new VariantBool()) }, 2),
    new VirtualMethodCallback(this, "getAutoDiscoverXml", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0),
    new VirtualMethodCallback(this, "getAutoDiscoverConnectionMode", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlAutoDiscoverConnectionMode()) }, 0),
    new VirtualMethodCallback(this, "createContactCard", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new AddressEntryImpl(), 
                                     new Pointer(new ContactCardImpl()) }, 1)
    
    
    
    };
    // Registers the entries in array order, after the inherited slots set up by the super call.
    addMembers(methods);
    
  }

}

/*
 * COM interface to a folder. It copies, moves, deletes and displays the folder, opens explorers,
 * tables and storage items, and exposes the folder's subfolders, items, views, store and property
 * accessors. Most state is read or written as getter/setter pairs over BStr, VariantBool, Int32
 * and enum types, and each call can raise ComException. Methods with optional COM arguments come
 * in overloads that take explicit Variants, a Variant array, or nothing.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

import de.brivetor.client.comfyj.stdole.Picture;

public interface MAPIFolder extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{00063006-0000-0000-C000-000000000046}";
  
  /**
   * copyTo returns the new MAPIFolder, whereas moveTo returns nothing.
   */
  public MAPIFolder copyTo(MAPIFolder destinationFolder) throws ComException;

  public void delete() throws ComException;

  public void display() throws ComException;

  /**
   * displayMode is a Variant, so it can be supplied here or left out by using the second overload.
   */
  public _Explorer getExplorer(Variant displayMode) throws ComException;

  public _Explorer getExplorer() throws ComException;

  public void moveTo(MAPIFolder destinationFolder) throws ComException;

  public void addToPFFavorites() throws ComException;

  /**
   * The three addToFavorites overloads send name and saveChanges explicitly, as an array, or not
   * at all.
   */
  public void addToFavorites(Variant name, Variant saveChanges) throws ComException;

  public void addToFavorites(Variant[] arguments) throws ComException;

  public void addToFavorites() throws ComException;

  public _StorageItem getStorage(BStr entryIDOfItem, OlStorageIdentifierType idType) throws ComException;

  /**
   * Filter and NeededPropList are optional Variants; the array overload and the no-argument
   * overload cover the other call shapes.
   */
  public _Table getTable(Variant Filter, Variant NeededPropList) throws ComException;

  public _Table getTable(Variant[] arguments) throws ComException;

  public _Table getTable() throws ComException;

  public _CalendarSharing getCalendarExporter() throws ComException;

  /**
   * The icon is a stdole Picture rather than a Java image.
   */
  public Picture getCustomIcon() throws ComException;
  
  public void setCustomIcon(Picture customIcon) throws ComException;

  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public OlItemType getDefaultItemType() throws ComException;

  public BStr getDefaultMessageClass() throws ComException;

  public BStr getDescription() throws ComException;
  
  public void setDescription(BStr description) throws ComException;

  public BStr getEntryID() throws ComException;

  /**
   * Subfolders and contained items come back as separate collection interfaces, _Folders and
   * _Items.
   */
  public _Folders getFolders() throws ComException;

  public _Items getItems() throws ComException;

  public BStr getName() throws ComException;
  
  public void setName(BStr name) throws ComException;
  
  public BStr getStoreID() throws ComException;

  /**
   * Returned as a COM Int32 wrapper, not a primitive int.
   */
  public Int32 getUnReadItemCount() throws ComException;

  /**
   * Permissions are exposed only as an untyped IDispatch.
   */
  public IDispatch getUserPermissions() throws ComException;

  /**
   * The three web-view properties are independent getter/setter pairs on VariantBool and BStr.
   */
  public VariantBool getWebViewOn() throws ComException;
  
  public void setWebViewOn(VariantBool webViewOn) throws ComException;

  public BStr getWebViewURL() throws ComException;
  
  public void setWebViewURL(BStr url) throws ComException;

  public VariantBool getWebViewAllowNavigation() throws ComException;
  
  public void setWebViewAllowNavigation(VariantBool webViewAllowNavigation) throws ComException;

  public BStr getAddressBookName() throws ComException;
  
  public void setAddressBookName(BStr addressBookName) throws ComException;

  public VariantBool getShowAsOutlookAB() throws ComException;
  
  public void setShowAsOutlookAB(VariantBool showAsOutlookAB) throws ComException;

  public BStr getFolderPath() throws ComException;

  public VariantBool getInAppFolderSyncObject() throws ComException;
  
  public void setInAppFolderSyncObject(VariantBool showFolder) throws ComException;

  public View getCurrentView() throws ComException;

  public VariantBool getCustomViewsOnly() throws ComException;
  
  public void setCustomViewsOnly(VariantBool customViewOn) throws ComException;

  public _Views getViews() throws ComException;

  /**
   * Returns the raw underlying object as IUnknown, which callers must query for a concrete
   * interface before use.
   */
  public IUnknown getMAPIOBJECT() throws ComException;

  public BStr getFullFolderPath() throws ComException;

  public VariantBool getIsSharePointFolder() throws ComException;

  public OlShowItemCount getShowItemCount() throws ComException;
  
  public void setShowItemCount(OlShowItemCount displayItemCount) throws ComException;

  /**
   * The store, the property accessor and the user-defined properties each return their own typed
   * interface.
   */
  public _Store getStore() throws ComException;

  public _PropertyAccessor getPropertyAccessor() throws ComException;

  public _UserDefinedProperties getUserDefinedProperties() throws ComException;
}

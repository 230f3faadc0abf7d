/*
 * Declares the COM dispatch interface for one Outlook message store. From a store a caller reaches
 * its folder tree through the root, default and special folder getters, along with its search
 * folders, rules and categories. Boolean flags tell whether the store is cached Exchange, a data
 * file, open, and enabled for instant search or conversations. Every member is a COM call that may
 * throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface _Store extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{000630C7-0000-0000-C000-000000000046}";

   /**
    * Top of this store's folder hierarchy; the store's other folders sit beneath it.
    */
   MAPIFolder getRootFolder() throws ComException;

   _Folders getSearchFolders() throws ComException;

   _Rules getRules() throws ComException;

   MAPIFolder getSpecialFolder(OlSpecialFolders iFolderType) throws ComException;

   void refreshQuotaDisplay() throws ComException;

   /**
    * Takes an OlDefaultFolders value and returns the matching folder within this store.
    */
   MAPIFolder getDefaultFolder(OlDefaultFolders folderType) throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   BStr getDisplayName() throws ComException;

   BStr getStoreID() throws ComException;

   OlExchangeStoreType getExchangeStoreType() throws ComException;

   BStr getFilePath() throws ComException;

   VariantBool getIsCachedExchange() throws ComException;

   VariantBool getIsDataFileStore() throws ComException;

   VariantBool getIsOpen() throws ComException;

   /**
    * Hands back the underlying MAPI object as a raw IUnknown, for callers that work below the
    * IDispatch layer.
    */
   IUnknown getMAPIOBJECT() throws ComException;

   _PropertyAccessor getPropertyAccessor() throws ComException;

   VariantBool getIsInstantSearchEnabled() throws ComException;

   VariantBool getIsConversationEnabled() throws ComException;

   _Categories getCategories() throws ComException;
}

/*
 * Declares the Java view of an Outlook conversation as a dispatch interface. Callers walk the
 * thread by starting at getRootItems and stepping with getChildren and getParent, or read the
 * conversation's items through getTable. Other calls read or change the per-store rules that
 * categorize, delete or move the conversation's messages. Every call goes to the COM object and
 * reports failure as ComException, and each rule getter, setter, clear and stop method takes the
 * _Store the rule belongs to.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _Conversation extends IDispatch {

   /**
    * COM interface ID for this dispatch interface; it is the GUID requested when a COM object is
    * queried for it.
    */
   public static final String INTERFACE_IDENTIFIER = "{00063101-0000-0000-C000-000000000046}";

   public abstract _Table getTable() throws ComException;

   public abstract _SimpleItems getChildren(IDispatch item)
         throws ComException;

   /**
    * Takes the item whose parent within the thread is wanted; the conversation's own Parent
    * property is read through getParentProperty instead.
    */
   public abstract IDispatch getParent(IDispatch item) throws ComException;

   public abstract _SimpleItems getRootItems() throws ComException;

   public abstract BStr getAlwaysAssignCategories(_Store store)
         throws ComException;

   public abstract OlAlwaysDeleteConversation getAlwaysDelete(_Store store)
         throws ComException;

   public abstract MAPIFolder getAlwaysMoveToFolder(_Store store)
         throws ComException;

   public abstract void markAsRead() throws ComException;

   public abstract void markAsUnread() throws ComException;

   public abstract void setAlwaysAssignCategories(BStr categories, _Store store)
         throws ComException;

   public abstract void setAlwaysDelete(OlAlwaysDeleteConversation alwaysDelete,
         _Store store) throws ComException;

   public abstract void setAlwaysMoveToFolder(MAPIFolder alwaysMoveToFolder,
         _Store store) throws ComException;

   public abstract void clearAlwaysAssignCategories(_Store store)
         throws ComException;

   public abstract void stopAlwaysDelete(_Store store) throws ComException;

   public abstract void stopAlwaysMoveToFolder(_Store store)
         throws ComException;

   public abstract _Application getApplication() throws ComException;

   /**
    * Named getClassProperty because Object.getClass is final and cannot be redeclared with another
    * return type.
    */
   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParentProperty() throws ComException;

   public abstract BStr getConversationID() throws ComException;

}

/*
 * Declares the COM dispatch interface for a storage item that keeps data in an Outlook folder. It
 * has a subject, body, creator, attachments and user properties. Changes made through the setters
 * are written with save(), and delete() removes the item. Dates, sizes and text come back as COM
 * wrapper types such as Date, Int32 and BStr rather than Java types.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface _StorageItem extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{000630CB-0000-0000-C000-000000000046}";

   void save() throws ComException;

   void delete() throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   Date getCreationTime() throws ComException;

   Date getLastModificationTime() throws ComException;

   /**
    * The entry ID is a BStr string that identifies the stored item.
    */
   BStr getEntryID() throws ComException;

   BStr getBody() throws ComException;

   void setBody(BStr body) throws ComException;

   Attachments getAttachments() throws ComException;

   Int32 getSize() throws ComException;

   UserProperties getUserProperties() throws ComException;

   /**
    * Gives raw property access beyond the typed getters declared here.
    */
   _PropertyAccessor getPropertyAccessor() throws ComException;

   BStr getSubject() throws ComException;

   void setSubject(BStr subject) throws ComException;

   BStr getCreator() throws ComException;

   void setCreator(BStr creator) throws ComException;
}

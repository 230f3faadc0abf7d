/*
 * Declares the COM dispatch interface for the message that reports an accepted task request. It
 * shares the common item calls for display, save, move, copy and print, together with the usual
 * message fields. It adds getAssociatedTask, which yields the task the acceptance refers to, and
 * declares no schedule or status properties of a task itself.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.Date;

public interface _TaskRequestAcceptItem extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{00063038-0000-0000-C000-000000000046}";

   /**
    * OlInspectorClose decides whether pending edits are saved, discarded or prompted for when the
    * window closes.
    */
   void close(OlInspectorClose saveMode) throws ComException;

   IDispatch copy() throws ComException;

   void delete() throws ComException;

   /**
    * The Variant carries the optional modal flag, and the no-argument overload leaves it out.
    */
   void display(Variant modal) throws ComException;

   void display() throws ComException;

   /**
    * Returns the message as it now sits in destFldr, typed as a bare IDispatch.
    */
   IDispatch move(MAPIFolder destFldr) throws ComException;

   void printOut() throws ComException;

   void save() throws ComException;

   /**
    * The format Variant is optional; the one-argument overload saves with only a path.
    */
   void saveAs(BStr path, Variant type) throws ComException;

   void saveAs(BStr path) throws ComException;

   /**
    * Returns the accepted task as a _TaskItem; the VariantBool says whether it should be added to
    * the task list.
    */
   _TaskItem getAssociatedTask(VariantBool addToTaskList) throws ComException;

   void showCategoriesDialog() throws ComException;

   _Conversation getConversation() throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   Actions getActions() throws ComException;

   Attachments getAttachments() throws ComException;

   BStr getBillingInformation() throws ComException;

   void setBillingInformation(BStr billingInformation) throws ComException;

   BStr getBody() throws ComException;

   void setBody(BStr body) throws ComException;

   BStr getCategories() throws ComException;

   void setCategories(BStr categories) throws ComException;

   BStr getCompanies() throws ComException;

   void setCompanies(BStr companies) throws ComException;

   /**
    * The conversation index and topic are read-only BStr values that tie this message to its
    * thread.
    */
   BStr getConversationIndex() throws ComException;

   BStr getConversationTopic() throws ComException;

   Date getCreationTime() throws ComException;

   BStr getEntryID() throws ComException;

   FormDescription getFormDescription() throws ComException;

   _Inspector getGetInspector() throws ComException;

   OlImportance getImportance() throws ComException;

   void setImportance(OlImportance importance) throws ComException;

   Date getLastModificationTime() throws ComException;

   /**
    * Returns the raw MAPI object as IUnknown, for work below the IDispatch layer.
    */
   IUnknown getMAPIOBJECT() throws ComException;

   BStr getMessageClass() throws ComException;

   void setMessageClass(BStr messageClass) throws ComException;

   BStr getMileage() throws ComException;

   void setMileage(BStr mileage) throws ComException;

   VariantBool getNoAging() throws ComException;

   void setNoAging(VariantBool noAging) throws ComException;

   Int32 getOutlookInternalVersion() throws ComException;

   BStr getOutlookVersion() throws ComException;

   /**
    * Saved tells whether the message has no changes since it was last saved.
    */
   VariantBool getSaved() throws ComException;

   OlSensitivity getSensitivity() throws ComException;

   void setSensitivity(OlSensitivity sensitivity) throws ComException;

   Int32 getSize() throws ComException;

   BStr getSubject() throws ComException;

   void setSubject(BStr subject) throws ComException;

   VariantBool getUnRead() throws ComException;

   void setUnRead(VariantBool unRead) throws ComException;

   UserProperties getUserProperties() throws ComException;

   Links getLinks() throws ComException;

   OlDownloadState getDownloadState() throws ComException;

   ItemProperties getItemProperties() throws ComException;

   /**
    * OlRemoteStatus marks whether the message should be fetched in full on the next download.
    */
   OlRemoteStatus getMarkForDownload() throws ComException;

   void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException;

   /**
    * The conflict flag, the auto-resolved winner flag and the Conflicts collection describe
    * synchronization conflicts between copies of this message.
    */
   VariantBool getIsConflict() throws ComException;

   VariantBool getAutoResolvedWinner() throws ComException;

   Conflicts getConflicts() throws ComException;

   _PropertyAccessor getPropertyAccessor() throws ComException;

   BStr getConversationID() throws ComException;

   /**
    * The RTF body travels as a Variant that holds the rich-text body as a byte array.
    */
   Variant getRTFBody() throws ComException;

   void setRTFBody(Variant rTFBody) throws ComException;
}

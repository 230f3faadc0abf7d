/*
 * Declares the COM dispatch interface for an Outlook task item. Beyond the common calls to copy,
 * move, display, save, print and delete an item, it carries task state such as start and due
 * dates, status, percent complete, work totals and completion. It also carries the delegation
 * workflow: assign() produces an assigned task, respond() answers a request and statusReport()
 * builds an update message. Recurrence, reminders and recipients have properties of their own, and
 * every call may throw ComException.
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

public interface _TaskItem extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{00063035-0000-0000-C000-000000000046}";

   /**
    * OlInspectorClose decides whether pending edits are saved, discarded or prompted for when the
    * item's window closes.
    */
   void close(OlInspectorClose saveMode) throws ComException;

   /**
    * The duplicate comes back as a bare IDispatch that the caller queries for _TaskItem.
    */
   IDispatch copy() throws ComException;

   void delete() throws ComException;

   /**
    * The Variant carries the optional modal flag, and the no-argument overload leaves it out.
    */
   void display(Variant modal) throws ComException;

   void display() throws ComException;

   /**
    * Returns the item as it now sits in destFldr, typed as a bare IDispatch.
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
    * Makes this task an assigned task and returns it, to be addressed through getRecipients and
    * then sent with send().
    */
   _TaskItem assign() throws ComException;

   /**
    * Turns an unsent response to a task request back into a simple task.
    */
   void cancelResponseState() throws ComException;

   /**
    * Removes recurrence so the task stands alone; getRecurrencePattern instead returns the pattern
    * object for reading or editing.
    */
   void clearRecurrencePattern() throws ComException;

   RecurrencePattern getRecurrencePattern() throws ComException;

   /**
    * Marks the task finished, which getComplete, getPercentComplete and getDateCompleted then
    * reflect.
    */
   void markComplete() throws ComException;

   /**
    * Answers a task request with an OlTaskResponse; the two optional Variants are the no-UI and
    * additional-text-dialog flags, and the reply comes back as a _TaskItem.
    */
   _TaskItem respond(OlTaskResponse response, Variant fNoUI, Variant fAdditionalTextDialog) throws ComException;

   void send() throws ComException;

   /**
    * Skips the current occurrence of a recurring task and reports the outcome as a VariantBool.
    */
   VariantBool skipRecurrence() throws ComException;

   /**
    * Builds a status report for this task and returns it as a bare IDispatch.
    */
   IDispatch statusReport() throws ComException;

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

   /**
    * Categories is one delimited string, not a collection; showCategoriesDialog edits the same
    * value interactively.
    */
   BStr getCategories() throws ComException;

   void setCategories(BStr categories) throws ComException;

   BStr getCompanies() throws ComException;

   void setCompanies(BStr companies) throws ComException;

   BStr getConversationIndex() throws ComException;

   BStr getConversationTopic() throws ComException;

   Date getCreationTime() throws ComException;

   BStr getEntryID() throws ComException;

   FormDescription getFormDescription() throws ComException;

   /**
    * Returns the _Inspector window that shows this item.
    */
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
    * Saved tells whether the item has no changes since it was last saved.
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

   /**
    * Actual and total work are Int32 counts of minutes.
    */
   Int32 getActualWork() throws ComException;

   void setActualWork(Int32 actualWork) throws ComException;

   BStr getCardData() throws ComException;

   void setCardData(BStr cardData) throws ComException;

   VariantBool getComplete() throws ComException;

   void setComplete(VariantBool complete) throws ComException;

   BStr getContacts() throws ComException;

   void setContacts(BStr contacts) throws ComException;

   BStr getContactNames() throws ComException;

   void setContactNames(BStr contactNames) throws ComException;

   Date getDateCompleted() throws ComException;

   void setDateCompleted(Date dateCompleted) throws ComException;

   /**
    * No setter is declared for delegation state; assign() and respond() drive it.
    */
   OlTaskDelegationState getDelegationState() throws ComException;

   BStr getDelegator() throws ComException;

   Date getDueDate() throws ComException;

   void setDueDate(Date dueDate) throws ComException;

   VariantBool getIsRecurring() throws ComException;

   Int32 getOrdinal() throws ComException;

   void setOrdinal(Int32 ordinal) throws ComException;

   BStr getOwner() throws ComException;

   void setOwner(BStr owner) throws ComException;

   OlTaskOwnership getOwnership() throws ComException;

   /**
    * Percent complete is an Int32 percentage from 0 to 100.
    */
   Int32 getPercentComplete() throws ComException;

   void setPercentComplete(Int32 percentComplete) throws ComException;

   /**
    * The Recipients collection is where the people for an assigned task are added before send().
    */
   Recipients getRecipients() throws ComException;

   /**
    * The reminder time takes effect only while the reminder-set flag is true; the override,
    * play-sound and sound-file properties replace the default reminder sound settings.
    */
   Date getReminderTime() throws ComException;

   void setReminderTime(Date reminderTime) throws ComException;

   VariantBool getReminderOverrideDefault() throws ComException;

   void setReminderOverrideDefault(VariantBool reminderOverrideDefault) throws ComException;

   VariantBool getReminderPlaySound() throws ComException;

   void setReminderPlaySound(VariantBool reminderPlaySound) throws ComException;

   VariantBool getReminderSet() throws ComException;

   void setReminderSet(VariantBool reminderSet) throws ComException;

   BStr getReminderSoundFile() throws ComException;

   void setReminderSoundFile(BStr reminderSoundFile) throws ComException;

   /**
    * The response state has no setter; respond() and cancelResponseState() change it.
    */
   OlTaskResponse getResponseState() throws ComException;

   BStr getRole() throws ComException;

   void setRole(BStr role) throws ComException;

   BStr getSchedulePlusPriority() throws ComException;

   void setSchedulePlusPriority(BStr schedulePlusPriority) throws ComException;

   Date getStartDate() throws ComException;

   void setStartDate(Date startDate) throws ComException;

   OlTaskStatus getStatus() throws ComException;

   void setStatus(OlTaskStatus status) throws ComException;

   /**
    * The completion and update recipient lists are delimited BStr strings, not Recipients
    * collections.
    */
   BStr getStatusOnCompletionRecipients() throws ComException;

   void setStatusOnCompletionRecipients(BStr statusOnCompletionRecipients) throws ComException;

   BStr getStatusUpdateRecipients() throws ComException;

   void setStatusUpdateRecipients(BStr statusUpdateRecipients) throws ComException;

   VariantBool getTeamTask() throws ComException;

   void setTeamTask(VariantBool teamTask) throws ComException;

   Int32 getTotalWork() throws ComException;

   void setTotalWork(Int32 totalWork) throws ComException;

   Links getLinks() throws ComException;

   OlDownloadState getDownloadState() throws ComException;

   ItemProperties getItemProperties() throws ComException;

   /**
    * The Internet code page is an Int32 number that selects the text encoding used for the item.
    */
   Int32 getInternetCodepage() throws ComException;

   void setInternetCodepage(Int32 internetCodepage) throws ComException;

   OlRemoteStatus getMarkForDownload() throws ComException;

   void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException;

   /**
    * The conflict flag, the auto-resolved winner flag and the Conflicts collection describe
    * synchronization conflicts between copies of this item.
    */
   VariantBool getIsConflict() throws ComException;

   VariantBool getAutoResolvedWinner() throws ComException;

   Conflicts getConflicts() throws ComException;

   _PropertyAccessor getPropertyAccessor() throws ComException;

   /**
    * The account used when sending is read and set as an _Account.
    */
   _Account getSendUsingAccount() throws ComException;

   void setSendUsingAccount(_Account sendUsingAccount) throws ComException;

   /**
    * The to-do ordinal is typed as a Date and sets where the task falls in to-do lists.
    */
   Date getToDoTaskOrdinal() throws ComException;

   void setToDoTaskOrdinal(Date toDoTaskOrdinal) throws ComException;

   BStr getConversationID() throws ComException;

   /**
    * The RTF body travels as a Variant that holds the rich-text body as a byte array.
    */
   Variant getRTFBody() throws ComException;

   void setRTFBody(Variant rTFBody) throws ComException;
}

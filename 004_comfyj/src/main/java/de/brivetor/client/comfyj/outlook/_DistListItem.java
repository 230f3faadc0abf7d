/*
 * Declares the dispatch interface of an Outlook distribution-list item. It shares the lifecycle
 * calls of other items: display, save, saveAs, copy, move, delete, close and printOut. It also
 * manages membership: members are added or removed one Recipient at a time or as a whole
 * Recipients collection, read by index through getMember with getMemberCount as the count, or read
 * and replaced in bulk as Variants. Task flags, reminders and conversation links complete the
 * surface, and every call reports a COM failure as ComException.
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

public interface _DistListItem extends IDispatch {

   /**
    * COM interface ID; it is the GUID requested when a dispatch object is queried for this
    * interface.
    */
   public static final String INTERFACE_IDENTIFIER = "{00063081-0000-0000-C000-000000000046}";

   /**
    * The OlInspectorClose value chooses how unsaved changes are treated as the item closes.
    */
   public abstract void close(OlInspectorClose saveMode) throws ComException;

   /**
    * copy returns the new item only as an IDispatch, so a caller that wants the typed item queries
    * it for this interface first.
    */
   public abstract IDispatch copy() throws ComException;

   public abstract void delete() throws ComException;

   /**
    * display(modal) passes the modal flag as a Variant, while the overload below leaves that
    * optional argument out.
    */
   public abstract void display(Variant modal) throws ComException;

   public abstract void display() throws ComException;

   /**
    * Like copy, move returns the resulting item as an untyped IDispatch.
    */
   public abstract IDispatch move(MAPIFolder destFldr) throws ComException;

   public abstract void printOut() throws ComException;

   public abstract void save() throws ComException;

   /**
    * The one-argument saveAs below omits the optional format Variant.
    */
   public abstract void saveAs(BStr path, Variant type) throws ComException;

   public abstract void saveAs(BStr path) throws ComException;

   /**
    * addMembers and removeMembers take a whole Recipients collection; addMember and removeMember
    * further down take a single Recipient.
    */
   public abstract void addMembers(Recipients recipients) throws ComException;

   public abstract void removeMembers(Recipients recipients) throws ComException;

   /**
    * Reads one member as a Recipient by Int32 index; getMemberCount gives how many members there
    * are.
    */
   public abstract Recipient getMember(Int32 index) throws ComException;

   public abstract void showCategoriesDialog() throws ComException;

   public abstract void addMember(Recipient recipient) throws ComException;

   public abstract void removeMember(Recipient recipient) throws ComException;

   /**
    * Flags the item as a task, with OlMarkInterval choosing the interval; getIsMarkedAsTask reads
    * the flag back.
    */
   public abstract void markAsTask(OlMarkInterval markInterval)
       throws ComException;

   public abstract void clearTaskFlag() throws ComException;

   public abstract _Conversation getConversation() throws ComException;

   public abstract _Application getApplication() throws ComException;

   /**
    * Named getClassProperty because Object.getClass is final and cannot be redeclared with another
    * return type.
    */
   public abstract OlObjectClass getClassProperty() throws ComException;

   public abstract _NameSpace getSession() throws ComException;

   public abstract IDispatch getParent() throws ComException;

   public abstract Actions getActions() throws ComException;

   public abstract Attachments getAttachments() throws ComException;

   public abstract BStr getBillingInformation() throws ComException;

   public abstract void setBillingInformation(BStr billingInformation)
       throws ComException;

   public abstract BStr getBody() throws ComException;

   public abstract void setBody(BStr body) throws ComException;

   public abstract BStr getCategories() throws ComException;

   public abstract void setCategories(BStr categories) throws ComException;

   public abstract BStr getCompanies() throws ComException;

   public abstract void setCompanies(BStr companies) throws ComException;

   public abstract BStr getConversationIndex() throws ComException;

   public abstract BStr getConversationTopic() throws ComException;

   public abstract Date getCreationTime() throws ComException;

   public abstract BStr getEntryID() throws ComException;

   public abstract FormDescription getFormDescription() throws ComException;

   public abstract _Inspector getGetInspector() throws ComException;

   public abstract OlImportance getImportance() throws ComException;

   public abstract void setImportance(OlImportance importance)
       throws ComException;

   public abstract Date getLastModificationTime() throws ComException;

   /**
    * The underlying MAPI object is typed only as IUnknown, so any further interface must be
    * obtained by querying it.
    */
   public abstract IUnknown getMAPIOBJECT() throws ComException;

   public abstract BStr getMessageClass() throws ComException;

   public abstract void setMessageClass(BStr messageClass) throws ComException;

   public abstract BStr getMileage() throws ComException;

   public abstract void setMileage(BStr mileage) throws ComException;

   public abstract VariantBool getNoAging() throws ComException;

   public abstract void setNoAging(VariantBool noAging) throws ComException;

   public abstract Int32 getOutlookInternalVersion() throws ComException;

   public abstract BStr getOutlookVersion() throws ComException;

   /**
    * Read-only here: the interface declares no setSaved.
    */
   public abstract VariantBool getSaved() throws ComException;

   public abstract OlSensitivity getSensitivity() throws ComException;

   public abstract void setSensitivity(OlSensitivity sensitivity)
       throws ComException;

   public abstract Int32 getSize() throws ComException;

   public abstract BStr getSubject() throws ComException;

   public abstract void setSubject(BStr subject) throws ComException;

   public abstract VariantBool getUnRead() throws ComException;

   public abstract void setUnRead(VariantBool unRead) throws ComException;

   public abstract UserProperties getUserProperties() throws ComException;

   public abstract BStr getDLName() throws ComException;

   public abstract void setDLName(BStr dLName) throws ComException;

   /**
    * getMemberCount and getCheckSum have no setters; membership changes go through the add and
    * remove methods or setMembers.
    */
   public abstract Int32 getMemberCount() throws ComException;

   public abstract Int32 getCheckSum() throws ComException;

   /**
    * Members and OneOffMembers travel as Variants, and the interface fixes no element type, so the
    * caller converts the contents itself.
    */
   public abstract Variant getMembers() throws ComException;

   public abstract void setMembers(Variant members) throws ComException;

   public abstract Variant getOneOffMembers() throws ComException;

   public abstract void setOneOffMembers(Variant oneOffMembers)
       throws ComException;

   public abstract Links getLinks() throws ComException;

   public abstract OlDownloadState getDownloadState() throws ComException;

   public abstract ItemProperties getItemProperties() throws ComException;

   /**
    * The OlRemoteStatus value can be read and written; getDownloadState beside it is read-only.
    */
   public abstract OlRemoteStatus getMarkForDownload() throws ComException;

   public abstract void setMarkForDownload(OlRemoteStatus markForDownload)
       throws ComException;

   /**
    * The conflict members getIsConflict, getAutoResolvedWinner and getConflicts have no setters.
    */
   public abstract VariantBool getIsConflict() throws ComException;

   public abstract VariantBool getAutoResolvedWinner() throws ComException;

   public abstract Conflicts getConflicts() throws ComException;

   public abstract _PropertyAccessor getPropertyAccessor() throws ComException;

   public abstract BStr getTaskSubject() throws ComException;

   public abstract void setTaskSubject(BStr taskSubject) throws ComException;

   public abstract Date getTaskDueDate() throws ComException;

   public abstract void setTaskDueDate(Date taskDueDate) throws ComException;

   public abstract Date getTaskStartDate() throws ComException;

   public abstract void setTaskStartDate(Date taskStartDate)
       throws ComException;

   public abstract Date getTaskCompletedDate() throws ComException;

   public abstract void setTaskCompletedDate(Date taskCompletedDate)
       throws ComException;

   public abstract Date getToDoTaskOrdinal() throws ComException;

   public abstract void setToDoTaskOrdinal(Date toDoTaskOrdinal)
       throws ComException;

   /**
    * Each reminder setting is its own getter and setter pair, and each setter is a separate COM
    * call, so changing several settings takes several calls.
    */
   public abstract VariantBool getReminderOverrideDefault() throws ComException;

   public abstract void setReminderOverrideDefault(
         VariantBool reminderOverrideDefault) throws ComException;

   public abstract VariantBool getReminderPlaySound() throws ComException;

   public abstract void setReminderPlaySound(VariantBool reminderPlaySound)
       throws ComException;

   public abstract VariantBool getReminderSet() throws ComException;

   public abstract void setReminderSet(VariantBool reminderSet)
       throws ComException;

   public abstract BStr getReminderSoundFile() throws ComException;

   public abstract void setReminderSoundFile(BStr reminderSoundFile)
       throws ComException;

   public abstract Date getReminderTime() throws ComException;

   public abstract void setReminderTime(Date reminderTime) throws ComException;

   /**
    * Read-only here; the task flag is changed through markAsTask and clearTaskFlag rather than
    * through a setter.
    */
   public abstract VariantBool getIsMarkedAsTask() throws ComException;

   public abstract BStr getConversationID() throws ComException;

   /**
    * The RTF body is carried as a Variant, unlike the plain body, which getBody returns as a BStr.
    */
   public abstract Variant getRTFBody() throws ComException;

   public abstract void setRTFBody(Variant rTFBody) throws ComException;

}

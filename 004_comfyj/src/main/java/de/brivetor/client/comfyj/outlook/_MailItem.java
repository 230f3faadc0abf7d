/*
 * Declares a typed Java view of a mail-item COM object: item actions such as save, send, move,
 * reply and task marking, followed by property getters and setters. Each method stands for one COM
 * member and can throw ComException. Values travel as JNIWrapper types (BStr, VariantBool, Int32,
 * Variant and the COM Date type), which callers convert themselves. Reply, replyAll and forward
 * return _MailItem objects, copy and move return untyped IDispatch, and a read-only property
 * simply has no setter declared here.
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

public interface _MailItem extends IDispatch {
	
	/**
	 * Braced GUID naming the COM interface this type stands for; keep it unchanged.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063034-0000-0000-C000-000000000046}";
	
	/**
	 * SaveMode is an OlInspectorClose enum value, not a raw integer.
	 */
	public void close(OlInspectorClose SaveMode) throws ComException;
	/**
	 * The copy comes back as untyped IDispatch, so callers must obtain a _MailItem view before
	 * using mail members on it.
	 */
	public IDispatch copy() throws ComException;
	public void delete() throws ComException;
	/**
	 * Modal is boxed in a Variant; the overload below omits it altogether.
	 */
	public void display(Variant Modal) throws ComException;
	public void display() throws ComException;
	/**
	 * As with copy, the result is returned as IDispatch; DestFldr is the target MAPIFolder.
	 */
	public IDispatch move(MAPIFolder DestFldr) throws ComException;
	public void printOut() throws ComException;
	public void save() throws ComException;
	/**
	 * The type Variant is the optional format argument; the one-argument overload below leaves it
	 * out.
	 */
	public void saveAs(BStr Path, Variant type) throws ComException;
	public void saveAs(BStr Path) throws ComException;
	public void clearConversationIndex() throws ComException;
	/**
	 * Forward, reply and replyAll each return a _MailItem, so the result supports the same members
	 * as this interface.
	 */
	public _MailItem forward() throws ComException;
	public _MailItem reply() throws ComException;
	public _MailItem replyAll() throws ComException;
	/**
	 * Takes no arguments, unlike the mobile item's send, which carries a displayErrorDialog flag.
	 */
	public void send() throws ComException;
	public void showCategoriesDialog() throws ComException;
	public void addBusinessCard(_ContactItem Contact) throws ComException;
	/**
	 * The interval is passed as an OlMarkInterval enum value.
	 */
	public void markAsTask(OlMarkInterval markInterval) throws ComException;
	public void clearTaskFlag() throws ComException;
	public _Conversation getConversation() throws ComException;
	/**
	 * Application, session, class and parent getters are shared by every interface in these files;
	 * parent is returned as untyped IDispatch.
	 */
	public _Application getApplication() throws ComException;
	/**
	 * Named getClassProperty because Java cannot declare getClass here: Object.getClass is final
	 * and returns Class, not OlObjectClass.
	 */
	public OlObjectClass getClassProperty() throws ComException;
	public _NameSpace getSession() throws ComException;
	public IDispatch getParent() throws ComException;
	public Actions getActions() throws ComException;
	public Attachments getAttachments() throws ComException;
	public BStr getBillingInformation() throws ComException;
	public void setBillingInformation(BStr billingInformation) throws ComException;
	public BStr getBody() throws ComException;
	public void setBody(BStr body) throws ComException;
	public BStr getCategories() throws ComException;
	public void setCategories(BStr categories) throws ComException;
	public BStr getCompanies() throws ComException;
	public void setCompanies(BStr companies) throws ComException;
	/**
	 * Conversation index and topic are read-only; clearConversationIndex above is the only member
	 * here that changes the index.
	 */
	public BStr getConversationIndex() throws ComException;
	public BStr getConversationTopic() throws ComException;
	/**
	 * Timestamps use the COM Date type, not java.util.Date, so convert before comparing with Java
	 * times.
	 */
	public Date getCreationTime() throws ComException;
	/**
	 * Entry ID has no setter.
	 */
	public BStr getEntryID() throws ComException;
	public FormDescription getFormDescription() throws ComException;
	/**
	 * Spelled with a doubled Get; call it as written.
	 */
	public _Inspector getGetInspector() throws ComException;
	public OlImportance getImportance() throws ComException;
	public void setImportance(OlImportance importance) throws ComException;
	public Date getLastModificationTime() throws ComException;
	/**
	 * Returns a bare IUnknown rather than a dispatch interface.
	 */
	public IUnknown getMAPIOBJECT() throws ComException;
	public BStr getMessageClass() throws ComException;
	public void setMessageClass(BStr messageClass) throws ComException;
	public BStr getMileage() throws ComException;
	public void setMileage(BStr mileage) throws ComException;
	public VariantBool getNoAging() throws ComException;
	public void setNoAging(VariantBool noAging) throws ComException;
	/**
	 * Both version values are read-only: an Int32 internal number and a BStr text form.
	 */
	public Int32 getOutlookInternalVersion() throws ComException;
	public BStr getOutlookVersion() throws ComException;
	/**
	 * Saved and Size have getters only.
	 */
	public VariantBool getSaved() throws ComException;
	public OlSensitivity getSensitivity() throws ComException;
	public void setSensitivity(OlSensitivity sensitivity) throws ComException;
	public Int32 getSize() throws ComException;
	public BStr getSubject() throws ComException;
	public void setSubject(BStr subject) throws ComException;
	public VariantBool getUnRead() throws ComException;
	public void setUnRead(VariantBool unRead) throws ComException;
	public UserProperties getUserProperties() throws ComException;
	/**
	 * From here on come the mail-specific properties, which _MeetingItem only partly shares.
	 */
	public VariantBool getAlternateRecipientAllowed() throws ComException;
	public void setAlternateRecipientAllowed(VariantBool alternateRecipientAllowed) throws ComException;
	public VariantBool getAutoForwarded() throws ComException;
	public void setAutoForwarded(VariantBool autoForwarded) throws ComException;
	/**
	 * BCC, CC and To are plain BStr values, separate from the Recipients object that getRecipients
	 * returns; BCC and CC exist only on this interface.
	 */
	public BStr getBCC() throws ComException;
	public void setBCC(BStr BCC) throws ComException;
	public BStr getCC() throws ComException;
	public void setCC(BStr CC) throws ComException;
	public Date getDeferredDeliveryTime() throws ComException;
	public void setDeferredDeliveryTime(Date deferredDeliveryTime) throws ComException;
	public VariantBool getDeleteAfterSubmit() throws ComException;
	public void setDeleteAfterSubmit(VariantBool deleteAfterSubmit) throws ComException;
	public Date getExpiryTime() throws ComException;
	public void setExpiryTime(Date expiryTime) throws ComException;
	public Date getFlagDueBy() throws ComException;
	public void setFlagDueBy(Date flagDueBy) throws ComException;
	public BStr getFlagRequest() throws ComException;
	public void setFlagRequest(BStr flagRequest) throws ComException;
	public OlFlagStatus getFlagStatus() throws ComException;
	public void setFlagStatus(OlFlagStatus flagStatus) throws ComException;
	/**
	 * HTMLBody is a BStr like Body, while the RTF body near the end is a Variant.
	 */
	public BStr getHTMLBody() throws ComException;
	public void setHTMLBody(BStr HTMLBody) throws ComException;
	public VariantBool getOriginatorDeliveryReportRequested() throws ComException;
	public void setOriginatorDeliveryReportRequested(VariantBool originatorDeliveryReportRequested) throws ComException;
	public VariantBool getReadReceiptRequested() throws ComException;
	public void setReadReceiptRequested(VariantBool readReceiptRequested) throws ComException;
	/**
	 * The received-by and received-on-behalf-of fields are read-only, each exposed as an entry ID
	 * and a display name.
	 */
	public BStr getReceivedByEntryID() throws ComException;
	public BStr getReceivedByName() throws ComException;
	public BStr getReceivedOnBehalfOfEntryID() throws ComException;
	public BStr getReceivedOnBehalfOfName() throws ComException;
	public Date getReceivedTime() throws ComException;
	public VariantBool getRecipientReassignmentProhibited() throws ComException;
	public void setRecipientReassignmentProhibited(VariantBool recipientReassignmentProhibited) throws ComException;
	/**
	 * getRecipients and getReplyRecipients return collection objects; getReplyRecipientNames gives
	 * the BStr form.
	 */
	public Recipients getRecipients() throws ComException;
	public VariantBool getReminderOverrideDefault() throws ComException;
	public void setReminderOverrideDefault(VariantBool reminderOverrideDefault) throws ComException;
	public VariantBool getReminderPlaySound() throws ComException;
	public void setReminderPlaySound(VariantBool reminderPlaySound) throws ComException;
	public VariantBool getReminderSet() throws ComException;
	public void setReminderSet(VariantBool reminderSet) throws ComException;
	public BStr getReminderSoundFile() throws ComException;
	public void setReminderSoundFile(BStr reminderSoundFile) throws ComException;
	public Date getReminderTime() throws ComException;
	public void setReminderTime(Date reminderTime) throws ComException;
	/**
	 * RemoteStatus and MarkForDownload share the OlRemoteStatus enum.
	 */
	public OlRemoteStatus getRemoteStatus() throws ComException;
	public void setRemoteStatus(OlRemoteStatus remoteStatus) throws ComException;
	public BStr getReplyRecipientNames() throws ComException;
	public Recipients getReplyRecipients() throws ComException;
	public MAPIFolder getSaveSentMessageFolder() throws ComException;
	/**
	 * The setter carries a ByRef suffix, so it does not pair by name with
	 * getSaveSentMessageFolder. Any code that matches getters to setters by name must allow for
	 * this.
	 */
	public void setSaveSentMessageFolderByRef(MAPIFolder saveSentMessageFolderByRef) throws ComException;
	public BStr getSenderName() throws ComException;
	/**
	 * Sent, SentOn and Submitted are read-only.
	 */
	public VariantBool getSent() throws ComException;
	public Date getSentOn() throws ComException;
	public BStr getSentOnBehalfOfName() throws ComException;
	public void setSentOnBehalfOfName(BStr sentOnBehalfOfName) throws ComException;
	public VariantBool getSubmitted() throws ComException;
	public BStr getTo() throws ComException;
	public void setTo(BStr to) throws ComException;
	public BStr getVotingOptions() throws ComException;
	public void setVotingOptions(BStr votingOptions) throws ComException;
	public BStr getVotingResponse() throws ComException;
	public void setVotingResponse(BStr votingResponse) throws ComException;
	public Links getLinks() throws ComException;
	public ItemProperties getItemProperties() throws ComException;
	public OlBodyFormat getBodyFormat() throws ComException;
	public void setBodyFormat(OlBodyFormat bodyFormat) throws ComException;
	public OlDownloadState getDownloadState() throws ComException;
	public Int32 getInternetCodepage() throws ComException;
	public void setInternetCodepage(Int32 internetCodepage) throws ComException;
	public OlRemoteStatus getMarkForDownload() throws ComException;
	public void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException;
	/**
	 * IsConflict, AutoResolvedWinner and Conflicts are read-only.
	 */
	public VariantBool getIsConflict() throws ComException;
	public VariantBool getIsIPFax() throws ComException;
	public void setIsIPFax(VariantBool isIPFax) throws ComException;
	public OlFlagIcon getFlagIcon() throws ComException;
	public void setFlagIcon(OlFlagIcon flagIcon) throws ComException;
	public VariantBool getHasCoverSheet() throws ComException;
	public void setHasCoverSheet(VariantBool hasCoverSheet) throws ComException;
	public VariantBool getAutoResolvedWinner() throws ComException;
	public Conflicts getConflicts() throws ComException;
	/**
	 * Sender address and type are read-only; the sender itself can be set as an AddressEntry
	 * through setSender further down.
	 */
	public BStr getSenderEmailAddress() throws ComException;
	public BStr getSenderEmailType() throws ComException;
	public VariantBool getEnableSharedAttachments() throws ComException;
	public void setEnableSharedAttachments(VariantBool enableSharedAttachments) throws ComException;
	public OlPermission getPermission() throws ComException;
	public void setPermission(OlPermission permission) throws ComException;
	public OlPermissionService getPermissionService() throws ComException;
	public void setPermissionService(OlPermissionService permissionService) throws ComException;
	public _PropertyAccessor getPropertyAccessor() throws ComException;
	public _Account getSendUsingAccount() throws ComException;
	public void setSendUsingAccount(_Account sendUsingAccount) throws ComException;
	public BStr getTaskSubject() throws ComException;
	public void setTaskSubject(BStr taskSubject) throws ComException;
	public Date getTaskDueDate() throws ComException;
	public void setTaskDueDate(Date taskDueDate) throws ComException;
	public Date getTaskStartDate() throws ComException;
	public void setTaskStartDate(Date taskStartDate) throws ComException;
	public Date getTaskCompletedDate() throws ComException;
	public void setTaskCompletedDate(Date taskCompletedDate) throws ComException;
	/**
	 * Typed as a COM Date, like the task dates above it.
	 */
	public Date getToDoTaskOrdinal() throws ComException;
	public void setToDoTaskOrdinal(Date todoTaskOrdinal) throws ComException;
	/**
	 * IsMarkedAsTask has no setter; markAsTask and clearTaskFlag above are the task-flag calls in
	 * this interface.
	 */
	public VariantBool getIsMarkedAsTask() throws ComException;
	/**
	 * The conversation ID is a read-only BStr, apart from the _Conversation object that
	 * getConversation returns.
	 */
	public BStr getConversationID() throws ComException;
	public AddressEntry getSender() throws ComException;
	public void setSender(AddressEntry sender) throws ComException;
	/**
	 * The permission template GUID is read and set as a BStr string, not as a GUID type.
	 */
	public BStr getPermissionTemplateGuid() throws ComException;
	public void setPermissionTemplateGuid(BStr permissionTemplateGuid) throws ComException;
	/**
	 * The RTF body travels as a Variant, unlike the BStr Body and HTMLBody, so callers must unpack
	 * it differently.
	 */
	public Variant getRTFBody() throws ComException;
	public void setRTFBody(Variant RTFBody) throws ComException;
	/**
	 * Retention policy name and expiration date are read-only.
	 */
	public BStr getRetentionPolicyName() throws ComException;
	public Date getRetentionExpirationDate() throws ComException;	
}

/*
 * Declares a typed Java view of a meeting-item COM object, mirroring much of the mail item:
 * actions such as save, send, move and reply, plus property getters and setters. Each call can
 * throw ComException, and values arrive as BStr, VariantBool, Int32, Variant and the COM Date
 * type. Reply and replyAll produce _MailItem objects while forward keeps the _MeetingItem type,
 * and getAssociatedAppointment yields an _AppointmentItem.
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

public interface _MeetingItem extends IDispatch {

	/**
	 * Braced GUID naming the COM interface this type stands for; it differs from _MailItem's even
	 * though many members match.
	 */
	public static final String INTERFACE_IDENTIFIER = "{00063062-0000-0000-C000-000000000046}";
	
	/**
	 * Takes an OlInspectorClose enum rather than a raw number, so the save mode is typed at the
	 * call site.
	 */
	public void close(OlInspectorClose SaveMode) throws ComException;
	/**
	 * Returns a plain IDispatch, not _MeetingItem, so callers must obtain a typed view before
	 * using item members.
	 */
	public IDispatch copy() throws ComException;
	public void delete() throws ComException;
	/**
	 * Modal is boxed in a Variant; the overload below omits it.
	 */
	public void display(Variant Modal) throws ComException;
	public void display() throws ComException;
	/**
	 * Like copy, this hands back an untyped IDispatch for the result.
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
	/**
	 * Forward keeps the meeting type, whereas reply and replyAll below return _MailItem and so
	 * lack the meeting-specific members.
	 */
	public _MeetingItem forward() throws ComException;
	/**
	 * addToCalendar is a VariantBool, not a Java boolean; the result already comes back typed as
	 * _AppointmentItem.
	 */
	public _AppointmentItem getAssociatedAppointment(VariantBool addToCalendar) throws ComException;
	public _MailItem reply() throws ComException;
	public _MailItem replyAll() throws ComException;
	/**
	 * Takes no arguments, unlike the mobile item's send, which carries a displayErrorDialog flag.
	 */
	public void send() throws ComException;
	public void showCategoriesDialog() throws ComException;
	public _Conversation getConversation() throws ComException;
	public _Application getApplication() throws ComException;
	public OlObjectClass getClassProperty() throws ComException;
	public _NameSpace getSession() throws ComException;
	/**
	 * Parent comes back as untyped IDispatch, so the caller must work out its concrete interface.
	 */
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
	public BStr getConversationIndex() throws ComException;
	public BStr getConversationTopic() throws ComException;
	public Date getCreationTime() throws ComException;
	/**
	 * Entry ID is read-only here; no setter is declared.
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
	public Int32 getOutlookInternalVersion() throws ComException;
	public BStr getOutlookVersion() throws ComException;
	/**
	 * Saved, Size, Sent, SentOn and Submitted are read-only in this interface.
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
	public VariantBool getAutoForwarded() throws ComException;
	public void setAutoForwarded(VariantBool autoForwarded) throws ComException;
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
	public VariantBool getOriginatorDeliveryReportRequested() throws ComException;
	public void setOriginatorDeliveryReportRequested(VariantBool originatorDeliveryReportRequested) throws ComException;
	/**
	 * Unlike _MailItem, this interface also declares a setter for ReceivedTime.
	 */
	public Date getReceivedTime() throws ComException;
	public void setReceivedTime(Date receivedTime) throws ComException;
	public Recipients getRecipients() throws ComException;
	public VariantBool getReminderSet() throws ComException;
	public void setReminderSet(VariantBool reminderSet) throws ComException;
	public Date getReminderTime() throws ComException;
	public void setReminderTime(Date reminderTime) throws ComException;
	public Recipients getReplyRecipients() throws ComException;
	/**
	 * The setter carries a ByRef suffix, so it does not pair by name with this getter; code that
	 * matches property names must allow for that.
	 */
	public MAPIFolder getSaveSentMessageFolder() throws ComException;
	public void setSaveSentMessageFolderByRef(MAPIFolder saveSentMessageFolderByRef) throws ComException;
	public BStr getSenderName() throws ComException;
	public VariantBool getSent() throws ComException;
	public Date getSentOn() throws ComException;
	public VariantBool getSubmitted() throws ComException;
	public Links getLinks() throws ComException;
	public OlDownloadState getDownloadState() throws ComException;
	public ItemProperties getItemProperties() throws ComException;
	/**
	 * MarkForDownload reuses the OlRemoteStatus enum.
	 */
	public OlRemoteStatus getMarkForDownload() throws ComException;
	public void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException;
	public VariantBool getIsConflict() throws ComException;
	/**
	 * Read-only, and declared here but not in _MailItem.
	 */
	public BStr getMeetingWorkspaceURL() throws ComException;
	public OlFlagIcon getFlagIcon() throws ComException;
	public void setFlagIcon(OlFlagIcon flagIcon) throws ComException;
	public VariantBool getAutoResolvedWinner() throws ComException;
	public Conflicts getConflicts() throws ComException;
	public BStr getSenderEmailAddress() throws ComException;
	public BStr getSenderEmailType() throws ComException;
	public _PropertyAccessor getPropertyAccessor() throws ComException;
	public BStr getConversationID() throws ComException;
	public _Account getSendUsingAccount() throws ComException;
	public void setSendUsingAccount(_Account sendUsingAccount) throws ComException;
	/**
	 * Among these item interfaces, only the meeting item declares this.
	 */
	public VariantBool getIsLatestVersion() throws ComException;
	/**
	 * The RTF body travels as a Variant while Body stays a BStr, so callers must unpack it
	 * differently.
	 */
	public Variant getRTFBody() throws ComException;
	public void setRTFBody(Variant RTFBody) throws ComException;
	/**
	 * Retention date and policy name are read-only.
	 */
	public Date getRetentionExpirationDate() throws ComException;
	public BStr getRetentionPolicyName() throws ComException;
}

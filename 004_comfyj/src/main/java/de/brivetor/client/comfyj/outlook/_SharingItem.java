/*
 * Declares the dispatch interface for a sharing message item. It combines the usual item calls
 * (close, copy, move, save, print, display), the mail-style send, forward and reply calls, sharing
 * calls such as allow, deny and openSharedFolder, and a long list of property getters and setters.
 * Each property has a get method and, where writable, a set method taking the same wrapper type;
 * getters with no matching setter are read-only through this interface. Results come back as other
 * interfaces of the package or as plain IDispatch or IUnknown, and every call may throw
 * ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface _SharingItem extends IDispatch {

	/**
	 * GUID in the braced text form that COM uses for interface IDs, naming this dispatch
	 * interface.
	 */
	public static final String INTERFACE_IDENTIFIER = "{0006302F-0000-0000-C000-000000000046}";

	/**
	 * close takes an OlInspectorClose value as its save mode, so callers pass one of that type's
	 * values rather than a bare number.
	 */
	public void close(OlInspectorClose SaveMode)throws ComException;

	/**
	 * copy and move return plain IDispatch, not _SharingItem, so the result must be queried for a
	 * concrete interface before item-specific calls.
	 */
	public IDispatch copy()throws ComException;

	public void delete()throws ComException;

	/**
	 * The display overloads differ only in the Modal argument; the bare form leaves it out.
	 */
	public void display(Variant Modal)throws ComException;

	public void display()throws ComException;

	public IDispatch move(MAPIFolder DestFldr)throws ComException;

	public void printOut()throws ComException;

	public void save()throws ComException;

	/**
	 * The saveAs overloads differ only in the Type argument; the one-argument form passes just the
	 * path.
	 */
	public void saveAs(BStr Path,Variant Type)throws ComException;

	public void saveAs(BStr Path)throws ComException;

	/**
	 * allow returns nothing, whereas deny hands back a _SharingItem that the caller then owns and
	 * may act on, for example with send.
	 */
	public void allow()throws ComException;

	public _SharingItem deny()throws ComException;

	/**
	 * openSharedFolder returns a MAPIFolder, the same folder type that move takes as its
	 * destination.
	 */
	public MAPIFolder openSharedFolder()throws ComException;

	public void clearConversationIndex()throws ComException;

	/**
	 * forward yields another _SharingItem, but reply and replyAll yield _MailItem, so reply
	 * results must be handled through the mail interface, not this one.
	 */
	public _SharingItem forward()throws ComException;

	public _MailItem reply()throws ComException;

	public _MailItem replyAll()throws ComException;

	public void send()throws ComException;

	public void showCategoriesDialog()throws ComException;

	public void addBusinessCard(_ContactItem contact)throws ComException;

	/**
	 * markAsTask and clearTaskFlag are the only calls here that change the task flag, because
	 * getIsMarkedAsTask further down has no setter.
	 */
	public void markAsTask(OlMarkInterval MarkInterval)throws ComException;

	public void clearTaskFlag()throws ComException;

	public _Conversation getConversation()throws ComException;

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;

	/**
	 * getParent returns plain IDispatch, so the parent must be queried for a concrete interface
	 * before use.
	 */
	public IDispatch getParent()throws ComException;

	public Actions getActions()throws ComException;

	public Attachments getAttachments()throws ComException;

	public BStr getBillingInformation()throws ComException;

	public void setBillingInformation(BStr lpSz)throws ComException;

	public BStr getBody()throws ComException;

	public void setBody(BStr lpSz)throws ComException;

	public BStr getCategories()throws ComException;

	public void setCategories(BStr lpSz)throws ComException;

	public BStr getCompanies()throws ComException;

	public void setCompanies(BStr lpSz)throws ComException;

	/**
	 * getConversationIndex and getConversationTopic have no setters; clearConversationIndex is the
	 * only call in this interface that acts on the index.
	 */
	public BStr getConversationIndex()throws ComException;

	public BStr getConversationTopic()throws ComException;

	public com.jniwrapper.win32.com.types.Date getCreationTime()throws ComException;

	public BStr getEntryID()throws ComException;

	public FormDescription getFormDescription()throws ComException;

	public _Inspector getGetInspector()throws ComException;

	public OlImportance getImportance()throws ComException;

	public void setImportance(OlImportance lpol)throws ComException;

	public com.jniwrapper.win32.com.types.Date getLastModificationTime()throws ComException;

	/**
	 * getMAPIOBJECT returns a bare IUnknown rather than an IDispatch, so no automation call can be
	 * made on it until it is queried for another interface.
	 */
	public IUnknown getMAPIOBJECT()throws ComException;

	public BStr getMessageClass()throws ComException;

	public void setMessageClass(BStr lpSz)throws ComException;

	public BStr getMileage()throws ComException;

	public void setMileage(BStr lpSz)throws ComException;

	public VariantBool getNoAging()throws ComException;

	public void setNoAging(VariantBool lpgf)throws ComException;

	/**
	 * The internal version comes back as an Int32, while getOutlookVersion below returns it as a
	 * BStr string.
	 */
	public Int32 getOutlookInternalVersion()throws ComException;

	public BStr getOutlookVersion()throws ComException;

	/**
	 * getSaved has no setter; like getSent and getSubmitted further down, it can only be read
	 * here.
	 */
	public VariantBool getSaved()throws ComException;

	public OlSensitivity getSensitivity()throws ComException;

	public void setSensitivity(OlSensitivity lpol)throws ComException;

	public Int32 getSize()throws ComException;

	public BStr getSubject()throws ComException;

	public void setSubject(BStr lpSz)throws ComException;

	public VariantBool getUnRead()throws ComException;

	public void setUnRead(VariantBool lpgf)throws ComException;

	public UserProperties getUserProperties()throws ComException;

	public _PropertyAccessor getPropertyAccessor()throws ComException;

	/**
	 * The remote name, ID and path, and both sharing-provider getters, are read-only. The provider
	 * comes back once as BStr text and once as an OlSharingProvider value.
	 */
	public BStr getRemoteName()throws ComException;

	public BStr getRemoteID()throws ComException;

	public BStr getRemotePath()throws ComException;

	public BStr getSharingProviderGuid()throws ComException;

	public OlSharingProvider getSharingProvider()throws ComException;

	public VariantBool getAllowWriteAccess()throws ComException;

	public void setAllowWriteAccess(VariantBool lpgf)throws ComException;

	/**
	 * getType and setType share OlSharingMsgType, so a value read from one item can be written to
	 * another unchanged.
	 */
	public OlSharingMsgType getType()throws ComException;
	public void setType(OlSharingMsgType lpol)throws ComException;

	/**
	 * getRequestedFolder has no setter and returns an OlDefaultFolders value rather than a folder
	 * object.
	 */
	public OlDefaultFolders getRequestedFolder()throws ComException;

	/**
	 * The sending account is read and written as an _Account object.
	 */
	public _Account getSendUsingAccount()throws ComException;
	public void setSendUsingAccount(_Account lpold)throws ComException;

	public VariantBool getAlternateRecipientAllowed()throws ComException;
	
	public void setAlternateRecipientAllowed(VariantBool lpgf)throws ComException;

	public VariantBool getAutoForwarded()throws ComException;

	public void setAutoForwarded(VariantBool lpgf)throws ComException;

	/**
	 * BCC, CC and To are BStr strings with setters, while getRecipients below returns a Recipients
	 * object with no setter; the interface offers both forms.
	 */
	public BStr getBCC()throws ComException;

	public void setBCC(BStr lpSz)throws ComException;

	public BStr getCC()throws ComException;

	public void setCC(BStr lpSz)throws ComException;

	/**
	 * Date-valued properties use com.jniwrapper.win32.com.types.Date, written out in full because
	 * it is not imported.
	 */
	public com.jniwrapper.win32.com.types.Date getDeferredDeliveryTime()throws ComException;

	public void setDeferredDeliveryTime(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public VariantBool getDeleteAfterSubmit()throws ComException;

	public void setDeleteAfterSubmit(VariantBool lpgf)throws ComException;

	public com.jniwrapper.win32.com.types.Date getExpiryTime()throws ComException;

	public void setExpiryTime(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public com.jniwrapper.win32.com.types.Date getFlagDueBy()throws ComException;

	public void setFlagDueBy(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public BStr getFlagRequest()throws ComException;

	public void setFlagRequest(BStr lpSz)throws ComException;

	public OlFlagStatus getFlagStatus()throws ComException;

	public void setFlagStatus(OlFlagStatus lpol)throws ComException;

	public BStr getHTMLBody()throws ComException;

	public void setHTMLBody(BStr lpSz)throws ComException;

	public VariantBool getOriginatorDeliveryReportRequested()throws ComException;

	public void setOriginatorDeliveryReportRequested(VariantBool lpgf)throws ComException;

	public VariantBool getReadReceiptRequested()throws ComException;
	
	public void setReadReceiptRequested(VariantBool lpgf)throws ComException;

	public BStr getReceivedByEntryID()throws ComException;

	public BStr getReceivedByName()throws ComException;

	public BStr getReceivedOnBehalfOfEntryID()throws ComException;

	public BStr getReceivedOnBehalfOfName()throws ComException;

	public com.jniwrapper.win32.com.types.Date getReceivedTime()throws ComException;

	public VariantBool getRecipientReassignmentProhibited()throws ComException;

	public void setRecipientReassignmentProhibited(VariantBool lpgf)throws ComException;

	public Recipients getRecipients()throws ComException;

	public VariantBool getReminderOverrideDefault()throws ComException;

	public void setReminderOverrideDefault(VariantBool lpgf)throws ComException;

	public VariantBool getReminderPlaySound()throws ComException;

	public void setReminderPlaySound(VariantBool lpgf)throws ComException;

	public VariantBool getReminderSet()throws ComException;

	public void setReminderSet(VariantBool lpgf)throws ComException;

	public BStr getReminderSoundFile()throws ComException;

	public void setReminderSoundFile(BStr lpSz)throws ComException;

	public com.jniwrapper.win32.com.types.Date getReminderTime()throws ComException;

	public void setReminderTime(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public OlRemoteStatus getRemoteStatus()throws ComException;

	public void setRemoteStatus(OlRemoteStatus lpol)throws ComException;

	public BStr getReplyRecipientNames()throws ComException;

	public Recipients getReplyRecipients()throws ComException;

	/**
	 * The matching setter is named setSaveSentMessageFolderByRef, not setSaveSentMessageFolder,
	 * and takes a MAPIFolder, so searches for the plain setter name find nothing.
	 */
	public MAPIFolder getSaveSentMessageFolder()throws ComException;

	public void setSaveSentMessageFolderByRef(MAPIFolder MAPIFolder)throws ComException;

	public BStr getSenderName()throws ComException;

	public VariantBool getSent()throws ComException;

	public com.jniwrapper.win32.com.types.Date getSentOn()throws ComException;

	public BStr getSentOnBehalfOfName()throws ComException;

	public void setSentOnBehalfOfName(BStr lpSz)throws ComException;

	public VariantBool getSubmitted()throws ComException;

	public BStr getTo()throws ComException;

	public void setTo(BStr lpSz)throws ComException;

	public ItemProperties getItemProperties()throws ComException;

	public OlBodyFormat getBodyFormat()throws ComException;

	public void setBodyFormat(OlBodyFormat lpol)throws ComException;

	public OlDownloadState getDownloadState()throws ComException;

	public Int32 getInternetCodepage()throws ComException;

	public void setInternetCodepage(Int32 lpl)throws ComException;

	/**
	 * The mark-for-download property reuses OlRemoteStatus, the same type as the remote status
	 * pair above.
	 */
	public OlRemoteStatus getMarkForDownload()throws ComException;

	public void setMarkForDownload(OlRemoteStatus lpol)throws ComException;

	public VariantBool getIsConflict()throws ComException;

	public BStr getTaskSubject()throws ComException;

	public void setTaskSubject(BStr lpSz)throws ComException;

	public com.jniwrapper.win32.com.types.Date getTaskDueDate()throws ComException;

	public void setTaskDueDate(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public com.jniwrapper.win32.com.types.Date getTaskStartDate()throws ComException;

	public void setTaskStartDate(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public com.jniwrapper.win32.com.types.Date getTaskCompletedDate()throws ComException;

	public void setTaskCompletedDate(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	/**
	 * The to-do ordinal is typed as a Date in both getter and setter, like the task date
	 * properties before it.
	 */
	public com.jniwrapper.win32.com.types.Date getToDoTaskOrdinal()throws ComException;

	public void setToDoTaskOrdinal(com.jniwrapper.win32.com.types.Date lpv)throws ComException;

	public OlFlagIcon getFlagIcon()throws ComException;

	public void setFlagIcon(OlFlagIcon lpol)throws ComException;

	public Conflicts getConflicts()throws ComException;

	public BStr getSenderEmailAddress()throws ComException;

	public BStr getSenderEmailType()throws ComException;

	/**
	 * Shared-attachment, permission and permission-service settings are each a get and set pair
	 * using the same wrapper type both ways.
	 */
	public VariantBool getEnableSharedAttachments()throws ComException;

	public void setEnableSharedAttachments(VariantBool lpgf)throws ComException;

	public OlPermission getPermission()throws ComException;

	public void setPermission(OlPermission lpol)throws ComException;

	public OlPermissionService getPermissionService()throws ComException;

	public void setPermissionService(OlPermissionService lpol)throws ComException;

	public VariantBool getIsMarkedAsTask()throws ComException;

	public BStr getConversationID()throws ComException;

	public BStr getPermissionTemplateGuid()throws ComException;

	public void setPermissionTemplateGuid(BStr lpSz)throws ComException;

	/**
	 * The RTF body is a Variant in both directions, unlike the BStr used for Body and HTMLBody.
	 */
	public Variant getRTFBody()throws ComException;

	public void setRTFBody(Variant lpv)throws ComException;

	/**
	 * The retention policy name and expiration date have no setters and can only be read through
	 * this interface.
	 */
	public BStr getRetentionPolicyName()throws ComException;

	public com.jniwrapper.win32.com.types.Date getRetentionExpirationDate()throws ComException;
}

/*
 * Drives a meeting item COM object through automation, both by calling its methods (close, copy,
 * delete, display, move, print, save, forward, reply, send and others) and by reading and writing
 * its many properties by name. Methods go through Automation.invokeDispatch, with Void.TYPE when
 * nothing comes back or a wrapper class when an object does. Properties go through
 * Automation.getDispatchProperty and Automation.setDispatchProperty with zero or one argument.
 * String and object arguments are turned into PTR_NULL when null, while enum, date, boolean and
 * Variant values are passed as given. Apart from the static interface id, the class holds no
 * state, so every call reaches the COM object afresh.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Actions;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlFlagIcon;
import de.brivetor.client.comfyj.outlook.OlFlagStatus;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AppointmentItem;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._MeetingItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * Java binding of the _MeetingItem COM interface: each member is one automation call by name.
 */
public class _MeetingItemImpl extends IDispatchImpl implements _MeetingItem
{
  /**
   * Interface id text; _iid below is parsed from it once and shared by every instance.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063062-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _MeetingItemImpl()
  {
  }

  /**
   * Forwards an existing wrapper to the superclass; nothing else is set up here.
   */
  protected _MeetingItemImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  public _MeetingItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * The class id and context go to the superclass unchanged; a failure there appears as
   * ComException from this constructor.
   */
  public _MeetingItemImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Passes the class id, outer object and context through to the superclass in the order received.
   */
  public _MeetingItemImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  /**
   * The save mode enum is the single argument; Void.TYPE tells invokeDispatch that no result is
   * expected.
   */
  public void close(OlInspectorClose SaveMode) throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] {SaveMode}, Void.TYPE);
  }

  /**
   * The copy is wrapped only as a plain IDispatchImpl, so the caller has to pick its concrete
   * interface.
   */
  public IDispatch copy() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
  }

  public void delete() throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }

  /**
   * The Modal variant is sent exactly as given; the overload below sends an unspecified variant in
   * its place.
   */
  public void display(Variant Modal) throws ComException
  {
    Automation.invokeDispatch(this, "Display", new Parameter[] {Modal}, Void.TYPE);
  }

  public void display() throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Display", new Parameter[] {Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * A null folder is sent as PTR_NULL rather than as a null array element; the moved item comes
   * back as a generic IDispatchImpl.
   */
  public IDispatch move(MAPIFolder DestFldr) throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[] {DestFldr == null ? PTR_NULL : (Parameter) DestFldr}, IDispatchImpl.class);
  }

  public void printOut() throws ComException
  {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
  }

  /**
   * Save has no arguments and returns nothing, so an empty array and Void.TYPE are passed.
   */
  public void save() throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
  }

  /**
   * Only Path gets the null-to-PTR_NULL mapping; type goes into the array as given.
   */
  public void saveAs(BStr Path, Variant type) throws ComException
  {
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {Path == null ? PTR_NULL : (Parameter) Path, type}, Void.TYPE);
  }

  public void saveAs(BStr Path) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {Path == null ? PTR_NULL : (Parameter) Path, Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * The forwarded item is wrapped as another _MeetingItemImpl, so it offers the same members as
   * this class.
   */
  public _MeetingItem forward() throws ComException
  {
    return (_MeetingItem) Automation.invokeDispatch(this, "Forward", new Parameter[0], _MeetingItemImpl.class);
  }

  /**
   * The flag is the only argument, and the answer is wrapped as _AppointmentItemImpl.
   */
  public _AppointmentItem getAssociatedAppointment(VariantBool addToCalendar) throws ComException
  {
    return (_AppointmentItem) Automation.invokeDispatch(this, "GetAssociatedAppointment", new Parameter[] {addToCalendar}, _AppointmentItemImpl.class);
  }

  /**
   * Unlike forward, the reply is wrapped as _MailItemImpl, so it offers the mail item interface,
   * not this one.
   */
  public _MailItem reply() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "Reply", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * Same call shape as reply, with the method name ReplyAll and the result wrapped as
   * _MailItemImpl.
   */
  public _MailItem replyAll() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "ReplyAll", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * Send takes no arguments, so an empty array is passed and no result is read.
   */
  public void send() throws ComException
  {
    Automation.invokeDispatch(this, "Send", new Parameter[0], Void.TYPE);
  }

  public void showCategoriesDialog() throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
  }

  /**
   * Called as a method through invokeDispatch, not read as a property, although it takes no
   * arguments.
   */
  public _Conversation getConversation() throws ComException
  {
    return (_Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
  }

  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * Named getClassProperty since Object.getClass is final; the COM property read is still Class.
   */
  public OlObjectClass getClassProperty() throws ComException
  {
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
  }

  public _NameSpace getSession() throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
  }

  /**
   * Parent arrives as a generic IDispatchImpl wrapper, so the caller has to pick the concrete
   * interface.
   */
  public IDispatch getParent() throws ComException
  {
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
  }

  public Actions getActions() throws ComException
  {
    return (Actions) Automation.getDispatchProperty(this, "Actions", new Parameter[0], ActionsImpl.class);
  }

  public Attachments getAttachments() throws ComException
  {
    return (Attachments) Automation.getDispatchProperty(this, "Attachments", new Parameter[0], AttachmentsImpl.class);
  }

  public BStr getBillingInformation() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
  }

  /**
   * A null string becomes PTR_NULL so the automation layer gets a null pointer argument instead of
   * a Java null.
   */
  public void setBillingInformation(BStr billingInformation) throws ComException
  {
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {billingInformation == null ? PTR_NULL : (Parameter) billingInformation});
  }

  public BStr getBody() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
  }

  /**
   * Body uses the same null mapping as the other string setters; setRTFBody below writes a
   * separate property.
   */
  public void setBody(BStr body) throws ComException
  {
    Automation.setDispatchProperty(this, "Body", new Parameter[] {body == null ? PTR_NULL : (Parameter) body});
  }

  public BStr getCategories() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
  }

  public void setCategories(BStr categories) throws ComException
  {
    Automation.setDispatchProperty(this, "Categories", new Parameter[] {categories == null ? PTR_NULL : (Parameter) categories});
  }

  public BStr getCompanies() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
  }

  public void setCompanies(BStr companies) throws ComException
  {
    Automation.setDispatchProperty(this, "Companies", new Parameter[] {companies == null ? PTR_NULL : (Parameter) companies});
  }

  /**
   * Read only here, with no setter declared; the same holds for EntryID, CreationTime,
   * LastModificationTime, Size, Saved, Sent, SentOn, Submitted and the sender fields.
   */
  public BStr getConversationIndex() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
  }

  public BStr getConversationTopic() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
  }

  public Date getCreationTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], Date.class);
  }

  public BStr getEntryID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "EntryID", new Parameter[0], BStr.class);
  }

  public FormDescription getFormDescription() throws ComException
  {
    return (FormDescription) Automation.getDispatchProperty(this, "FormDescription", new Parameter[0], FormDescriptionImpl.class);
  }

  /**
   * The COM property is itself named GetInspector, which is why the getter prefix appears twice;
   * it is read as a property, not invoked.
   */
  public _Inspector getGetInspector() throws ComException
  {
    return (_Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
  }

  public OlImportance getImportance() throws ComException
  {
    return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
  }

  /**
   * Enum values go into the array as given; in this class only string and interface arguments get
   * the PTR_NULL mapping.
   */
  public void setImportance(OlImportance importance) throws ComException
  {
    Automation.setDispatchProperty(this, "Importance", new Parameter[] {importance});
  }

  public Date getLastModificationTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], Date.class);
  }

  /**
   * Wrapped as IUnknownImpl, the base COM wrapper, because the result is typed as IUnknown rather
   * than as a dispatch interface.
   */
  public IUnknown getMAPIOBJECT() throws ComException
  {
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
  }

  public BStr getMessageClass() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
  }

  public void setMessageClass(BStr messageClass) throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {messageClass == null ? PTR_NULL : (Parameter) messageClass});
  }

  public BStr getMileage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
  }

  public void setMileage(BStr mileage) throws ComException
  {
    Automation.setDispatchProperty(this, "Mileage", new Parameter[] {mileage == null ? PTR_NULL : (Parameter) mileage});
  }

  public VariantBool getNoAging() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
  }

  /**
   * The VariantBool value is passed as given; callers wrap a Java boolean in VariantBool first.
   */
  public void setNoAging(VariantBool noAging) throws ComException
  {
    Automation.setDispatchProperty(this, "NoAging", new Parameter[] {noAging});
  }

  /**
   * Returned as the library's Int32 wrapper, not a Java int, so callers take the number out of it.
   */
  public Int32 getOutlookInternalVersion() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
  }

  public BStr getOutlookVersion() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
  }

  public VariantBool getSaved() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
  }

  public OlSensitivity getSensitivity() throws ComException
  {
    return (OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
  }

  public void setSensitivity(OlSensitivity sensitivity) throws ComException
  {
    Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] {sensitivity});
  }

  public Int32 getSize() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
  }

  public BStr getSubject() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
  }

  public void setSubject(BStr subject) throws ComException
  {
    Automation.setDispatchProperty(this, "Subject", new Parameter[] {subject == null ? PTR_NULL : (Parameter) subject});
  }

  public VariantBool getUnRead() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
  }

  public void setUnRead(VariantBool unRead) throws ComException
  {
    Automation.setDispatchProperty(this, "UnRead", new Parameter[] {unRead});
  }

  /**
   * The collection is wrapped as UserPropertiesImpl, so the caller gets the typed collection
   * interface.
   */
  public UserProperties getUserProperties() throws ComException
  {
    return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
  }

  public VariantBool getAutoForwarded() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoForwarded", new Parameter[0], VariantBool.class);
  }

  public void setAutoForwarded(VariantBool autoForwarded) throws ComException
  {
    Automation.setDispatchProperty(this, "AutoForwarded", new Parameter[] {autoForwarded});
  }

  public Date getDeferredDeliveryTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "DeferredDeliveryTime", new Parameter[0], Date.class);
  }

  /**
   * Date values are passed as given, with no null mapping; the same holds for the other date
   * setters in this class.
   */
  public void setDeferredDeliveryTime(Date deferredDeliveryTime) throws ComException
  {
    Automation.setDispatchProperty(this, "DeferredDeliveryTime", new Parameter[] {deferredDeliveryTime});
  }

  public VariantBool getDeleteAfterSubmit() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DeleteAfterSubmit", new Parameter[0], VariantBool.class);
  }

  public void setDeleteAfterSubmit(VariantBool deleteAfterSubmit) throws ComException
  {
    Automation.setDispatchProperty(this, "DeleteAfterSubmit", new Parameter[] {deleteAfterSubmit});
  }

  public Date getExpiryTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "ExpiryTime", new Parameter[0], Date.class);
  }

  public void setExpiryTime(Date expiryTime) throws ComException
  {
    Automation.setDispatchProperty(this, "ExpiryTime", new Parameter[] {expiryTime});
  }

  public Date getFlagDueBy() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "FlagDueBy", new Parameter[0], Date.class);
  }

  public void setFlagDueBy(Date flagDueBy) throws ComException
  {
    Automation.setDispatchProperty(this, "FlagDueBy", new Parameter[] {flagDueBy});
  }

  public BStr getFlagRequest() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "FlagRequest", new Parameter[0], BStr.class);
  }

  public void setFlagRequest(BStr flagRequest) throws ComException
  {
    // Same null-to-PTR_NULL handling as the other string setters.
    Automation.setDispatchProperty(this, "FlagRequest", new Parameter[] {flagRequest == null ? PTR_NULL : (Parameter) flagRequest});
  }

  public OlFlagStatus getFlagStatus() throws ComException
  {
    return (OlFlagStatus) Automation.getDispatchProperty(this, "FlagStatus", new Parameter[0], OlFlagStatus.class);
  }

  public void setFlagStatus(OlFlagStatus flagStatus) throws ComException
  {
    Automation.setDispatchProperty(this, "FlagStatus", new Parameter[] {flagStatus});
  }

  public VariantBool getOriginatorDeliveryReportRequested() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[0], VariantBool.class);
  }

  public void setOriginatorDeliveryReportRequested(VariantBool originatorDeliveryReportRequested) throws ComException
  {
    Automation.setDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[] {originatorDeliveryReportRequested});
  }

  public Date getReceivedTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "ReceivedTime", new Parameter[0], Date.class);
  }

  public void setReceivedTime(Date receivedTime) throws ComException
  {
    Automation.setDispatchProperty(this, "ReceivedTime", new Parameter[] {receivedTime});
  }

  public Recipients getRecipients() throws ComException
  {
    // Recipients and ReplyRecipients are separate properties, though both come back wrapped as
    // RecipientsImpl.
    return (Recipients) Automation.getDispatchProperty(this, "Recipients", new Parameter[0], RecipientsImpl.class);
  }

  public VariantBool getReminderSet() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderSet", new Parameter[0], VariantBool.class);
  }

  public void setReminderSet(VariantBool reminderSet) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderSet", new Parameter[] {reminderSet});
  }

  public Date getReminderTime() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "ReminderTime", new Parameter[0], Date.class);
  }

  public void setReminderTime(Date reminderTime) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderTime", new Parameter[] {reminderTime});
  }

  public Recipients getReplyRecipients() throws ComException
  {
    return (Recipients) Automation.getDispatchProperty(this, "ReplyRecipients", new Parameter[0], RecipientsImpl.class);
  }

  public MAPIFolder getSaveSentMessageFolder() throws ComException
  {
    return (MAPIFolder) Automation.getDispatchProperty(this, "SaveSentMessageFolder", new Parameter[0], MAPIFolderImpl.class);
  }

  /**
   * Despite its method name, this writes the SaveSentMessageFolder property that
   * getSaveSentMessageFolder reads; a null folder goes out as PTR_NULL.
   */
  public void setSaveSentMessageFolderByRef(MAPIFolder saveSentMessageFolderByRef) throws ComException
  {
    Automation.setDispatchProperty(this, "SaveSentMessageFolder", new Parameter[] {saveSentMessageFolderByRef == null ? PTR_NULL : (Parameter) saveSentMessageFolderByRef});
  }

  public BStr getSenderName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SenderName", new Parameter[0], BStr.class);
  }

  public VariantBool getSent() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Sent", new Parameter[0], VariantBool.class);
  }

  public Date getSentOn() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "SentOn", new Parameter[0], Date.class);
  }

  public VariantBool getSubmitted() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Submitted", new Parameter[0], VariantBool.class);
  }

  public Links getLinks() throws ComException
  {
    return (Links) Automation.getDispatchProperty(this, "Links", new Parameter[0], LinksImpl.class);
  }

  public OlDownloadState getDownloadState() throws ComException
  {
    return (OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
  }

  public ItemProperties getItemProperties() throws ComException
  {
    return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
  }

  public OlRemoteStatus getMarkForDownload() throws ComException
  {
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
  }

  public void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException
  {
    // The remote status enum is sent unchanged, like the other enum setters.
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {markForDownload});
  }

  public VariantBool getIsConflict() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
  }

  public BStr getMeetingWorkspaceURL() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MeetingWorkspaceURL", new Parameter[0], BStr.class);
  }

  public OlFlagIcon getFlagIcon() throws ComException
  {
    return (OlFlagIcon) Automation.getDispatchProperty(this, "FlagIcon", new Parameter[0], OlFlagIcon.class);
  }

  public void setFlagIcon(OlFlagIcon flagIcon) throws ComException
  {
    Automation.setDispatchProperty(this, "FlagIcon", new Parameter[] {flagIcon});
  }

  public VariantBool getAutoResolvedWinner() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
  }

  /**
   * The collection is wrapped as ConflictsImpl; IsConflict above is a separate boolean property.
   */
  public Conflicts getConflicts() throws ComException
  {
    return (Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
  }

  public BStr getSenderEmailAddress() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SenderEmailAddress", new Parameter[0], BStr.class);
  }

  public BStr getSenderEmailType() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SenderEmailType", new Parameter[0], BStr.class);
  }

  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    // The result is wrapped as _PropertyAccessorImpl, so its own members are reachable through the
    // returned interface.
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
  }

  public BStr getConversationID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
  }

  public _Account getSendUsingAccount() throws ComException
  {
    return (_Account) Automation.getDispatchProperty(this, "SendUsingAccount", new Parameter[0], _AccountImpl.class);
  }

  public void setSendUsingAccount(_Account sendUsingAccount) throws ComException
  {
    // A null account is sent as PTR_NULL, the same mapping used for the folder argument of move.
    Automation.setDispatchProperty(this, "SendUsingAccount", new Parameter[] {sendUsingAccount == null ? PTR_NULL : (Parameter) sendUsingAccount});
  }

  public VariantBool getIsLatestVersion() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsLatestVersion", new Parameter[0], VariantBool.class);
  }

  public Variant getRTFBody() throws ComException
  {
    // Returned as a raw Variant rather than a typed value, so the caller has to extract its
    // content.
    return (Variant) Automation.getDispatchProperty(this, "RTFBody", new Parameter[0], Variant.class);
  }

  public void setRTFBody(Variant RTFBody) throws ComException
  {
    // The Variant goes in unchanged, so the caller builds it with whatever content the property
    // takes.
    Automation.setDispatchProperty(this, "RTFBody", new Parameter[] {RTFBody});
  }

  public Date getRetentionExpirationDate() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "RetentionExpirationDate", new Parameter[0], Date.class);
  }

  public BStr getRetentionPolicyName() throws ComException
  {
    // Read only here, like RetentionExpirationDate above; neither has a setter in this class.
    return (BStr) Automation.getDispatchProperty(this, "RetentionPolicyName", new Parameter[0], BStr.class);
  }


  /**
   * Returns the single static IID, so every instance reports the same object.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Makes a new wrapper by passing this one to a one-argument constructor instead of using
   * Object.clone.
   */
  public Object clone()
  {
    return new _MeetingItemImpl(this);
  }
}

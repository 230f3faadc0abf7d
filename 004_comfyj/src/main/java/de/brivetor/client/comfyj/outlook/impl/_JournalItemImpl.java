/*
 * Gives Java code typed access to a `_JournalItem` COM object through late-bound automation.
 * Actions such as `Close`, `Save`, `Move` and the timer pair go through
 * `Automation.invokeDispatch`; properties go through `getDispatchProperty` and
 * `setDispatchProperty`, each identified by its member name. Each call passes the class the result
 * should be built as. Object-valued members come back as their Impl wrappers; strings, dates,
 * numbers, booleans and enums come back as `BStr`, `Date`, `Int32`, `VariantBool` and the Ol
 * types. Only `BStr` and object arguments are null-checked, being sent as `PTR_NULL`; other
 * argument types are passed unchanged. Failures, including a member the object does not support,
 * surface as `ComException`.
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
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._JournalItem;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * Java binding of the _JournalItem COM interface: each member is one automation call by name.
 */
public class _JournalItemImpl extends IDispatchImpl implements _JournalItem
{
  /**
   * Public so callers can compare against the same string that `_iid` is parsed from. Any change
   * here alters what `getIID` reports.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063022-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _JournalItemImpl()
  {
  }

  /**
   * Only subclasses and classes in this package can use this overload. It forwards an existing
   * `IUnknownImpl` to the superclass.
   */
  protected _JournalItemImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Wraps a COM object the caller already holds, such as one returned by another wrapper's
   * property. The body only delegates to the superclass.
   */
  public _JournalItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Forwards a class identifier and context. Obtaining the object from them is left entirely to
   * the superclass.
   */
  public _JournalItemImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Same as the two-argument CLSID form, with an extra `IUnknownImpl` forwarded for the superclass
   * to use.
   */
  public _JournalItemImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  /**
   * `saveMode` is sent as given. Because enum arguments skip the null check, a null value reaches
   * the library as a Java null rather than as `PTR_NULL`.
   */
  public void close(OlInspectorClose saveMode) throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] {saveMode}, Void.TYPE);
  }

  /**
   * The copy comes back as a generic `IDispatchImpl`. `_JournalItem` members are not available on
   * it until it is wrapped again.
   */
  public IDispatch copy() throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
  }

  /**
   * No arguments and no result. This wrapper is not cleared afterwards, so later calls still
   * target the same COM object.
   */
  public void delete() throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }

  /**
   * `modal` is passed unchanged. The no-argument overload sends an unspecified variant in its
   * place.
   */
  public void display(Variant modal) throws ComException
  {
    Automation.invokeDispatch(this, "Display", new Parameter[] {modal}, Void.TYPE);
  }

  public void display() throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "Display", new Parameter[] {Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * A null destination is sent as `PTR_NULL`. The result of `Move` is wrapped as `IDispatchImpl`,
   * and this wrapper itself is left unchanged by the call.
   */
  public IDispatch move(MAPIFolder destFldr) throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[] {destFldr == null ? PTR_NULL : (Parameter) destFldr}, IDispatchImpl.class);
  }

  /**
   * `PrintOut`, `Save` and `ShowCategoriesDialog` all take no arguments and discard any result by
   * asking for `Void.TYPE`.
   */
  public void printOut() throws ComException
  {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
  }

  public void save() throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
  }

  /**
   * Only `path` is null-checked and replaced by `PTR_NULL`. `type` goes through unchanged, so a
   * null `type` reaches the library as a Java null.
   */
  public void saveAs(BStr path, Variant type) throws ComException
  {
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {path == null ? PTR_NULL : (Parameter) path, type}, Void.TYPE);
  }

  public void saveAs(BStr path) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {path == null ? PTR_NULL : (Parameter) path, Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * `Forward`, `Reply` and `ReplyAll` each wrap their result as `_MailItemImpl`, so the caller
   * gets a mail wrapper rather than a journal wrapper.
   */
  public _MailItem forward() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "Forward", new Parameter[0], _MailItemImpl.class);
  }

  public _MailItem reply() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "Reply", new Parameter[0], _MailItemImpl.class);
  }

  public _MailItem replyAll() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "ReplyAll", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * `StartTimer` and `StopTimer` are separate argument-free calls. Nothing in this class tracks
   * whether a timer is running, so the order of calls is left to the caller and the COM object.
   */
  public void startTimer() throws ComException
  {
    Automation.invokeDispatch(this, "StartTimer", new Parameter[0], Void.TYPE);
  }

  public void stopTimer() throws ComException
  {
    Automation.invokeDispatch(this, "StopTimer", new Parameter[0], Void.TYPE);
  }

  public void showCategoriesDialog() throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
  }

  /**
   * Invoked as a method, unlike the properties below that are read with `getDispatchProperty`.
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
   * Uses this name because `Object.getClass` is final in Java. The member sent is `Class`, built
   * as the `OlObjectClass` enum.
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
   * The parent's type varies, so it is returned as a plain `IDispatchImpl` with only generic
   * dispatch access.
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

  /**
   * String properties such as this one pair a `BStr` getter with a setter that sends `PTR_NULL`
   * when given null.
   */
  public BStr getBillingInformation() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
  }

  public void setBillingInformation(BStr billingInformation) throws ComException
  {
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {billingInformation == null ? PTR_NULL : (Parameter) billingInformation});
  }

  public BStr getBody() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
  }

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
   * `ConversationIndex`, `ConversationTopic`, `CreationTime` and `EntryID` have only getters in
   * this class, so they cannot be written through this wrapper.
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
   * Named `getGetInspector` because the member sent is `GetInspector`, and it is read as a
   * property through `getDispatchProperty` rather than invoked.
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
   * Enum setters pass the value straight through with no null substitution, unlike the `BStr`
   * setters in this class.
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
   * Read-only here. Unlike `_ExchangeUserImpl`, this class has no setter for `MAPIOBJECT`.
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

  /**
   * Boolean properties use `VariantBool` in both directions. The setters send the given object as
   * is, including a null.
   */
  public VariantBool getNoAging() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
  }

  /**
   * `oAging` becomes the new `NoAging` value, sent without any null check.
   */
  public void setNoAging(VariantBool oAging) throws ComException
  {
    Automation.setDispatchProperty(this, "NoAging", new Parameter[] {oAging});
  }

  /**
   * `OutlookInternalVersion`, `OutlookVersion`, `Saved` and `Size` below are read-only through
   * this wrapper.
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

  public UserProperties getUserProperties() throws ComException
  {
    return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
  }

  public BStr getContactNames() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ContactNames", new Parameter[0], BStr.class);
  }

  public void setContactNames(BStr contactNames) throws ComException
  {
    Automation.setDispatchProperty(this, "ContactNames", new Parameter[] {contactNames == null ? PTR_NULL : (Parameter) contactNames});
  }

  public VariantBool getDocPosted() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DocPosted", new Parameter[0], VariantBool.class);
  }

  public void setDocPosted(VariantBool docPosted) throws ComException
  {
    Automation.setDispatchProperty(this, "DocPosted", new Parameter[] {docPosted});
  }

  public VariantBool getDocPrinted() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DocPrinted", new Parameter[0], VariantBool.class);
  }

  public void setDocPrinted(VariantBool docPrinted) throws ComException
  {
    Automation.setDispatchProperty(this, "DocPrinted", new Parameter[] {docPrinted});
  }

  public VariantBool getDocRouted() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DocRouted", new Parameter[0], VariantBool.class);
  }

  public void setDocRouted(VariantBool docRouted) throws ComException
  {
    Automation.setDispatchProperty(this, "DocRouted", new Parameter[] {docRouted});
  }

  public VariantBool getDocSaved() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DocSaved", new Parameter[0], VariantBool.class);
  }

  public void setDocSaved(VariantBool docSaved) throws ComException
  {
    Automation.setDispatchProperty(this, "DocSaved", new Parameter[] {docSaved});
  }

  /**
   * `Duration` is an `Int32` property whose setter sends the value without a null check.
   */
  public Int32 getDuration() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Duration", new Parameter[0], Int32.class);
  }

  public void setDuration(Int32 duration) throws ComException
  {
    Automation.setDispatchProperty(this, "Duration", new Parameter[] {duration});
  }

  /**
   * `Start`, `End` and `Duration` are set independently. Nothing here checks that `Start` precedes
   * `End` or relates either to `Duration`, so consistency is up to the caller or the COM object.
   */
  public Date getEnd() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "End", new Parameter[0], Date.class);
  }

  public void setEnd(Date end) throws ComException
  {
    Automation.setDispatchProperty(this, "End", new Parameter[] {end});
  }

  public BStr getType() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Type", new Parameter[0], BStr.class);
  }

  public void setType(BStr type) throws ComException
  {
    Automation.setDispatchProperty(this, "Type", new Parameter[] {type == null ? PTR_NULL : (Parameter) type});
  }

  /**
   * `Recipients` has only a getter. The collection comes back as `RecipientsImpl`.
   */
  public Recipients getRecipients() throws ComException
  {
    return (Recipients) Automation.getDispatchProperty(this, "Recipients", new Parameter[0], RecipientsImpl.class);
  }

  public Date getStart() throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "Start", new Parameter[0], Date.class);
  }

  public void setStart(Date start) throws ComException
  {
    Automation.setDispatchProperty(this, "Start", new Parameter[] {start});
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

  /**
   * `MarkForDownload` is one of the few enum properties here with a setter. Like the others, it
   * sends the value unchanged.
   */
  public OlRemoteStatus getMarkForDownload() throws ComException
  {
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
  }

  public void setMarkForDownload(OlRemoteStatus markForDownload) throws ComException
  {
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {markForDownload});
  }

  /**
   * `IsConflict`, `AutoResolvedWinner` and `Conflicts` are read-only here and come back as two
   * `VariantBool` values and a `ConflictsImpl` collection.
   */
  public VariantBool getIsConflict() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
  }

  public VariantBool getAutoResolvedWinner() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
  }

  public Conflicts getConflicts() throws ComException
  {
    return (Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
  }

  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
  }

  /**
   * `ConversationID` has no setter in this class.
   */
  public BStr getConversationID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
  }


  /**
   * Returns the single `IID` shared by every instance rather than creating one per call.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Skips `Object.clone` and passes this instance to a constructor, leaving it to the superclass
   * to decide what the new `_JournalItemImpl` wrapper attaches to.
   */
  public Object clone()
  {
    return new _JournalItemImpl(this);
  }
}

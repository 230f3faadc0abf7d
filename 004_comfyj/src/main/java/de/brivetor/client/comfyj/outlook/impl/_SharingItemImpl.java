/*
 * Exposes a sharing-message COM object to Java, forwarding each member by its name through the
 * Automation helper. Actions such as Allow, Deny, OpenSharedFolder, Send and the reply family go
 * through invokeDispatch. The many item, message, reminder, task-flag and permission fields go
 * through getDispatchProperty and setDispatchProperty. For each result the helper is told which
 * class to build, so Reply and ReplyAll return mail-item wrappers while Forward and Deny return
 * sharing-item wrappers. Null string, folder, account and contact arguments are replaced with
 * PTR_NULL, and enum, boolean, number, date and variant arguments are passed as given.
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
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.Actions;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlBodyFormat;
import de.brivetor.client.comfyj.outlook.OlDefaultFolders;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlFlagIcon;
import de.brivetor.client.comfyj.outlook.OlFlagStatus;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlPermission;
import de.brivetor.client.comfyj.outlook.OlPermissionService;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.OlSharingMsgType;
import de.brivetor.client.comfyj.outlook.OlSharingProvider;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ContactItem;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._SharingItem;

/**
 * Java binding of the _SharingItem COM interface: each member is one automation call by name.
 */
public class _SharingItemImpl extends IDispatchImpl implements _SharingItem
{
  /**
   * Registry-form identifier, parsed into the static IID below when the class loads.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006302F-0000-0000-C000-000000000046}";
  /**
   * Built once from the identifier string and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Creates a wrapper with no COM object attached.
   */
  public _SharingItemImpl()
  {
  }

  /**
   * clone passes this instance to this constructor to make another _SharingItemImpl.
   */
  protected _SharingItemImpl(IUnknownImpl unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Attaches the wrapper to an existing IUnknown through the base constructor. A failure surfaces
   * as ComException.
   */
  public _SharingItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Passes the class identifier and activation context to the base constructor, which attaches the
   * wrapper to an object of that class.
   */
  public _SharingItemImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Same as the CLSID form, with an IUnknownImpl handed to the base constructor in the middle
   * position.
   */
  public _SharingItemImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknown, clsCtx);
  }

  /**
   * Close receives the save mode as given, and Void.TYPE makes the helper discard any result.
   */
  public void close(OlInspectorClose SaveMode) throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[] {SaveMode}, Void.TYPE);
  }

  /**
   * The copy is built as a plain IDispatchImpl, so it is not typed as a sharing item.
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
   * The Modal variant is sent unchanged. The overload below fills this slot with an unspecified
   * variant.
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
   * A null destination is sent as PTR_NULL. The moved item comes back as a generic IDispatchImpl.
   */
  public IDispatch move(MAPIFolder DestFldr) throws ComException
  {
    return (IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[] {DestFldr == null ? PTR_NULL : (Parameter) DestFldr}, IDispatchImpl.class);
  }

  public void printOut() throws ComException
  {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
  }

  public void save() throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
  }

  /**
   * Sends path and then Type. Only the path gets the PTR_NULL substitution when null.
   */
  public void saveAs(BStr Path, Variant Type) throws ComException
  {
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {Path == null ? PTR_NULL : (Parameter) Path, Type}, Void.TYPE);
  }

  public void saveAs(BStr Path) throws ComException
  {
    // The arguments left out are sent as unspecified, so the object uses its defaults.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {Path == null ? PTR_NULL : (Parameter) Path, Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  /**
   * Allow takes no arguments and returns nothing to Java.
   */
  public void allow() throws ComException
  {
    Automation.invokeDispatch(this, "Allow", new Parameter[0], Void.TYPE);
  }

  /**
   * The object that Deny returns is wrapped as a new _SharingItemImpl, separate from this wrapper.
   */
  public _SharingItem deny() throws ComException
  {
    return (_SharingItem) Automation.invokeDispatch(this, "Deny", new Parameter[0], _SharingItemImpl.class);
  }

  /**
   * OpenSharedFolder is invoked as a method, not read as a property, and its result is wrapped as
   * MAPIFolderImpl.
   */
  public MAPIFolder openSharedFolder() throws ComException
  {
    return (MAPIFolder) Automation.invokeDispatch(this, "OpenSharedFolder", new Parameter[0], MAPIFolderImpl.class);
  }

  /**
   * ClearConversationIndex takes no arguments and returns nothing.
   */
  public void clearConversationIndex() throws ComException
  {
    Automation.invokeDispatch(this, "ClearConversationIndex", new Parameter[0], Void.TYPE);
  }

  /**
   * Forward yields another sharing item, wrapped as _SharingItemImpl.
   */
  public _SharingItem forward() throws ComException
  {
    return (_SharingItem) Automation.invokeDispatch(this, "Forward", new Parameter[0], _SharingItemImpl.class);
  }

  /**
   * Reply is wrapped as _MailItemImpl, not as a sharing item, so the reply exposes mail-item
   * members.
   */
  public _MailItem reply() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "Reply", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * ReplyAll is also wrapped as _MailItemImpl.
   */
  public _MailItem replyAll() throws ComException
  {
    return (_MailItem) Automation.invokeDispatch(this, "ReplyAll", new Parameter[0], _MailItemImpl.class);
  }

  /**
   * Send is invoked with an empty argument array and no return value.
   */
  public void send() throws ComException
  {
    Automation.invokeDispatch(this, "Send", new Parameter[0], Void.TYPE);
  }

  /**
   * ShowCategoriesDialog takes no arguments and returns nothing.
   */
  public void showCategoriesDialog() throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
  }

  /**
   * A null contact is sent as PTR_NULL, which keeps the one-element array free of Java nulls.
   */
  public void addBusinessCard(_ContactItem contact) throws ComException
  {
    Automation.invokeDispatch(this, "AddBusinessCard", new Parameter[] {contact == null ? PTR_NULL : (Parameter) contact}, Void.TYPE);
  }

  /**
   * The mark interval enum is sent as given.
   */
  public void markAsTask(OlMarkInterval MarkInterval) throws ComException
  {
    Automation.invokeDispatch(this, "MarkAsTask", new Parameter[] {MarkInterval}, Void.TYPE);
  }

  /**
   * ClearTaskFlag takes no arguments and returns nothing.
   */
  public void clearTaskFlag() throws ComException
  {
    Automation.invokeDispatch(this, "ClearTaskFlag", new Parameter[0], Void.TYPE);
  }

  /**
   * Despite the getter-style name, this calls the GetConversation method through invokeDispatch
   * and wraps the result as _ConversationImpl.
   */
  public _Conversation getConversation() throws ComException
  {
    return (_Conversation) Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
  }

  /**
   * Property reads pass an empty array to getDispatchProperty. Application is wrapped as
   * _ApplicationImpl.
   */
  public _Application getApplication() throws ComException
  {
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
  }

  /**
   * The string sent is Class, not the Java method name, and the result is built as OlObjectClass.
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
   * Parent is built as a plain IDispatchImpl.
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

  public void setBillingInformation(BStr lpSz) throws ComException
  {
    // For example, setBillingInformation(null) writes PTR_NULL to BillingInformation. String
    // setters share this null rule.
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public BStr getBody() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
  }

  public void setBody(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "Body", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public BStr getCategories() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
  }

  public void setCategories(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "Categories", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public BStr getCompanies() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
  }

  public void setCompanies(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "Companies", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  /**
   * ConversationIndex and ConversationTopic have getters only in this class.
   */
  public BStr getConversationIndex() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
  }

  public BStr getConversationTopic() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
  }

  /**
   * Dates use the JNIWrapper COM Date type written with its full package name, and the helper
   * builds one from the returned value.
   */
  public com.jniwrapper.win32.com.types.Date getCreationTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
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
   * The property string is GetInspector, which is why the getter name repeats Get. The result is
   * wrapped as _InspectorImpl.
   */
  public _Inspector getGetInspector() throws ComException
  {
    return (_Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
  }

  public OlImportance getImportance() throws ComException
  {
    return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
  }

  public void setImportance(OlImportance lpol) throws ComException
  {
    // The importance enum is written unchanged.
    Automation.setDispatchProperty(this, "Importance", new Parameter[] {lpol});
  }

  public com.jniwrapper.win32.com.types.Date getLastModificationTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  /**
   * MAPIOBJECT is returned as a bare IUnknownImpl rather than a dispatch wrapper.
   */
  public IUnknown getMAPIOBJECT() throws ComException
  {
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
  }

  public BStr getMessageClass() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
  }

  public void setMessageClass(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public BStr getMileage() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
  }

  public void setMileage(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "Mileage", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public VariantBool getNoAging() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
  }

  public void setNoAging(VariantBool lpgf) throws ComException
  {
    // Boolean setters like this one send the VariantBool as given.
    Automation.setDispatchProperty(this, "NoAging", new Parameter[] {lpgf});
  }

  /**
   * OutlookInternalVersion is read as an Int32, and OutlookVersion below as a string.
   */
  public Int32 getOutlookInternalVersion() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
  }

  public BStr getOutlookVersion() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
  }

  /**
   * Saved is read-only here.
   */
  public VariantBool getSaved() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
  }

  public OlSensitivity getSensitivity() throws ComException
  {
    return (OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
  }

  public void setSensitivity(OlSensitivity lpol) throws ComException
  {
    Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] {lpol});
  }

  public Int32 getSize() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
  }

  public BStr getSubject() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
  }

  public void setSubject(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "Subject", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public VariantBool getUnRead() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
  }

  public void setUnRead(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "UnRead", new Parameter[] {lpgf});
  }

  public UserProperties getUserProperties() throws ComException
  {
    return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
  }

  /**
   * PropertyAccessor is wrapped as _PropertyAccessorImpl.
   */
  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
  }

  /**
   * The remote name, ID and path, and the provider GUID, are read-only strings in this class.
   */
  public BStr getRemoteName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "RemoteName", new Parameter[0], BStr.class);
  }

  public BStr getRemoteID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "RemoteID", new Parameter[0], BStr.class);
  }

  public BStr getRemotePath() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "RemotePath", new Parameter[0], BStr.class);
  }

  public BStr getSharingProviderGuid() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SharingProviderGuid", new Parameter[0], BStr.class);
  }

  /**
   * The provider kind is built as an OlSharingProvider value, and it has no setter.
   */
  public OlSharingProvider getSharingProvider() throws ComException
  {
    return (OlSharingProvider) Automation.getDispatchProperty(this, "SharingProvider", new Parameter[0], OlSharingProvider.class);
  }

  public VariantBool getAllowWriteAccess() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AllowWriteAccess", new Parameter[0], VariantBool.class);
  }

  public void setAllowWriteAccess(VariantBool lpgf) throws ComException
  {
    // Writes the AllowWriteAccess flag as given.
    Automation.setDispatchProperty(this, "AllowWriteAccess", new Parameter[] {lpgf});
  }

  public OlSharingMsgType getType() throws ComException
  {
    // Reads the Type property as an OlSharingMsgType value, and setType below writes it back
    // unchanged.
    return (OlSharingMsgType) Automation.getDispatchProperty(this, "Type", new Parameter[0], OlSharingMsgType.class);
  }

  public void setType(OlSharingMsgType lpol) throws ComException
  {
    Automation.setDispatchProperty(this, "Type", new Parameter[] {lpol});
  }

  /**
   * RequestedFolder is read-only and comes back as an OlDefaultFolders value.
   */
  public OlDefaultFolders getRequestedFolder() throws ComException
  {
    return (OlDefaultFolders) Automation.getDispatchProperty(this, "RequestedFolder", new Parameter[0], OlDefaultFolders.class);
  }

  public _Account getSendUsingAccount() throws ComException
  {
    return (_Account) Automation.getDispatchProperty(this, "SendUsingAccount", new Parameter[0], _AccountImpl.class);
  }

  public void setSendUsingAccount(_Account lpold) throws ComException
  {
    // A null account is sent as PTR_NULL.
    Automation.setDispatchProperty(this, "SendUsingAccount", new Parameter[] {lpold == null ? PTR_NULL : (Parameter) lpold});
  }

  public VariantBool getAlternateRecipientAllowed() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AlternateRecipientAllowed", new Parameter[0], VariantBool.class);
  }

  public void setAlternateRecipientAllowed(VariantBool lpgf) throws ComException
  {
    // AlternateRecipientAllowed, like AutoForwarded below, is a read-write boolean that is passed
    // as given.
    Automation.setDispatchProperty(this, "AlternateRecipientAllowed", new Parameter[] {lpgf});
  }

  public VariantBool getAutoForwarded() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoForwarded", new Parameter[0], VariantBool.class);
  }

  public void setAutoForwarded(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "AutoForwarded", new Parameter[] {lpgf});
  }

  public BStr getBCC() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BCC", new Parameter[0], BStr.class);
  }

  public void setBCC(BStr lpSz) throws ComException
  {
    // BCC and CC are written as strings, with null becoming PTR_NULL.
    Automation.setDispatchProperty(this, "BCC", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public BStr getCC() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "CC", new Parameter[0], BStr.class);
  }

  public void setCC(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "CC", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public com.jniwrapper.win32.com.types.Date getDeferredDeliveryTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "DeferredDeliveryTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setDeferredDeliveryTime(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    // Date setters send the Date parameter unchanged, with no null substitution.
    Automation.setDispatchProperty(this, "DeferredDeliveryTime", new Parameter[] {lpv});
  }

  public VariantBool getDeleteAfterSubmit() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "DeleteAfterSubmit", new Parameter[0], VariantBool.class);
  }

  public void setDeleteAfterSubmit(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "DeleteAfterSubmit", new Parameter[] {lpgf});
  }

  public com.jniwrapper.win32.com.types.Date getExpiryTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ExpiryTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setExpiryTime(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    // ExpiryTime is written the same way as DeferredDeliveryTime.
    Automation.setDispatchProperty(this, "ExpiryTime", new Parameter[] {lpv});
  }

  public com.jniwrapper.win32.com.types.Date getFlagDueBy() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "FlagDueBy", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setFlagDueBy(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    // FlagDueBy is written as a Date value.
    Automation.setDispatchProperty(this, "FlagDueBy", new Parameter[] {lpv});
  }

  public BStr getFlagRequest() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "FlagRequest", new Parameter[0], BStr.class);
  }

  public void setFlagRequest(BStr lpSz) throws ComException
  {
    // FlagRequest is a string, so a null is written as PTR_NULL.
    Automation.setDispatchProperty(this, "FlagRequest", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public OlFlagStatus getFlagStatus() throws ComException
  {
    return (OlFlagStatus) Automation.getDispatchProperty(this, "FlagStatus", new Parameter[0], OlFlagStatus.class);
  }

  public void setFlagStatus(OlFlagStatus lpol) throws ComException
  {
    // The flag status enum is written unchanged.
    Automation.setDispatchProperty(this, "FlagStatus", new Parameter[] {lpol});
  }

  public BStr getHTMLBody() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "HTMLBody", new Parameter[0], BStr.class);
  }

  public void setHTMLBody(BStr lpSz) throws ComException
  {
    // HTMLBody is a separate string from Body. Each has its own setter with the PTR_NULL rule.
    Automation.setDispatchProperty(this, "HTMLBody", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public VariantBool getOriginatorDeliveryReportRequested() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[0], VariantBool.class);
  }

  public void setOriginatorDeliveryReportRequested(VariantBool lpgf) throws ComException
  {
    // Delivery and read receipt request flags are read-write booleans.
    Automation.setDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[] {lpgf});
  }

  public VariantBool getReadReceiptRequested() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReadReceiptRequested", new Parameter[0], VariantBool.class);
  }

  public void setReadReceiptRequested(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "ReadReceiptRequested", new Parameter[] {lpgf});
  }

  public BStr getReceivedByEntryID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReceivedByEntryID", new Parameter[0], BStr.class);
  }

  public BStr getReceivedByName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReceivedByName", new Parameter[0], BStr.class);
  }

  /**
   * The on-behalf-of entry ID and name have getters only.
   */
  public BStr getReceivedOnBehalfOfEntryID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReceivedOnBehalfOfEntryID", new Parameter[0], BStr.class);
  }

  public BStr getReceivedOnBehalfOfName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReceivedOnBehalfOfName", new Parameter[0], BStr.class);
  }

  public com.jniwrapper.win32.com.types.Date getReceivedTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ReceivedTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public VariantBool getRecipientReassignmentProhibited() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "RecipientReassignmentProhibited", new Parameter[0], VariantBool.class);
  }

  public void setRecipientReassignmentProhibited(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "RecipientReassignmentProhibited", new Parameter[] {lpgf});
  }

  public Recipients getRecipients() throws ComException
  {
    // Recipients and ReplyRecipients are wrapped as RecipientsImpl collections, while To, CC and
    // BCC are read as plain strings.
    return (Recipients) Automation.getDispatchProperty(this, "Recipients", new Parameter[0], RecipientsImpl.class);
  }

  public VariantBool getReminderOverrideDefault() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[0], VariantBool.class);
  }

  public void setReminderOverrideDefault(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderOverrideDefault", new Parameter[] {lpgf});
  }

  public VariantBool getReminderPlaySound() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[0], VariantBool.class);
  }

  public void setReminderPlaySound(VariantBool lpgf) throws ComException
  {
    Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[] {lpgf});
  }

  public VariantBool getReminderSet() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "ReminderSet", new Parameter[0], VariantBool.class);
  }

  public void setReminderSet(VariantBool lpgf) throws ComException
  {
    // The reminder flags, sound file and time are each read-write through their own property name.
    Automation.setDispatchProperty(this, "ReminderSet", new Parameter[] {lpgf});
  }

  public BStr getReminderSoundFile() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[0], BStr.class);
  }

  public void setReminderSoundFile(BStr lpSz) throws ComException
  {
    // A null sound file path is written as PTR_NULL.
    Automation.setDispatchProperty(this, "ReminderSoundFile", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public com.jniwrapper.win32.com.types.Date getReminderTime() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ReminderTime", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setReminderTime(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    // ReminderTime is written as a Date, unchanged.
    Automation.setDispatchProperty(this, "ReminderTime", new Parameter[] {lpv});
  }

  public OlRemoteStatus getRemoteStatus() throws ComException
  {
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "RemoteStatus", new Parameter[0], OlRemoteStatus.class);
  }

  public void setRemoteStatus(OlRemoteStatus lpol) throws ComException
  {
    // The remote status enum is written unchanged.
    Automation.setDispatchProperty(this, "RemoteStatus", new Parameter[] {lpol});
  }

  public BStr getReplyRecipientNames() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ReplyRecipientNames", new Parameter[0], BStr.class);
  }

  public Recipients getReplyRecipients() throws ComException
  {
    return (Recipients) Automation.getDispatchProperty(this, "ReplyRecipients", new Parameter[0], RecipientsImpl.class);
  }

  public MAPIFolder getSaveSentMessageFolder() throws ComException
  {
    // The folder is wrapped as MAPIFolderImpl.
    return (MAPIFolder) Automation.getDispatchProperty(this, "SaveSentMessageFolder", new Parameter[0], MAPIFolderImpl.class);
  }

  /**
   * Despite the ByRef name, this writes SaveSentMessageFolder through the same setDispatchProperty
   * call as other setters, and a null folder becomes PTR_NULL.
   */
  public void setSaveSentMessageFolderByRef(MAPIFolder MAPIFolder) throws ComException
  {
    Automation.setDispatchProperty(this, "SaveSentMessageFolder", new Parameter[] {MAPIFolder == null ? PTR_NULL : (Parameter) MAPIFolder});
  }

  public BStr getSenderName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SenderName", new Parameter[0], BStr.class);
  }

  /**
   * Sent and Submitted are read-only boolean flags here.
   */
  public VariantBool getSent() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Sent", new Parameter[0], VariantBool.class);
  }

  public com.jniwrapper.win32.com.types.Date getSentOn() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "SentOn", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public BStr getSentOnBehalfOfName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "SentOnBehalfOfName", new Parameter[0], BStr.class);
  }

  public void setSentOnBehalfOfName(BStr lpSz) throws ComException
  {
    // SentOnBehalfOfName is a string, so a null is written as PTR_NULL.
    Automation.setDispatchProperty(this, "SentOnBehalfOfName", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public VariantBool getSubmitted() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "Submitted", new Parameter[0], VariantBool.class);
  }

  public BStr getTo() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "To", new Parameter[0], BStr.class);
  }

  public void setTo(BStr lpSz) throws ComException
  {
    Automation.setDispatchProperty(this, "To", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public ItemProperties getItemProperties() throws ComException
  {
    // ItemProperties is wrapped as ItemPropertiesImpl.
    return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
  }

  public OlBodyFormat getBodyFormat() throws ComException
  {
    return (OlBodyFormat) Automation.getDispatchProperty(this, "BodyFormat", new Parameter[0], OlBodyFormat.class);
  }

  /**
   * The body format enum is written unchanged.
   */
  public void setBodyFormat(OlBodyFormat lpol) throws ComException
  {
    Automation.setDispatchProperty(this, "BodyFormat", new Parameter[] {lpol});
  }

  /**
   * DownloadState is read-only, built as OlDownloadState.
   */
  public OlDownloadState getDownloadState() throws ComException
  {
    return (OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
  }

  public Int32 getInternetCodepage() throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "InternetCodepage", new Parameter[0], Int32.class);
  }

  public void setInternetCodepage(Int32 lpl) throws ComException
  {
    // The code page is sent as an Int32 value, unchanged.
    Automation.setDispatchProperty(this, "InternetCodepage", new Parameter[] {lpl});
  }

  public OlRemoteStatus getMarkForDownload() throws ComException
  {
    // MarkForDownload is typed as OlRemoteStatus for both its getter and its setter.
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
  }

  public void setMarkForDownload(OlRemoteStatus lpol) throws ComException
  {
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {lpol});
  }

  /**
   * IsConflict is read-only, and Conflicts below gives the related collection.
   */
  public VariantBool getIsConflict() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
  }

  public BStr getTaskSubject() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "TaskSubject", new Parameter[0], BStr.class);
  }

  public void setTaskSubject(BStr lpSz) throws ComException
  {
    // TaskSubject is a string property, separate from Subject.
    Automation.setDispatchProperty(this, "TaskSubject", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public com.jniwrapper.win32.com.types.Date getTaskDueDate() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "TaskDueDate", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setTaskDueDate(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    // The task due, start and completed dates are each written as a Date, unchanged.
    Automation.setDispatchProperty(this, "TaskDueDate", new Parameter[] {lpv});
  }

  public com.jniwrapper.win32.com.types.Date getTaskStartDate() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "TaskStartDate", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setTaskStartDate(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    Automation.setDispatchProperty(this, "TaskStartDate", new Parameter[] {lpv});
  }

  public com.jniwrapper.win32.com.types.Date getTaskCompletedDate() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "TaskCompletedDate", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setTaskCompletedDate(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    Automation.setDispatchProperty(this, "TaskCompletedDate", new Parameter[] {lpv});
  }

  public com.jniwrapper.win32.com.types.Date getToDoTaskOrdinal() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }

  public void setToDoTaskOrdinal(com.jniwrapper.win32.com.types.Date lpv) throws ComException
  {
    Automation.setDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[] {lpv});
  }

  public OlFlagIcon getFlagIcon() throws ComException
  {
    return (OlFlagIcon) Automation.getDispatchProperty(this, "FlagIcon", new Parameter[0], OlFlagIcon.class);
  }

  public void setFlagIcon(OlFlagIcon lpol) throws ComException
  {
    // The flag icon enum is written unchanged.
    Automation.setDispatchProperty(this, "FlagIcon", new Parameter[] {lpol});
  }

  public Conflicts getConflicts() throws ComException
  {
    // Conflicts is wrapped as ConflictsImpl.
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

  public VariantBool getEnableSharedAttachments() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "EnableSharedAttachments", new Parameter[0], VariantBool.class);
  }

  public void setEnableSharedAttachments(VariantBool lpgf) throws ComException
  {
    // EnableSharedAttachments is a read-write boolean passed as given.
    Automation.setDispatchProperty(this, "EnableSharedAttachments", new Parameter[] {lpgf});
  }

  public OlPermission getPermission() throws ComException
  {
    return (OlPermission) Automation.getDispatchProperty(this, "Permission", new Parameter[0], OlPermission.class);
  }

  public void setPermission(OlPermission lpol) throws ComException
  {
    // The permission enum is written unchanged, and PermissionService below works the same way.
    Automation.setDispatchProperty(this, "Permission", new Parameter[] {lpol});
  }

  public OlPermissionService getPermissionService() throws ComException
  {
    return (OlPermissionService) Automation.getDispatchProperty(this, "PermissionService", new Parameter[0], OlPermissionService.class);
  }

  public void setPermissionService(OlPermissionService lpol) throws ComException
  {
    Automation.setDispatchProperty(this, "PermissionService", new Parameter[] {lpol});
  }

  public VariantBool getIsMarkedAsTask() throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsMarkedAsTask", new Parameter[0], VariantBool.class);
  }

  /**
   * ConversationID is read-only, unlike ConversationIndex, which can be cleared through
   * ClearConversationIndex.
   */
  public BStr getConversationID() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
  }

  public BStr getPermissionTemplateGuid() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "PermissionTemplateGuid", new Parameter[0], BStr.class);
  }

  public void setPermissionTemplateGuid(BStr lpSz) throws ComException
  {
    // A null template GUID string is written as PTR_NULL.
    Automation.setDispatchProperty(this, "PermissionTemplateGuid", new Parameter[] {lpSz == null ? PTR_NULL : (Parameter) lpSz});
  }

  public Variant getRTFBody() throws ComException
  {
    // RTFBody is read as a raw Variant, with no narrower type chosen.
    return (Variant) Automation.getDispatchProperty(this, "RTFBody", new Parameter[0], Variant.class);
  }

  public void setRTFBody(Variant lpv) throws ComException
  {
    // The Variant is written unchanged.
    Automation.setDispatchProperty(this, "RTFBody", new Parameter[] {lpv});
  }

  /**
   * The retention policy name and expiration date have getters only.
   */
  public BStr getRetentionPolicyName() throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "RetentionPolicyName", new Parameter[0], BStr.class);
  }

  public com.jniwrapper.win32.com.types.Date getRetentionExpirationDate() throws ComException
  {
    return (com.jniwrapper.win32.com.types.Date) Automation.getDispatchProperty(this, "RetentionExpirationDate", new Parameter[0], com.jniwrapper.win32.com.types.Date.class);
  }


  /**
   * Returns the single static IID shared by all instances.
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Creates a new _SharingItemImpl from this instance through the protected constructor.
   */
  public Object clone()
  {
    return new _SharingItemImpl(this);
  }
}

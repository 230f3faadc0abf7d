/*
 * Wraps an Outlook mail item's COM automation interface so Java code can call its actions and read
 * or write its properties. Nearly every member forwards to Automation: invokeDispatch for actions,
 * and getDispatchProperty or setDispatchProperty for properties. Each passes the member name as a
 * string, the arguments as a Parameter array, and, for results, the Java class to build. Two
 * members instead call invokeStandardVirtualMethod with a fixed index. The class keeps no
 * per-instance fields of its own, only a static interface ID returned by getIID, so all item state
 * lives in the COM object behind the IDispatchImpl base.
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
import de.brivetor.client.comfyj.outlook.AddressEntry;
import de.brivetor.client.comfyj.outlook.Attachments;
import de.brivetor.client.comfyj.outlook.Conflicts;
import de.brivetor.client.comfyj.outlook.FormDescription;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.Links;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlBodyFormat;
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

/**
 * Each forwarding method is stateless and independent, so calls can be made in any order. Their
 * effect depends only on the COM object the constructors attach, and failures surface as
 * ComException from the Automation layer.
 */
public class _MailItemImpl extends IDispatchImpl implements _MailItem {
   /**
    * Holds the same identifier text that is parsed into _iid below. If one is changed the other
    * must match, or getIID will disagree with the published string.
    */
   public static final String INTERFACE_IDENTIFIER = "{00063034-0000-0000-C000-000000000046}";
   /**
    * Parsed once at class load and shared by every instance. This avoids building a new IID object
    * on each getIID call.
    */
   private static final IID _iid = IID.create("{00063034-0000-0000-C000-000000000046}");

   /**
    * Adds no setup of its own and relies entirely on IDispatchImpl's no-argument constructor. It
    * attaches no COM object from this class.
    */
   public _MailItemImpl() {
   }

   /**
    * Protected constructor that wraps an existing IUnknownImpl by handing it straight to the
    * superclass. Since it takes the base wrapper type, it also accepts another _MailItemImpl,
    * which is how clone can reach it.
    */
   protected _MailItemImpl(IUnknownImpl ptr1) throws ComException {
      super(ptr1);
   }

   /**
    * Wraps an IUnknown obtained elsewhere, such as a result of another automation call. Any
    * ComException raised by the superclass, for example when the pointer cannot be used as this
    * interface, propagates to the caller.
    */
   public _MailItemImpl(IUnknown ptr1) throws ComException {
      super(ptr1);
   }

   /**
    * Creates a new COM object from a class ID in the given execution context, rather than wrapping
    * an existing pointer.
    */
   public _MailItemImpl(CLSID classID1, ClsCtx ctx1) throws ComException {
      super(classID1, ctx1);
   }

   /**
    * Same as the two-argument creation constructor, but also passes an outer IUnknownImpl. COM
    * aggregation uses this outer object as the controlling unknown.
    */
   public _MailItemImpl(CLSID classID1, IUnknownImpl outer1, ClsCtx ctx1) throws ComException {
      super(classID1, outer1, ctx1);
   }

   /**
    * The save-mode enum is placed in the parameter array as given. Unlike the string and object
    * arguments elsewhere, null is not replaced with PTR_NULL here.
    */
   public void close(OlInspectorClose savemode1) throws ComException {
      Automation.invokeDispatch(this, "Close", new Parameter[]{savemode1}, Void.TYPE);
   }

   /**
    * Returns a generic IDispatchImpl because the copied item's interface is not fixed at this
    * point. Callers wanting mail-item methods must wrap or cast the result themselves.
    */
   public IDispatch copy() throws ComException {
      return (IDispatch)Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
   }

   public void delete() throws ComException {
      Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
   }

   /**
    * Passes the caller's Variant through unchanged, so the modal flag's type and value are
    * whatever the caller built.
    */
   public void display(Variant modal1) throws ComException {
      Automation.invokeDispatch(this, "Display", new Parameter[]{modal1}, Void.TYPE);
   }

   /**
    * Overload without the modal argument. It sends Variant.createUnspecifiedParameter so the call
    * still has one slot and the optional argument counts as omitted.
    */
   public void display() throws ComException {
      Automation.invokeDispatch(this, "Display", new Parameter[]{Variant.createUnspecifiedParameter()}, Void.TYPE);
   }

   /**
    * A null folder becomes PTR_NULL, so the array never holds a Java null. The moved item comes
    * back as a plain IDispatchImpl, not a typed mail item.
    */
   public IDispatch move(MAPIFolder destFldr1) throws ComException {
      return (IDispatch)Automation.invokeDispatch(this, "Move", new Parameter[]{(Parameter)(destFldr1 == null ? PTR_NULL : destFldr1)}, IDispatchImpl.class);
   }

   /**
    * Takes no arguments; an empty Parameter array is passed instead of null.
    */
   public void printOut() throws ComException {
      Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
   }

   /**
    * Writes the item through the COM object. This is the action that clears the state read later
    * through getSaved.
    */
   public void save() throws ComException {
      Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
   }

   /**
    * A null path is turned into PTR_NULL, while the format Variant is passed as supplied. The two
    * slots always keep the order path, then type.
    */
   public void saveAs(BStr path1, Variant type1) throws ComException {
      Automation.invokeDispatch(this, "SaveAs", new Parameter[]{path1 == null ? PTR_NULL : path1, type1}, Void.TYPE);
   }

   /**
    * Single-argument overload that fills the format slot with an unspecified parameter. This keeps
    * the two-slot layout used by the other saveAs overload.
    */
   public void saveAs(BStr path1) throws ComException {
      Automation.invokeDispatch(this, "SaveAs", new Parameter[]{path1 == null ? PTR_NULL : path1, Variant.createUnspecifiedParameter()}, Void.TYPE);
   }

   /**
    * Invoked by name with no parameters. It affects the value later returned by
    * getConversationIndex.
    */
   public void clearConversationIndex() throws ComException {
      Automation.invokeDispatch(this, "ClearConversationIndex", new Parameter[0], Void.TYPE);
   }

   /**
    * Each call builds a fresh _MailItemImpl around the new item the COM side returns. Two calls
    * therefore give two separate Java wrappers.
    */
   public _MailItem forward() throws ComException {
      return (_MailItem)Automation.invokeDispatch(this, "Forward", new Parameter[0], _MailItemImpl.class);
   }

   /**
    * Works like forward: the return class _MailItemImpl tells Automation which wrapper to create,
    * and the result is then cast to the _MailItem interface.
    */
   public _MailItem reply() throws ComException {
      return (_MailItem)Automation.invokeDispatch(this, "Reply", new Parameter[0], _MailItemImpl.class);
   }

   /**
    * Identical in shape to reply apart from the dispatch name. A typo in that string would only
    * fail at run time with ComException, not at compile time.
    */
   public _MailItem replyAll() throws ComException {
      return (_MailItem)Automation.invokeDispatch(this, "ReplyAll", new Parameter[0], _MailItemImpl.class);
   }

   /**
    * Forwarded by name with no arguments. The outcome can be observed afterwards through getSent
    * and getSubmitted.
    */
   public void send() throws ComException {
      Automation.invokeDispatch(this, "Send", new Parameter[0], Void.TYPE);
   }

   public void showCategoriesDialog() throws ComException {
      Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
   }

   /**
    * Unlike its neighbours, this goes through invokeStandardVirtualMethod with a fixed index and
    * flag instead of a dispatch name. A null contact is still replaced by PTR_NULL.
    */
   public void addBusinessCard(_ContactItem contactItem1) throws ComException {
      this.invokeStandardVirtualMethod(151, (byte)2, new Parameter[]{contactItem1 == null ? PTR_NULL : (Parameter)contactItem1});
   }

   /**
    * The interval enum is passed as is. After this call, getIsMarkedAsTask and the task date
    * properties reflect the marking.
    */
   public void markAsTask(OlMarkInterval markInterval1) throws ComException {
      Automation.invokeDispatch(this, "MarkAsTask", new Parameter[]{markInterval1}, Void.TYPE);
   }

   public void clearTaskFlag() throws ComException {
      Automation.invokeDispatch(this, "ClearTaskFlag", new Parameter[0], Void.TYPE);
   }

   /**
    * GetConversation is an action call, not a property read, so it uses invokeDispatch. The result
    * is wrapped as _ConversationImpl.
    */
   public _Conversation getConversation() throws ComException {
      return (_Conversation)Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
   }

   /**
    * Property reads pass an empty Parameter array and name the concrete wrapper class, here
    * _ApplicationImpl, that Automation should instantiate.
    */
   public _Application getApplication() throws ComException {
      return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
   }

   /**
    * For enum-typed properties the enum class itself is given as the result class, rather than an
    * Impl wrapper.
    */
   public OlObjectClass getClassProperty() throws ComException {
      return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
   }

   /**
    * Returns the session as a _NameSpaceImpl wrapper built by Automation for this read.
    */
   public _NameSpace getSession() throws ComException {
      return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
   }

   /**
    * The parent's concrete type is not fixed here, so it is returned as a generic IDispatchImpl.
    */
   public IDispatch getParent() throws ComException {
      return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
   }

   /**
    * Each read asks the COM side again. No collection object is cached between calls.
    */
   public Actions getActions() throws ComException {
      return (Actions)Automation.getDispatchProperty(this, "Actions", new Parameter[0], ActionsImpl.class);
   }

   /**
    * Returns a new AttachmentsImpl wrapper for each call, built from whatever the property yields
    * at that moment.
    */
   public Attachments getAttachments() throws ComException {
      return (Attachments)Automation.getDispatchProperty(this, "Attachments", new Parameter[0], AttachmentsImpl.class);
   }

   /**
    * String properties come back as BStr objects, not java.lang.String, so callers convert them
    * themselves.
    */
   public BStr getBillingInformation() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
   }

   /**
    * String setters all follow this pattern: a null argument is swapped for PTR_NULL before the
    * one-element array is built, so no Java null reaches Automation.
    */
   public void setBillingInformation(BStr billingInformation1) throws ComException {
      Automation.setDispatchProperty(this, "BillingInformation", new Parameter[]{billingInformation1 == null ? PTR_NULL : billingInformation1});
   }

   /**
    * Reads the plain-text body. getHTMLBody and getRTFBody give the other representations of the
    * same item.
    */
   public BStr getBody() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
   }

   public void setBody(BStr pbody1) throws ComException {
      Automation.setDispatchProperty(this, "Body", new Parameter[]{pbody1 == null ? PTR_NULL : pbody1});
   }

   public BStr getCategories() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
   }

   public void setCategories(BStr ppmarks1) throws ComException {
      Automation.setDispatchProperty(this, "Categories", new Parameter[]{ppmarks1 == null ? PTR_NULL : ppmarks1});
   }

   public BStr getCompanies() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
   }

   public void setCompanies(BStr psCompanies1) throws ComException {
      Automation.setDispatchProperty(this, "Companies", new Parameter[]{psCompanies1 == null ? PTR_NULL : psCompanies1});
   }

   public BStr getConversationIndex() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
   }

   public BStr getConversationTopic() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
   }

   /**
    * Date results use the COM Date type from the wrapper library, not java.util.Date.
    */
   public Date getCreationTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], Date.class);
   }

   /**
    * Read-only: no setter exists for EntryID in this class.
    */
   public BStr getEntryID() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "EntryID", new Parameter[0], BStr.class);
   }

   public FormDescription getFormDescription() throws ComException {
      return (FormDescription)Automation.getDispatchProperty(this, "FormDescription", new Parameter[0], FormDescriptionImpl.class);
   }

   /**
    * The COM property is named GetInspector, so the Java getter carries a doubled "Get" prefix. It
    * is a property read, not an action.
    */
   public _Inspector getGetInspector() throws ComException {
      return (_Inspector)Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
   }

   public OlImportance getImportance() throws ComException {
      return (OlImportance)Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
   }

   /**
    * Enum setters pass the value straight through with no null substitution, unlike the BStr
    * setters.
    */
   public void setImportance(OlImportance pimportance1) throws ComException {
      Automation.setDispatchProperty(this, "Importance", new Parameter[]{pimportance1});
   }

   public Date getLastModificationTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], Date.class);
   }

   /**
    * Returned as a bare IUnknownImpl, because no richer interface is declared for this object
    * here.
    */
   public IUnknown getMAPIOBJECT() throws ComException {
      return (IUnknown)Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
   }

   public BStr getMessageClass() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
   }

   public void setMessageClass(BStr pMessageClass1) throws ComException {
      Automation.setDispatchProperty(this, "MessageClass", new Parameter[]{pMessageClass1 == null ? PTR_NULL : pMessageClass1});
   }

   public BStr getMileage() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
   }

   public void setMileage(BStr pmileage1) throws ComException {
      Automation.setDispatchProperty(this, "Mileage", new Parameter[]{pmileage1 == null ? PTR_NULL : pmileage1});
   }

   /**
    * Boolean properties travel as VariantBool in both directions.
    */
   public VariantBool getNoAging() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
   }

   public void setNoAging(VariantBool pvarAgeItem1) throws ComException {
      Automation.setDispatchProperty(this, "NoAging", new Parameter[]{pvarAgeItem1});
   }

   /**
    * Numeric properties use Int32 wrappers rather than Java primitives.
    */
   public Int32 getOutlookInternalVersion() throws ComException {
      return (Int32)Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
   }

   public BStr getOutlookVersion() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
   }

   /**
    * Read-only in this class. The state changes through save rather than through a setter.
    */
   public VariantBool getSaved() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
   }

   public OlSensitivity getSensitivity() throws ComException {
      return (OlSensitivity)Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
   }

   public void setSensitivity(OlSensitivity psensitivity1) throws ComException {
      Automation.setDispatchProperty(this, "Sensitivity", new Parameter[]{psensitivity1});
   }

   /**
    * Read-only Int32 result, with no setter defined.
    */
   public Int32 getSize() throws ComException {
      return (Int32)Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
   }

   public BStr getSubject() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
   }

   /**
    * A null subject becomes PTR_NULL, like every other BStr setter here.
    */
   public void setSubject(BStr psubject1) throws ComException {
      Automation.setDispatchProperty(this, "Subject", new Parameter[]{psubject1 == null ? PTR_NULL : psubject1});
   }

   public VariantBool getUnRead() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
   }

   public void setUnRead(VariantBool punread1) throws ComException {
      Automation.setDispatchProperty(this, "UnRead", new Parameter[]{punread1});
   }

   public UserProperties getUserProperties() throws ComException {
      return (UserProperties)Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
   }

   public VariantBool getAlternateRecipientAllowed() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "AlternateRecipientAllowed", new Parameter[0], VariantBool.class);
   }

   public void setAlternateRecipientAllowed(VariantBool pballow1) throws ComException {
      Automation.setDispatchProperty(this, "AlternateRecipientAllowed", new Parameter[]{pballow1});
   }

   public VariantBool getAutoForwarded() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "AutoForwarded", new Parameter[0], VariantBool.class);
   }

   public void setAutoForwarded(VariantBool pbauto1) throws ComException {
      Automation.setDispatchProperty(this, "AutoForwarded", new Parameter[]{pbauto1});
   }

   /**
    * The address-line properties (BCC, CC and To) are exposed as whole strings. Per-recipient
    * objects come from getRecipients instead.
    */
   public BStr getBCC() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "BCC", new Parameter[0], BStr.class);
   }

   public void setBCC(BStr ppstr1) throws ComException {
      Automation.setDispatchProperty(this, "BCC", new Parameter[]{ppstr1 == null ? PTR_NULL : ppstr1});
   }

   public BStr getCC() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "CC", new Parameter[0], BStr.class);
   }

   public void setCC(BStr ppstr1) throws ComException {
      Automation.setDispatchProperty(this, "CC", new Parameter[]{ppstr1 == null ? PTR_NULL : ppstr1});
   }

   public Date getDeferredDeliveryTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "DeferredDeliveryTime", new Parameter[0], Date.class);
   }

   /**
    * Date setters place the Date object directly in the array; a null is not replaced with
    * PTR_NULL.
    */
   public void setDeferredDeliveryTime(Date pddt1) throws ComException {
      Automation.setDispatchProperty(this, "DeferredDeliveryTime", new Parameter[]{pddt1});
   }

   public VariantBool getDeleteAfterSubmit() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "DeleteAfterSubmit", new Parameter[0], VariantBool.class);
   }

   public void setDeleteAfterSubmit(VariantBool pbauto1) throws ComException {
      Automation.setDispatchProperty(this, "DeleteAfterSubmit", new Parameter[]{pbauto1});
   }

   public Date getExpiryTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "ExpiryTime", new Parameter[0], Date.class);
   }

   public void setExpiryTime(Date ppdt1) throws ComException {
      Automation.setDispatchProperty(this, "ExpiryTime", new Parameter[]{ppdt1});
   }

   public Date getFlagDueBy() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "FlagDueBy", new Parameter[0], Date.class);
   }

   public void setFlagDueBy(Date pddt1) throws ComException {
      Automation.setDispatchProperty(this, "FlagDueBy", new Parameter[]{pddt1});
   }

   public BStr getFlagRequest() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "FlagRequest", new Parameter[0], BStr.class);
   }

   public void setFlagRequest(BStr ppstr1) throws ComException {
      Automation.setDispatchProperty(this, "FlagRequest", new Parameter[]{ppstr1 == null ? PTR_NULL : ppstr1});
   }

   public OlFlagStatus getFlagStatus() throws ComException {
      return (OlFlagStatus)Automation.getDispatchProperty(this, "FlagStatus", new Parameter[0], OlFlagStatus.class);
   }

   public void setFlagStatus(OlFlagStatus fs1) throws ComException {
      Automation.setDispatchProperty(this, "FlagStatus", new Parameter[]{fs1});
   }

   public BStr getHTMLBody() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "HTMLBody", new Parameter[0], BStr.class);
   }

   /**
    * Has the same null handling as setBody. Which body property wins is decided on the COM side,
    * not here.
    */
   public void setHTMLBody(BStr bstr1) throws ComException {
      Automation.setDispatchProperty(this, "HTMLBody", new Parameter[]{bstr1 == null ? PTR_NULL : bstr1});
   }

   public VariantBool getOriginatorDeliveryReportRequested() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[0], VariantBool.class);
   }

   public void setOriginatorDeliveryReportRequested(VariantBool pvboolReport1) throws ComException {
      Automation.setDispatchProperty(this, "OriginatorDeliveryReportRequested", new Parameter[]{pvboolReport1});
   }

   public VariantBool getReadReceiptRequested() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "ReadReceiptRequested", new Parameter[0], VariantBool.class);
   }

   public void setReadReceiptRequested(VariantBool pvboolReadReceipt1) throws ComException {
      Automation.setDispatchProperty(this, "ReadReceiptRequested", new Parameter[]{pvboolReadReceipt1});
   }

   public BStr getReceivedByEntryID() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReceivedByEntryID", new Parameter[0], BStr.class);
   }

   public BStr getReceivedByName() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReceivedByName", new Parameter[0], BStr.class);
   }

   public BStr getReceivedOnBehalfOfEntryID() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReceivedOnBehalfOfEntryID", new Parameter[0], BStr.class);
   }

   public BStr getReceivedOnBehalfOfName() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReceivedOnBehalfOfName", new Parameter[0], BStr.class);
   }

   public Date getReceivedTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "ReceivedTime", new Parameter[0], Date.class);
   }

   public VariantBool getRecipientReassignmentProhibited() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "RecipientReassignmentProhibited", new Parameter[0], VariantBool.class);
   }

   public void setRecipientReassignmentProhibited(VariantBool pvboolProhibit1) throws ComException {
      Automation.setDispatchProperty(this, "RecipientReassignmentProhibited", new Parameter[]{pvboolProhibit1});
   }

   /**
    * Returns a RecipientsImpl wrapper. Individual addresses are managed through that object rather
    * than through this class.
    */
   public Recipients getRecipients() throws ComException {
      return (Recipients)Automation.getDispatchProperty(this, "Recipients", new Parameter[0], RecipientsImpl.class);
   }

   public VariantBool getReminderOverrideDefault() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[0], VariantBool.class);
   }

   public void setReminderOverrideDefault(VariantBool prminderOverrideDefault1) throws ComException {
      Automation.setDispatchProperty(this, "ReminderOverrideDefault", new Parameter[]{prminderOverrideDefault1});
   }

   public VariantBool getReminderPlaySound() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[0], VariantBool.class);
   }

   public void setReminderPlaySound(VariantBool prminderPlaySound1) throws ComException {
      Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[]{prminderPlaySound1});
   }

   public VariantBool getReminderSet() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "ReminderSet", new Parameter[0], VariantBool.class);
   }

   public void setReminderSet(VariantBool prminderSet1) throws ComException {
      Automation.setDispatchProperty(this, "ReminderSet", new Parameter[]{prminderSet1});
   }

   public BStr getReminderSoundFile() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[0], BStr.class);
   }

   public void setReminderSoundFile(BStr prminderSoundFile1) throws ComException {
      Automation.setDispatchProperty(this, "ReminderSoundFile", new Parameter[]{prminderSoundFile1 == null ? PTR_NULL : prminderSoundFile1});
   }

   public Date getReminderTime() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "ReminderTime", new Parameter[0], Date.class);
   }

   public void setReminderTime(Date prminderTime1) throws ComException {
      Automation.setDispatchProperty(this, "ReminderTime", new Parameter[]{prminderTime1});
   }

   /**
    * RemoteStatus and MarkForDownload below both use the OlRemoteStatus enum for their values.
    */
   public OlRemoteStatus getRemoteStatus() throws ComException {
      return (OlRemoteStatus)Automation.getDispatchProperty(this, "RemoteStatus", new Parameter[0], OlRemoteStatus.class);
   }

   public void setRemoteStatus(OlRemoteStatus premoteStatus1) throws ComException {
      Automation.setDispatchProperty(this, "RemoteStatus", new Parameter[]{premoteStatus1});
   }

   public BStr getReplyRecipientNames() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ReplyRecipientNames", new Parameter[0], BStr.class);
   }

   /**
    * Uses the same RecipientsImpl wrapper type as getRecipients, but reads the reply-recipient
    * collection.
    */
   public Recipients getReplyRecipients() throws ComException {
      return (Recipients)Automation.getDispatchProperty(this, "ReplyRecipients", new Parameter[0], RecipientsImpl.class);
   }

   /**
    * Read through the dispatch property SaveSentMessageFolder and wrapped as MAPIFolderImpl.
    */
   public MAPIFolder getSaveSentMessageFolder() throws ComException {
      return (MAPIFolder)Automation.getDispatchProperty(this, "SaveSentMessageFolder", new Parameter[0], MAPIFolderImpl.class);
   }

   public void setSaveSentMessageFolderByRef(MAPIFolder folder1) throws ComException {
      // The parameters are built, but the property is not set here.
      Parameter[] parameters = new Parameter[]{folder1 == null ? PTR_NULL : (Parameter)folder1};
   }

   /**
    * The sender values here are read-only strings. getSender and setSender further down work with
    * an AddressEntry object instead.
    */
   public BStr getSenderName() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "SenderName", new Parameter[0], BStr.class);
   }

   public VariantBool getSent() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "Sent", new Parameter[0], VariantBool.class);
   }

   public Date getSentOn() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "SentOn", new Parameter[0], Date.class);
   }

   public BStr getSentOnBehalfOfName() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "SentOnBehalfOfName", new Parameter[0], BStr.class);
   }

   /**
    * One of the few sender-related properties with a setter. Null becomes PTR_NULL.
    */
   public void setSentOnBehalfOfName(BStr pon1) throws ComException {
      Automation.setDispatchProperty(this, "SentOnBehalfOfName", new Parameter[]{pon1 == null ? PTR_NULL : pon1});
   }

   public VariantBool getSubmitted() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "Submitted", new Parameter[0], VariantBool.class);
   }

   public BStr getTo() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "To", new Parameter[0], BStr.class);
   }

   public void setTo(BStr ppstr1) throws ComException {
      Automation.setDispatchProperty(this, "To", new Parameter[]{ppstr1 == null ? PTR_NULL : ppstr1});
   }

   public BStr getVotingOptions() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "VotingOptions", new Parameter[0], BStr.class);
   }

   public void setVotingOptions(BStr bstr1) throws ComException {
      Automation.setDispatchProperty(this, "VotingOptions", new Parameter[]{bstr1 == null ? PTR_NULL : bstr1});
   }

   public BStr getVotingResponse() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "VotingResponse", new Parameter[0], BStr.class);
   }

   public void setVotingResponse(BStr bstr1) throws ComException {
      Automation.setDispatchProperty(this, "VotingResponse", new Parameter[]{bstr1 == null ? PTR_NULL : bstr1});
   }

   public Links getLinks() throws ComException {
      return (Links)Automation.getDispatchProperty(this, "Links", new Parameter[0], LinksImpl.class);
   }

   public ItemProperties getItemProperties() throws ComException {
      return (ItemProperties)Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
   }

   public OlBodyFormat getBodyFormat() throws ComException {
      return (OlBodyFormat)Automation.getDispatchProperty(this, "BodyFormat", new Parameter[0], OlBodyFormat.class);
   }

   public void setBodyFormat(OlBodyFormat fmtBody1) throws ComException {
      Automation.setDispatchProperty(this, "BodyFormat", new Parameter[]{fmtBody1});
   }

   public OlDownloadState getDownloadState() throws ComException {
      return (OlDownloadState)Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
   }

   public Int32 getInternetCodepage() throws ComException {
      return (Int32)Automation.getDispatchProperty(this, "InternetCodepage", new Parameter[0], Int32.class);
   }

   /**
    * Takes an Int32 wrapper as given, so the code page number is not checked or converted here.
    */
   public void setInternetCodepage(Int32 CodePage1) throws ComException {
      Automation.setDispatchProperty(this, "InternetCodepage", new Parameter[]{CodePage1});
   }

   public OlRemoteStatus getMarkForDownload() throws ComException {
      return (OlRemoteStatus)Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
   }

   /**
    * Shares the OlRemoteStatus enum with setRemoteStatus, although it writes the MarkForDownload
    * property.
    */
   public void setMarkForDownload(OlRemoteStatus markedForDl1) throws ComException {
      Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[]{markedForDl1});
   }

   public VariantBool getIsConflict() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
   }

   public VariantBool getIsIPFax() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "IsIPFax", new Parameter[0], VariantBool.class);
   }

   public void setIsIPFax(VariantBool varg1) throws ComException {
      Automation.setDispatchProperty(this, "IsIPFax", new Parameter[]{varg1});
   }

   public OlFlagIcon getFlagIcon() throws ComException {
      return (OlFlagIcon)Automation.getDispatchProperty(this, "FlagIcon", new Parameter[0], OlFlagIcon.class);
   }

   public void setFlagIcon(OlFlagIcon ficon1) throws ComException {
      Automation.setDispatchProperty(this, "FlagIcon", new Parameter[]{ficon1});
   }

   public VariantBool getHasCoverSheet() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "HasCoverSheet", new Parameter[0], VariantBool.class);
   }

   public void setHasCoverSheet(VariantBool yesno1) throws ComException {
      Automation.setDispatchProperty(this, "HasCoverSheet", new Parameter[]{yesno1});
   }

   public VariantBool getAutoResolvedWinner() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
   }

   /**
    * Returns a ConflictsImpl wrapper; getIsConflict reports the matching boolean.
    */
   public Conflicts getConflicts() throws ComException {
      return (Conflicts)Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
   }

   public BStr getSenderEmailAddress() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "SenderEmailAddress", new Parameter[0], BStr.class);
   }

   public BStr getSenderEmailType() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "SenderEmailType", new Parameter[0], BStr.class);
   }

   public VariantBool getEnableSharedAttachments() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "EnableSharedAttachments", new Parameter[0], VariantBool.class);
   }

   public void setEnableSharedAttachments(VariantBool enable1) throws ComException {
      Automation.setDispatchProperty(this, "EnableSharedAttachments", new Parameter[]{enable1});
   }

   public OlPermission getPermission() throws ComException {
      return (OlPermission)Automation.getDispatchProperty(this, "Permission", new Parameter[0], OlPermission.class);
   }

   public void setPermission(OlPermission permission1) throws ComException {
      Automation.setDispatchProperty(this, "Permission", new Parameter[]{permission1});
   }

   public OlPermissionService getPermissionService() throws ComException {
      return (OlPermissionService)Automation.getDispatchProperty(this, "PermissionService", new Parameter[0], OlPermissionService.class);
   }

   public void setPermissionService(OlPermissionService permissionService1) throws ComException {
      Automation.setDispatchProperty(this, "PermissionService", new Parameter[]{permissionService1});
   }

   /**
    * Returns a _PropertyAccessorImpl wrapper built fresh on every read.
    */
   public _PropertyAccessor getPropertyAccessor() throws ComException {
      return (_PropertyAccessor)Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
   }

   /**
    * Reads the account by dispatch name, but the matching setter below uses a different calling
    * path.
    */
   public _Account getSendUsingAccount() throws ComException {
      return (_Account)Automation.getDispatchProperty(this, "SendUsingAccount", new Parameter[0], _AccountImpl.class);
   }

   /**
    * Writes through invokeStandardVirtualMethod with a fixed index and flag, rather than
    * setDispatchProperty. A null account is replaced by PTR_NULL.
    */
   public void setSendUsingAccount(_Account account1) throws ComException {
      this.invokeStandardVirtualMethod(153, (byte)2, new Parameter[]{account1 == null ? PTR_NULL : (Parameter)account1});
   }

   public BStr getTaskSubject() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "TaskSubject", new Parameter[0], BStr.class);
   }

   public void setTaskSubject(BStr sub1) throws ComException {
      Automation.setDispatchProperty(this, "TaskSubject", new Parameter[]{sub1 == null ? PTR_NULL : sub1});
   }

   public Date getTaskDueDate() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "TaskDueDate", new Parameter[0], Date.class);
   }

   /**
    * The task date setters take the COM Date type and pass it without a null check.
    */
   public void setTaskDueDate(Date dueDate1) throws ComException {
      Automation.setDispatchProperty(this, "TaskDueDate", new Parameter[]{dueDate1});
   }

   public Date getTaskStartDate() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "TaskStartDate", new Parameter[0], Date.class);
   }

   public void setTaskStartDate(Date startDate1) throws ComException {
      Automation.setDispatchProperty(this, "TaskStartDate", new Parameter[]{startDate1});
   }

   public Date getTaskCompletedDate() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "TaskCompletedDate", new Parameter[0], Date.class);
   }

   public void setTaskCompletedDate(Date completedDate1) throws ComException {
      Automation.setDispatchProperty(this, "TaskCompletedDate", new Parameter[]{completedDate1});
   }

   public Date getToDoTaskOrdinal() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[0], Date.class);
   }

   public void setToDoTaskOrdinal(Date prop1) throws ComException {
      Automation.setDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[]{prop1});
   }

   public VariantBool getIsMarkedAsTask() throws ComException {
      return (VariantBool)Automation.getDispatchProperty(this, "IsMarkedAsTask", new Parameter[0], VariantBool.class);
   }

   public BStr getConversationID() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
   }

   public AddressEntry getSender() throws ComException {
      return (AddressEntry)Automation.getDispatchProperty(this, "Sender", new Parameter[0], AddressEntryImpl.class);
   }

   /**
    * Object-valued setter: a null entry becomes PTR_NULL, and a non-null one is cast to Parameter
    * so it can sit in the array.
    */
   public void setSender(AddressEntry entry1) throws ComException {
      Automation.setDispatchProperty(this, "Sender", new Parameter[]{entry1 == null ? PTR_NULL : (Parameter)entry1});
   }

   public BStr getPermissionTemplateGuid() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "PermissionTemplateGuid", new Parameter[0], BStr.class);
   }

   public void setPermissionTemplateGuid(BStr templateGuidBSTR1) throws ComException {
      Automation.setDispatchProperty(this, "PermissionTemplateGuid", new Parameter[]{templateGuidBSTR1 == null ? PTR_NULL : templateGuidBSTR1});
   }

   /**
    * RTFBody is carried as a raw Variant, so the caller must interpret its content type.
    */
   public Variant getRTFBody() throws ComException {
      return (Variant)Automation.getDispatchProperty(this, "RTFBody", new Parameter[0], Variant.class);
   }

   /**
    * The Variant is passed as supplied, and a null is not substituted.
    */
   public void setRTFBody(Variant prop1) throws ComException {
      Automation.setDispatchProperty(this, "RTFBody", new Parameter[]{prop1});
   }

   public BStr getRetentionPolicyName() throws ComException {
      return (BStr)Automation.getDispatchProperty(this, "RetentionPolicyName", new Parameter[0], BStr.class);
   }

   public Date getRetentionExpirationDate() throws ComException {
      return (Date)Automation.getDispatchProperty(this, "RetentionExpirationDate", new Parameter[0], Date.class);
   }

   /**
    * Returns the shared static IID rather than a new object, so every instance hands back the same
    * reference.
    */
   public IID getIID() {
      return _iid;
   }

   /**
    * Builds a new wrapper from this instance through a pointer-taking constructor. Java overload
    * resolution picks the most specific constructor that accepts a _MailItemImpl.
    */
   public Object clone() {
      return new _MailItemImpl(this);
   }
}

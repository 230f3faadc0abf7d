/*
 * Wraps a COM dispatch object identified by INTERFACE_IDENTIFIER and exposes its methods and
 * properties as typed Java calls. Every call is late-bound by name: arguments are packed into a
 * Parameter array and passed to Automation.invokeDispatch for methods or
 * Automation.getDispatchProperty/setDispatchProperty for properties. The class passed last tells
 * Automation which wrapper to build for the result, which is then cast to the interface type.
 * Nullable object arguments are swapped for PTR_NULL, and omitted optional arguments are sent as
 * unspecified Variants. The only state is the COM reference held by the superclass and the shared
 * static IID.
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
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;
import de.brivetor.client.comfyj.outlook._RemoteItem;

/**
 * <code>_RemoteItemImpl</code>: This wrapper class is a Java representation of the <code>_RemoteItem</code> COM interface.
 */
public class _RemoteItemImpl extends IDispatchImpl implements _RemoteItem
{
  //internal variables
  public static final String INTERFACE_IDENTIFIER = "{00063023-0000-0000-C000-000000000046}";

  /**
   * Parsed once from INTERFACE_IDENTIFIER and shared by all instances; getIID returns this same
   * object rather than building a new one per call.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Supplies no COM object, so what the wrapper points at is left to the superclass default
   * constructor.
   */
  public _RemoteItemImpl()
  {
  }

  /**
   * Builds a wrapper over an existing IUnknownImpl; clone relies on this constructor, passing the
   * current wrapper.
   */
  protected _RemoteItemImpl(IUnknownImpl unknownImpl) throws ComException
  {
    // All setup of the underlying COM reference is done by the superclass; this class adds no
    // fields beyond the static IID.
    super(unknownImpl);
  }

  /**
   * Attaches to an interface pointer obtained elsewhere; the superclass handles any ComException
   * raised while binding it.
   */
  public _RemoteItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Unlike the other constructors, this one asks COM to create a new object for clsid in the
   * execution context clsCtx.
   */
  public _RemoteItemImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
  {
    super(clsid, clsCtx);
  }

  /**
   * Same as the CLSID constructor, but also forwards unknownImpl to the superclass creation call.
   */
  public _RemoteItemImpl(CLSID clsid, IUnknownImpl unknownImpl, ClsCtx clsCtx) throws ComException
  {
    super(clsid, unknownImpl, clsCtx);
  }

  public void close(OlInspectorClose saveMode) throws ComException
  {
    // saveMode goes into the array as is, with no PTR_NULL substitution, so the caller must supply
    // a value.
    Automation.invokeDispatch(this, "Close", new Parameter[] {
      saveMode
    }, Void.TYPE);
  }

  public IDispatch copy() throws ComException
  {
    // The result is wrapped as a plain IDispatchImpl, not as this class, so only late-bound access
    // is available on the returned object until the caller wraps it in a more specific type.
    IDispatch iDispatch = (IDispatch)Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
    return iDispatch;
  }

  public void delete() throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[0], Void.TYPE);
  }

  public void display(Variant modal) throws ComException
  {
    // modal is passed through unchanged; the no-argument overload below fills this slot for
    // callers who have no value.
    Automation.invokeDispatch(this, "Display", new Parameter[] {
      modal
    }, Void.TYPE);
  }

  public void display() throws ComException
  {
    // An unspecified Variant marks the optional argument as omitted, so the COM object applies its
    // own default instead of receiving an explicit value.
    Automation.invokeDispatch(this, "Display", new Parameter[] {
      Variant.createUnspecifiedParameter()
    }, Void.TYPE);
  }

  public IDispatch move(MAPIFolder destFolder) throws ComException
  {
    // A null destFolder becomes PTR_NULL so a null pointer is marshalled; otherwise the folder
    // wrapper itself is the argument, and the result comes back as an untyped IDispatchImpl.
    IDispatch iDispatch = (IDispatch)Automation.invokeDispatch(this, "Move", new Parameter[] {
      destFolder == null ? PTR_NULL : (Parameter)destFolder
    }, IDispatchImpl.class);
    return iDispatch;
  }

  public void printOut() throws ComException
  {
    // Takes no arguments and returns nothing; any failure on the COM side surfaces only as a
    // ComException.
    Automation.invokeDispatch(this, "PrintOut", new Parameter[0], Void.TYPE);
  }

  public void save() throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[0], Void.TYPE);
  }

  public void saveAs(BStr path, Variant type) throws ComException
  {
    // path is null-guarded with PTR_NULL, but type is passed as given; when the format is not
    // needed, use the one-argument overload.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {
      path == null ? PTR_NULL : (Parameter)path, type
    }, Void.TYPE);
  }

  public void saveAs(BStr path) throws ComException
  {
    // Sends two arguments, with the second an unspecified Variant, so the call has the same shape
    // as the two-argument form while leaving the format to the COM object's default.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[] {
      path == null ? PTR_NULL : (Parameter)path, Variant.createUnspecifiedParameter()
    }, Void.TYPE);
  }

  public void showCategoriesDialog() throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], Void.TYPE);
  }

  public _Conversation getConversation() throws ComException
  {
    // Unlike the get methods that follow, this uses invokeDispatch, so "GetConversation" is called
    // as a method rather than read as a property, and the result is wrapped as _ConversationImpl.
    _Conversation _conversation = (_Conversation)Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
    return _conversation;
  }

  public _Application getApplication() throws ComException
  {
    // Property reads pass an empty Parameter array; the implementation class given as the last
    // argument decides which wrapper Automation creates, here _ApplicationImpl.
    _Application _application = (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
    return _application;
  }

  public OlObjectClass getClassProperty() throws ComException
  {
    // The enum-like class OlObjectClass is given directly as the result type, so Automation builds
    // that value type instead of a dispatch wrapper. The same applies to the other Ol* getters.
    OlObjectClass olObjectClass = (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
    return olObjectClass;
  }

  public _NameSpace getSession() throws ComException
  {
    _NameSpace _namespace = (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
    return _namespace;
  }

  public IDispatch getParent() throws ComException
  {
    // The parent's concrete interface is not known here, so it comes back as a generic
    // IDispatchImpl.
    IDispatch iDispatch = (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    return iDispatch;
  }

  public Actions getActions() throws ComException
  {
    Actions actions = (Actions)Automation.getDispatchProperty(this, "Actions", new Parameter[0], ActionsImpl.class);
    return actions;
  }

  public Attachments getAttachments() throws ComException
  {
    Attachments attachments = (Attachments)Automation.getDispatchProperty(this, "Attachments", new Parameter[0], AttachmentsImpl.class);
    return attachments;
  }

  public BStr getBillingInformation() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setBillingInformation(BStr value) throws ComException
  {
    // Setter pattern used for every BStr property: a null value becomes PTR_NULL, otherwise the
    // BStr is sent unchanged as the single argument of setDispatchProperty.
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public BStr getBody() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setBody(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Body", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public BStr getCategories() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setCategories(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Categories", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public BStr getCompanies() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setCompanies(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Companies", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public BStr getConversationIndex() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
    return bStr;
  }

  public BStr getConversationTopic() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
    return bStr;
  }

  public Date getCreationTime() throws ComException
  {
    // The time is returned as a COM Date wrapper, not a java.util.Date; converting it is left to
    // the caller.
    Date date = (Date)Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], Date.class);
    return date;
  }

  public BStr getEntryID() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "EntryID", new Parameter[0], BStr.class);
    return bStr;
  }

  public FormDescription getFormDescription() throws ComException
  {
    FormDescription formDescription = (FormDescription)Automation.getDispatchProperty(this, "FormDescription", new Parameter[0], FormDescriptionImpl.class);
    return formDescription;
  }

  public _Inspector getGetInspector() throws ComException
  {
    // "GetInspector" is read as a property with getDispatchProperty, which is why the Java name
    // carries a doubled "Get".
    _Inspector _inspector = (_Inspector)Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
    return _inspector;
  }

  public OlImportance getImportance() throws ComException
  {
    OlImportance olImportance = (OlImportance)Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
    return olImportance;
  }

  public void setImportance(OlImportance importance) throws ComException
  {
    // Enum setters such as this one pass the value without a PTR_NULL check, unlike the BStr
    // setters.
    Automation.setDispatchProperty(this, "Importance", new Parameter[] {
      importance
    });
  }

  public Date getLastModificationTime() throws ComException
  {
    Date date = (Date)Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], Date.class);
    return date;
  }

  public IUnknown getMAPIOBJECT() throws ComException
  {
    // Returned only as an IUnknownImpl, so the caller gets no dispatch methods and must query for
    // any interface it needs.
    IUnknown iUnknown = (IUnknown)Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
    return iUnknown;
  }

  public BStr getMessageClass() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setMessageClass(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public BStr getMileage() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setMileage(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Mileage", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public VariantBool getNoAging() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public void setNoAging(VariantBool value) throws ComException
  {
    // The VariantBool is sent unchanged with no null guard; the same holds for setUnRead.
    Automation.setDispatchProperty(this, "NoAging", new Parameter[] {
      value
    });
  }

  public Int32 getOutlookInternalVersion() throws ComException
  {
    // Read as a 32-bit Int32 wrapper; the caller extracts the numeric value.
    Int32 int32 = (Int32)Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
    return int32;
  }

  public BStr getOutlookVersion() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
    return bStr;
  }

  public VariantBool getSaved() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public OlSensitivity getSensitivity() throws ComException
  {
    OlSensitivity olSensitivity = (OlSensitivity)Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
    return olSensitivity;
  }

  public void setSensitivity(OlSensitivity sensitivity) throws ComException
  {
    Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] {
      sensitivity
    });
  }

  public Int32 getSize() throws ComException
  {
    Int32 int32 = (Int32)Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
    return int32;
  }

  public BStr getSubject() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
    return bStr;
  }

  public void setSubject(BStr value) throws ComException
  {
    Automation.setDispatchProperty(this, "Subject", new Parameter[] {
      value == null ? PTR_NULL : (Parameter)value
    });
  }

  public VariantBool getUnRead() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public void setUnRead(VariantBool value) throws ComException
  {
    Automation.setDispatchProperty(this, "UnRead", new Parameter[] {
      value
    });
  }

  public UserProperties getUserProperties() throws ComException
  {
    UserProperties userProperties = (UserProperties)Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
    return userProperties;
  }

  public VariantBool getHasAttachment() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "HasAttachment", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public BStr getRemoteMessageClass() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "RemoteMessageClass", new Parameter[0], BStr.class);
    return bStr;
  }

  public Int32 getTransferSize() throws ComException
  {
    // Like Size and TransferTime, this is read as an Int32 wrapper with no conversion or unit
    // handling here.
    Int32 int32 = (Int32)Automation.getDispatchProperty(this, "TransferSize", new Parameter[0], Int32.class);
    return int32;
  }

  public Int32 getTransferTime() throws ComException
  {
    Int32 int32 = (Int32)Automation.getDispatchProperty(this, "TransferTime", new Parameter[0], Int32.class);
    return int32;
  }

  public Links getLinks() throws ComException
  {
    Links links = (Links)Automation.getDispatchProperty(this, "Links", new Parameter[0], LinksImpl.class);
    return links;
  }

  public OlDownloadState getDownloadState() throws ComException
  {
    OlDownloadState olDownloadState = (OlDownloadState)Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
    return olDownloadState;
  }

  public ItemProperties getItemProperties() throws ComException
  {
    ItemProperties itemProperties = (ItemProperties)Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
    return itemProperties;
  }

  public OlRemoteStatus getMarkForDownload() throws ComException
  {
    OlRemoteStatus olRemoteStatus = (OlRemoteStatus)Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
    return olRemoteStatus;
  }

  public void setMarkForDownload(OlRemoteStatus status) throws ComException
  {
    // status is forwarded unchanged as the single property argument.
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {
      status
    });
  }

  public VariantBool getIsConflict() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public VariantBool getAutoResolvedWinner() throws ComException
  {
    VariantBool variantBool = (VariantBool)Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
    return variantBool;
  }

  public Conflicts getConflicts() throws ComException
  {
    Conflicts conflicts = (Conflicts)Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
    return conflicts;
  }

  public _PropertyAccessor getPropertyAccessor() throws ComException
  {
    // The result is wrapped as _PropertyAccessorImpl, so the returned object supports typed calls
    // rather than plain dispatch only.
    _PropertyAccessor _propertyAccessor = (_PropertyAccessor)Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
    return _propertyAccessor;
  }

  public BStr getConversationID() throws ComException
  {
    BStr bStr = (BStr)Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
    return bStr;
  }

  public IID getIID()
  {
    // Returns the shared static IID, so any two instances report the same interface identifier.
    return _iid;
  }

  public Object clone()
  {
    // The copy is built through the IUnknownImpl constructor with this as the argument, so it
    // refers to the object this wrapper already holds rather than creating a new COM object from a
    // CLSID.
    return new _RemoteItemImpl(this);
  }
}

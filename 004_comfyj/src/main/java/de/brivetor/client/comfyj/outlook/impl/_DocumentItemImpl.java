/*
 * Exposes a COM automation object through typed Java methods by forwarding its item calls to it by
 * member name: methods go through Automation.invokeDispatch, readable properties through
 * Automation.getDispatchProperty and writable ones through Automation.setDispatchProperty. Each
 * call builds a fresh Parameter array. Any object the COM side returns is wrapped in the
 * implementation class given as the last argument, which the method then casts to the matching
 * interface. The only state the class adds to its IDispatchImpl base is the static interface
 * identifier reported by getIID. BStr and folder arguments that arrive as Java null are replaced
 * by the library's null-pointer constant before the call.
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
import de.brivetor.client.comfyj.outlook._DocumentItem;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

public class _DocumentItemImpl extends IDispatchImpl implements _DocumentItem
{
  /**
   * Interface identifier in registry brace format; kept public so other code can name the
   * interface, and parsed once into _iid below.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063020-0000-0000-C000-000000000046}";
  /**
   * Parsed once at class initialisation and shared by every instance; getIID returns this same
   * object each time.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Delegates to the base no-argument constructor; unlike the others it declares no ComException.
   */
  public _DocumentItemImpl()
  {
    super();
  }

  protected _DocumentItemImpl(IUnknownImpl unknownImpl) throws ComException
  {
    super(unknownImpl);
  }

  /**
   * Wraps an interface pointer obtained elsewhere, for example the IDispatch returned by copy,
   * move or getParent, so its item members can be called through this class.
   */
  public _DocumentItemImpl(IUnknown unknown) throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new COM object from a class identifier in the given execution context instead of
   * wrapping an existing pointer; failures surface as ComException.
   */
  public _DocumentItemImpl(CLSID clsid, ClsCtx context) throws ComException
  {
    super(clsid, context);
  }

  public _DocumentItemImpl(CLSID clsid, IUnknownImpl unknownImpl, ClsCtx context) throws ComException
  {
    super(clsid, unknownImpl, context);
  }

  
  /**
   * The save option is the only argument and is passed as given; Void.TYPE tells the dispatcher no
   * result is expected.
   */
  public void close(OlInspectorClose save)
    throws ComException
  {
    Automation.invokeDispatch(this, "Close", new Parameter[]{save}, Void.TYPE);
  }

  
  public IDispatch copy()
    throws ComException
  {
    // Asks the COM side for a copy rather than cloning this wrapper. The result is typed only as
    // IDispatch because IDispatchImpl is the requested wrapper class, so wrap it with the IUnknown
    // constructor to reach item members.
    return (IDispatch) Automation.invokeDispatch(this, "Copy", new Parameter[]{}, IDispatchImpl.class);
  }

  
  public void delete()
    throws ComException
  {
    Automation.invokeDispatch(this, "Delete", new Parameter[]{}, Void.TYPE);
  }

  
  public void display(Variant modal)
    throws ComException
  {
    // Passes the caller's Variant unchanged, so its content decides whether the display is modal.
    Automation.invokeDispatch(this, "Display", new Parameter[]{modal}, Void.TYPE);
  }

  
  public void display()
    throws ComException
  {
    // Fills the single slot with an unspecified-parameter Variant, the COM convention for an
    // omitted optional argument, so the server applies its own default.
    Automation.invokeDispatch(this, "Display", new Parameter[]{Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  
  public IDispatch move(MAPIFolder destFldr)
    throws ComException
  {
    // A null folder becomes the null-pointer constant so the Parameter array never holds a Java
    // null; the moved item comes back as a plain IDispatch, not as this class.
    return (IDispatch) Automation.invokeDispatch(this, "Move", new Parameter[]{(destFldr == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) destFldr)}, IDispatchImpl.class);
  }

  
  public void printOut()
    throws ComException
  {
    Automation.invokeDispatch(this, "PrintOut", new Parameter[]{}, Void.TYPE);
  }

  
  public void save()
    throws ComException
  {
    Automation.invokeDispatch(this, "Save", new Parameter[]{}, Void.TYPE);
  }

  
  public void saveAs(BStr path, Variant type)
    throws ComException
  {
    // Only path gets the null substitution; type is passed as given, so callers wanting the
    // default format should use the one-argument overload.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[]{(path == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) path), type}, Void.TYPE);
  }

  
  public void saveAs(BStr path)
    throws ComException
  {
    // Same call as above with the format slot marked as omitted, keeping both argument positions
    // filled.
    Automation.invokeDispatch(this, "SaveAs", new Parameter[]{(path == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) path), Variant.createUnspecifiedParameter()}, Void.TYPE);
  }

  
  public void showCategoriesDialog()
    throws ComException
  {
    Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[]{}, Void.TYPE);
  }

  
  public _Application getApplication()
    throws ComException
  {
    // This is the property read pattern used by every COM property getter here. The property is
    // fetched by name and wrapped in _ApplicationImpl, which is what makes the cast to
    // _Application valid.
    return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  
  public OlObjectClass getClassProperty()
    throws ComException
  {
    // Named getClassProperty because Object.getClass is final and cannot be redeclared with
    // another return type; the COM property itself is Class.
    return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  
  public _NameSpace getSession()
    throws ComException
  {
    return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  
  public IDispatch getParent()
    throws ComException
  {
    // Returned as a generic IDispatch because IDispatchImpl is the requested wrapper; callers wrap
    // it themselves for a more specific interface.
    return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  
  public Actions getActions()
    throws ComException
  {
    return (Actions) Automation.getDispatchProperty(this, "Actions", new Parameter[]{}, ActionsImpl.class);
  }

  
  public Attachments getAttachments()
    throws ComException
  {
    return (Attachments) Automation.getDispatchProperty(this, "Attachments", new Parameter[]{}, AttachmentsImpl.class);
  }

  
  public BStr getBillingInformation()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "BillingInformation", new Parameter[]{}, BStr.class);
  }

  
  public void setBillingInformation(BStr prop)
    throws ComException
  {
    // Property write pattern shared by the string setters: a null value is sent as the
    // null-pointer constant instead of placing null in the argument array.
    Automation.setDispatchProperty(this, "BillingInformation", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getBody()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Body", new Parameter[]{}, BStr.class);
  }

  
  public void setBody(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Body", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getCategories()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Categories", new Parameter[]{}, BStr.class);
  }

  
  public void setCategories(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Categories", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getCompanies()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Companies", new Parameter[]{}, BStr.class);
  }

  
  public void setCompanies(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Companies", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getConversationIndex()
    throws ComException
  {
    // Read-only from Java: this class defines no setter for ConversationIndex or
    // ConversationTopic.
    return (BStr) Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[]{}, BStr.class);
  }

  
  public BStr getConversationTopic()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[]{}, BStr.class);
  }

  
  public Date getCreationTime()
    throws ComException
  {
    // Returned in the library's COM Date wrapper, not java.util.Date.
    return (Date) Automation.getDispatchProperty(this, "CreationTime", new Parameter[]{}, Date.class);
  }

  
  public BStr getEntryID()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "EntryID", new Parameter[]{}, BStr.class);
  }

  
  public FormDescription getFormDescription()
    throws ComException
  {
    return (FormDescription) Automation.getDispatchProperty(this, "FormDescription", new Parameter[]{}, FormDescriptionImpl.class);
  }

  
  public _Inspector getGetInspector()
    throws ComException
  {
    // The COM property is itself called GetInspector, hence the doubled prefix in the Java name;
    // it is read as a property, not invoked as a method.
    return (_Inspector) Automation.getDispatchProperty(this, "GetInspector", new Parameter[]{}, _InspectorImpl.class);
  }

  
  public OlImportance getImportance()
    throws ComException
  {
    return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[]{}, OlImportance.class);
  }

  
  public void setImportance(OlImportance prop)
    throws ComException
  {
    // Enum setters pass the value as given, without the null substitution the string setters
    // apply.
    Automation.setDispatchProperty(this, "Importance", new Parameter[]{prop});
  }

  
  public Date getLastModificationTime()
    throws ComException
  {
    return (Date) Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[]{}, Date.class);
  }

  
  public IUnknown getMAPIOBJECT()
    throws ComException
  {
    // Requested as IUnknownImpl, so the caller receives only an IUnknown and gets no dispatch
    // members from this result.
    return (IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[]{}, IUnknownImpl.class);
  }

  
  public BStr getMessageClass()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "MessageClass", new Parameter[]{}, BStr.class);
  }

  
  public void setMessageClass(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MessageClass", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public BStr getMileage()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Mileage", new Parameter[]{}, BStr.class);
  }

  
  public void setMileage(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Mileage", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public VariantBool getNoAging()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "NoAging", new Parameter[]{}, VariantBool.class);
  }

  
  public void setNoAging(VariantBool prop)
    throws ComException
  {
    // VariantBool carries the COM boolean representation; pass a VariantBool instance rather than
    // a Java boolean.
    Automation.setDispatchProperty(this, "NoAging", new Parameter[]{prop});
  }

  
  public Int32 getOutlookInternalVersion()
    throws ComException
  {
    // Returned as the library's Int32 wrapper; the numeric value is read from that object.
    return (Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[]{}, Int32.class);
  }

  
  public BStr getOutlookVersion()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[]{}, BStr.class);
  }

  
  public VariantBool getSaved()
    throws ComException
  {
    // Read-only here, like Size, IsConflict and AutoResolvedWinner: no setter exists in this
    // class.
    return (VariantBool) Automation.getDispatchProperty(this, "Saved", new Parameter[]{}, VariantBool.class);
  }

  
  public OlSensitivity getSensitivity()
    throws ComException
  {
    return (OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity", new Parameter[]{}, OlSensitivity.class);
  }

  
  public void setSensitivity(OlSensitivity prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Sensitivity", new Parameter[]{prop});
  }

  
  public Int32 getSize()
    throws ComException
  {
    return (Int32) Automation.getDispatchProperty(this, "Size", new Parameter[]{}, Int32.class);
  }

  
  public BStr getSubject()
    throws ComException
  {
    return (BStr) Automation.getDispatchProperty(this, "Subject", new Parameter[]{}, BStr.class);
  }

  
  public void setSubject(BStr prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "Subject", new Parameter[]{(prop == null ? com.jniwrapper.win32.automation.AutomationConstants.PTR_NULL : (Parameter) prop)});
  }

  
  public VariantBool getUnRead()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "UnRead", new Parameter[]{}, VariantBool.class);
  }

  
  public void setUnRead(VariantBool prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "UnRead", new Parameter[]{prop});
  }

  
  public UserProperties getUserProperties()
    throws ComException
  {
    return (UserProperties) Automation.getDispatchProperty(this, "UserProperties", new Parameter[]{}, UserPropertiesImpl.class);
  }

  
  public Links getLinks()
    throws ComException
  {
    return (Links) Automation.getDispatchProperty(this, "Links", new Parameter[]{}, LinksImpl.class);
  }

  
  public OlDownloadState getDownloadState()
    throws ComException
  {
    return (OlDownloadState) Automation.getDispatchProperty(this, "DownloadState", new Parameter[]{}, OlDownloadState.class);
  }

  
  public ItemProperties getItemProperties()
    throws ComException
  {
    return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[]{}, ItemPropertiesImpl.class);
  }

  
  public OlRemoteStatus getMarkForDownload()
    throws ComException
  {
    return (OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[]{}, OlRemoteStatus.class);
  }

  
  public void setMarkForDownload(OlRemoteStatus prop)
    throws ComException
  {
    Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[]{prop});
  }

  
  public VariantBool getIsConflict()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "IsConflict", new Parameter[]{}, VariantBool.class);
  }

  
  public VariantBool getAutoResolvedWinner()
    throws ComException
  {
    return (VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[]{}, VariantBool.class);
  }

  
  public Conflicts getConflicts()
    throws ComException
  {
    return (Conflicts) Automation.getDispatchProperty(this, "Conflicts", new Parameter[]{}, ConflictsImpl.class);
  }

  
  public _PropertyAccessor getPropertyAccessor()
    throws ComException
  {
    return (_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[]{}, _PropertyAccessorImpl.class);
  }


  public IID getIID()
  {
    // Returns the shared static identifier, so every instance of this class reports the same
    // interface.
    return _iid;
  }

    public Object clone() {
        // Builds a new wrapper from this instance instead of calling super.clone, so the result is
        // a _DocumentItemImpl; unlike copy it creates no new item on the COM side.
        return new _DocumentItemImpl(this);
    }
}

/*
 * Exposes a contact item of a COM automation server to Java by forwarding each call, by member
 * name, through the Automation helper to the IDispatch interface held by the IDispatchImpl
 * superclass. Getters pass an empty Parameter array and a class that tells the helper how to
 * convert the result. Setters pass a one-element array holding the new value. Action methods use
 * invokeDispatch with either Void.TYPE or a wrapper class for the returned object. Null string and
 * folder arguments are swapped for PTR_NULL, while enum, Variant, VariantBool and Date arguments
 * are placed in the array unchanged. The class keeps no per-instance state of its own, so every
 * value is read from or written to the live object on each call, and an instance must be bound to
 * an interface through a constructor before any member is used.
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
import de.brivetor.client.comfyj.outlook.OlBusinessCardType;
import de.brivetor.client.comfyj.outlook.OlContactPhoneNumber;
import de.brivetor.client.comfyj.outlook.OlDownloadState;
import de.brivetor.client.comfyj.outlook.OlGender;
import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlInspectorClose;
import de.brivetor.client.comfyj.outlook.OlMailingAddress;
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ContactItem;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._MailItem;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * Wrapper type whose methods map one to one onto members of the automation interface named by
 * INTERFACE_IDENTIFIER. Extending IDispatchImpl supplies the dispatch target that every Automation
 * call here receives as this.
 */
public class _ContactItemImpl
  extends IDispatchImpl
  implements _ContactItem
{

  /**
   * Interface identifier in registry string form. It is public so other code can name the
   * interface without creating an instance, and it is parsed once into _iid on the next line.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063021-0000-0000-C000-000000000046}";
  /**
   * Built once at class initialisation and shared by all instances. getIID hands back this same
   * object on every call rather than a fresh IID.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Does no binding of its own. Nothing here attaches a COM interface, so setting up the dispatch
   * target is left entirely to IDispatchImpl's no-argument constructor and to whatever library
   * code uses it.
   */
  public _ContactItemImpl() {

  }

  /**
   * Protected so that subclasses can build on an existing IUnknownImpl. The argument goes straight
   * to the superclass, which from then on supplies the interface that every Automation call in
   * this class targets.
   */
  protected _ContactItemImpl(IUnknownImpl impl)
    throws ComException
  {
    // All setup is delegated. A ComException raised by the superclass propagates unchanged because
    // nothing in this constructor catches it.
    super(impl);
  }

  /**
   * Wraps an interface obtained elsewhere, for example one returned as a generic IDispatch by copy
   * or move. As with the other constructors, failures during superclass setup reach the caller as
   * ComException.
   */
  public _ContactItemImpl(IUnknown unknown)
    throws ComException
  {
    super(unknown);
  }

  /**
   * Asks the superclass to create a new COM object from a class id in the given execution context,
   * instead of wrapping one that already exists.
   */
  public _ContactItemImpl(CLSID clsId, ClsCtx ctx)
    throws ComException
  {
    super(clsId, ctx);
  }

  /**
   * Creating constructor in the COM aggregation form: the given outer IUnknownImpl is passed along
   * so that the new object is created as part of that outer object.
   */
  public _ContactItemImpl(CLSID clsId, IUnknownImpl outer, ClsCtx ctx)
    throws ComException
  {
    super(clsId, outer, ctx);
  }

  /**
     * Close
     * 
     */
    public void close(OlInspectorClose SaveMode)
        throws ComException
    {
        // The array length must equal the number of arguments the member takes. SaveMode fills the
        // only slot and, unlike string arguments, is placed there without a null check, so the
        // caller has to supply a value.
        Parameter paramArray[] = new Parameter[1];
        paramArray[0] = SaveMode;
        // Void.TYPE as the result class tells the helper that there is no return value to convert.
        // A failure is reported only as a ComException.
        Automation.invokeDispatch(this, "Close", paramArray, Void.TYPE);
    }

    /**
     * Copy
     * 
     */
    public IDispatch copy()
        throws ComException
    {
        // A zero-length array, not null, stands for "no arguments". Every argument-free call in
        // this class follows the same convention, so new members should do the same.
        Parameter paramArray[] = new Parameter[0];
        // Passing IDispatchImpl.class makes the helper return a generic dispatch wrapper. The copy
        // is therefore not typed as a contact here, and its contact getters stay out of reach
        // until the caller wraps it in a contact wrapper.
        return (IDispatch)Automation.invokeDispatch(this, "Copy", paramArray, IDispatchImpl.class);
    }


    /**
     * Delete
     * 
     */
    public void delete()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Nothing here marks this Java wrapper as deleted or releases it. As far as this class is
        // concerned the object remains usable, and whether later calls on it succeed is decided by
        // the server.
        Automation.invokeDispatch(this, "Delete", paramArray, Void.TYPE);
    }

    /**
     * Display
     * 
     */
    public void display(Variant Modal)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Modal is forwarded exactly as given, so the caller chooses its Variant type and value.
        // Use this overload when modality has to be stated explicitly.
        paramArray[0] = Modal;
        Automation.invokeDispatch(this, "Display", paramArray, Void.TYPE);
    }

    /**
     * Display
     * 
     */
    public void display()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The unspecified-parameter marker keeps the argument count at one while flagging the
        // optional value as omitted. Both display overloads therefore send a call of the same
        // shape to the server.
        paramArray[0] = Variant.createUnspecifiedParameter();
        Automation.invokeDispatch(this, "Display", paramArray, Void.TYPE);
    }

    /**
     * Move
     * 
     */
    public IDispatch move(MAPIFolder DestFldr)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // A null folder becomes PTR_NULL. A non-null folder is cast to Parameter, which works only
        // if the runtime folder object is also a Parameter; otherwise a ClassCastException is
        // thrown before any COM call is made.
        paramArray[0] = DestFldr != null ? (Parameter)DestFldr : PTR_NULL;
        // As with copy, the moved item comes back only as a generic dispatch wrapper. Callers that
        // need contact members on the result must wrap it in a contact wrapper themselves.
        return (IDispatch)Automation.invokeDispatch(this, "Move", paramArray, IDispatchImpl.class);
    }


    /**
     * PrintOut
     * 
     */
    public void printOut()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Sent with an empty argument list. This class offers no overload for passing print
        // options.
        Automation.invokeDispatch(this, "PrintOut", paramArray, Void.TYPE);
    }

    /**
     * Save
     * 
     */
    public void save()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // None of the setters in this class calls this method. Persisting is left entirely to the
        // caller, who decides when to invoke save or saveAs after changing properties.
        Automation.invokeDispatch(this, "Save", paramArray, Void.TYPE);
    }

    /**
     * SaveAs
     * 
     */
    public void saveAs(BStr Path, Variant Type)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[2];
        // Path uses the same null-to-PTR_NULL substitution as the other string arguments, so a
        // null path still produces a well-formed two-element array.
        paramArray[0] = Path != null ? (Parameter)Path : PTR_NULL;
        // Type goes into the second slot, matching the order Path then Type that both saveAs
        // overloads use. It is forwarded as the caller's Variant without conversion.
        paramArray[1] = Type;
        Automation.invokeDispatch(this, "SaveAs", paramArray, Void.TYPE);
    }

    /**
     * SaveAs
     * 
     */
    public void saveAs(BStr Path)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[2];
        paramArray[0] = Path != null ? (Parameter)Path : PTR_NULL;
        // The one-argument overload still builds a two-slot array and fills the second slot with
        // the unspecified marker, so both overloads send the same number of arguments.
        paramArray[1] = Variant.createUnspecifiedParameter();
        Automation.invokeDispatch(this, "SaveAs", paramArray, Void.TYPE);
    }

    /**
     * ForwardAsVcard
     * 
     */
    public _MailItem forwardAsVcard()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // _MailItemImpl.class makes the helper wrap the result as a mail item, which is why the
        // cast to _MailItem holds for a successful call.
        return (_MailItem)Automation.invokeDispatch(this, "ForwardAsVcard", paramArray, _MailItemImpl.class);
    }

    /**
     * ShowCategoriesDialog
     * 
     */
    public void showCategoriesDialog()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Takes nothing and converts nothing. Java regains control only when the dispatched call
        // returns, which for a dialog-opening member means the calling thread waits on it.
        Automation.invokeDispatch(this, "ShowCategoriesDialog", paramArray, Void.TYPE);
    }

    /**
     * AddPicture
     * 
     */
    public void addPicture(BStr PathName)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The picture path follows the null-to-PTR_NULL rule. The file is neither checked nor
        // opened on the Java side; only its path string is forwarded.
        paramArray[0] = PathName != null ? (Parameter)PathName : PTR_NULL;
        Automation.invokeDispatch(this, "AddPicture", paramArray, Void.TYPE);
    }

    /**
     * RemovePicture
     * 
     */
    public void removePicture()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Argument-free counterpart of addPicture. The HasPicture getter further down is the
        // read-only property this class offers for checking whether a picture is present.
        Automation.invokeDispatch(this, "RemovePicture", paramArray, Void.TYPE);
    }

    /**
     * ForwardAsBusinessCard
     * 
     */
    public _MailItem forwardAsBusinessCard()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Same call shape as forwardAsVcard and differs only in the member name sent, so changes
        // to one of the two usually belong in the other as well.
        return (_MailItem)Automation.invokeDispatch(this, "ForwardAsBusinessCard", paramArray, _MailItemImpl.class);
    }

    /**
     * ShowBusinessCardEditor
     * 
     */
    public void showBusinessCardEditor()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Another argument-free user-interface call. As with the other dialog members, the method
        // returns only once the dispatched call has completed.
        Automation.invokeDispatch(this, "ShowBusinessCardEditor", paramArray, Void.TYPE);
    }

    /**
     * SaveBusinessCardImage
     * 
     */
    public void saveBusinessCardImage(BStr FullPath)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // FullPath is passed as one string argument, and a null value is turned into PTR_NULL like
        // every other string argument in this class.
        paramArray[0] = FullPath != null ? (Parameter)FullPath : PTR_NULL;
        Automation.invokeDispatch(this, "SaveBusinessCardImage", paramArray, Void.TYPE);
    }

    /**
     * ShowCheckPhoneDialog
     * 
     */
    public void showCheckPhoneDialog(OlContactPhoneNumber PhoneType)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // PhoneType is an enum wrapper placed in the array directly. It gets no null substitution,
        // so a real value must be passed.
        paramArray[0] = PhoneType;
        Automation.invokeDispatch(this, "ShowCheckPhoneDialog", paramArray, Void.TYPE);
    }

    /**
     * MarkAsTask
     * 
     */
    public void markAsTask(OlMarkInterval MarkInterval)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // MarkInterval travels as the single enum argument. The task flag and dates it relates to
        // are exposed by the task and reminder properties near the end of the class.
        paramArray[0] = MarkInterval;
        Automation.invokeDispatch(this, "MarkAsTask", paramArray, Void.TYPE);
    }

    /**
     * ClearTaskFlag
     * 
     */
    public void clearTaskFlag()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Argument-free counterpart of markAsTask; it returns nothing to Java.
        Automation.invokeDispatch(this, "ClearTaskFlag", paramArray, Void.TYPE);
    }

    /**
     * ResetBusinessCard
     * 
     */
    public void resetBusinessCard()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Argument-free. Unlike setBusinessCardLayoutXml, it sends no layout data from Java.
        Automation.invokeDispatch(this, "ResetBusinessCard", paramArray, Void.TYPE);
    }

    /**
     * AddBusinessCardLogoPicture
     * 
     */
    public void addBusinessCardLogoPicture(BStr PathName)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Same single-path argument and null handling as addPicture, but sent under a different
        // member name.
        paramArray[0] = PathName != null ? (Parameter)PathName : PTR_NULL;
        Automation.invokeDispatch(this, "AddBusinessCardLogoPicture", paramArray, Void.TYPE);
    }

    /**
     * GetConversation
     * 
     */
    public _Conversation getConversation()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Invoked as a method through invokeDispatch, whereas getGetInspector below reads
        // GetInspector through getDispatchProperty. Which helper is used follows how each member
        // is declared, so the two must not be swapped when editing.
        return (_Conversation)Automation.invokeDispatch(this, "GetConversation", paramArray, _ConversationImpl.class);
    }

    /**
     * Application
     * 
     * @return _Application
     */
    public _Application getApplication()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // getDispatchProperty performs a property read rather than a method call. The result class
        // _ApplicationImpl decides which wrapper is handed back, which is why the cast to
        // _Application holds.
        return (_Application)Automation.getDispatchProperty(this, "Application", paramArray, _ApplicationImpl.class);
    }

    /**
     * Class
     * 
     * @return OlObjectClass
     */
    public OlObjectClass getClassProperty()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Named getClassProperty because Java's Object.getClass is final and cannot be redeclared
        // with this signature. The value is converted into the OlObjectClass enum wrapper.
        return (OlObjectClass)Automation.getDispatchProperty(this, "Class", paramArray, OlObjectClass.class);
    }

    /**
     * Session
     * 
     * @return _NameSpace
     */
    public _NameSpace getSession()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only in this class. The namespace comes back wrapped as _NameSpaceImpl.
        return (_NameSpace)Automation.getDispatchProperty(this, "Session", paramArray, _NameSpaceImpl.class);
    }

    /**
     * Parent
     * 
     */
    public IDispatch getParent()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Fetched with the generic IDispatchImpl class, so no particular parent type is assumed
        // here and callers narrow the result themselves.
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", paramArray, IDispatchImpl.class);
    }

    /**
     * Actions
     * 
     * @return Actions
     */
    public Actions getActions()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Nothing is cached in this class. Each call to a collection-valued getter such as this
        // one asks the server again and returns whatever wrapper the helper builds for
        // ActionsImpl.
        return (Actions)Automation.getDispatchProperty(this, "Actions", paramArray, ActionsImpl.class);
    }

    /**
     * Attachments
     * 
     * @return Attachments
     */
    public Attachments getAttachments()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Comes back wrapped as AttachmentsImpl. There is no setter, so the collection can be
        // changed only through the returned object.
        return (Attachments)Automation.getDispatchProperty(this, "Attachments", paramArray, AttachmentsImpl.class);
    }

    /**
     * BillingInformation
     * 
     * @return BStr
     */
    public BStr getBillingInformation()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // String properties come back as BStr wrappers. Converting them to a Java String is left
        // to the caller.
        return (BStr)Automation.getDispatchProperty(this, "BillingInformation", paramArray, BStr.class);
    }

    /**
     * Setters build a one-element array whose only entry is the new value. The property name
     * string must match the server's member exactly, because the member is resolved by that name
     * when the call is made.
     */
    public void setBillingInformation(BStr BillingInformation)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        paramArray[0] = BillingInformation != null ? (Parameter)BillingInformation : PTR_NULL;
        // setDispatchProperty takes no result class because a property write returns nothing to
        // Java.
        Automation.setDispatchProperty(this, "BillingInformation", paramArray);
    }

    /**
     * Body
     * 
     * @return BStr
     */
    public BStr getBody()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Same read pattern as BillingInformation. The whole body is transferred on every call, so
        // repeated reads repeat the transfer.
        return (BStr)Automation.getDispatchProperty(this, "Body", paramArray, BStr.class);
    }

    public void setBody(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Null is not rejected here; it becomes PTR_NULL. A caller passing an empty BStr and one
        // passing null therefore send different values to the server.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Body", paramArray);
    }

    /**
     * Categories
     * 
     * @return BStr
     */
    public BStr getCategories()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Categories travel as a single BStr. Any list structure inside the string is neither
        // parsed nor checked on the Java side.
        return (BStr)Automation.getDispatchProperty(this, "Categories", paramArray, BStr.class);
    }

    public void setCategories(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the whole categories string at once. Adding one entry therefore means reading,
        // editing and writing back the full value.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Categories", paramArray);
    }

    /**
     * Companies
     * 
     * @return BStr
     */
    public BStr getCompanies()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Like Categories, Companies is held as one string, and no splitting happens in this
        // class.
        return (BStr)Automation.getDispatchProperty(this, "Companies", paramArray, BStr.class);
    }

    public void setCompanies(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Replaces the complete companies string; nothing is merged with the previous value here.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Companies", paramArray);
    }

    /**
     * ConversationIndex
     * 
     * @return BStr
     */
    public BStr getConversationIndex()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only in this class: there is no setter for ConversationIndex.
        return (BStr)Automation.getDispatchProperty(this, "ConversationIndex", paramArray, BStr.class);
    }

    /**
     * ConversationTopic
     * 
     * @return BStr
     */
    public BStr getConversationTopic()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Also read-only, with no matching setter.
        return (BStr)Automation.getDispatchProperty(this, "ConversationTopic", paramArray, BStr.class);
    }

    /**
     * CreationTime
     * 
     * @return Date
     */
    public Date getCreationTime()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Date.class makes the helper convert the automation date into the library's Date wrapper,
        // not into java.util.Date.
        return (Date)Automation.getDispatchProperty(this, "CreationTime", paramArray, Date.class);
    }

    /**
     * EntryID
     * 
     * @return BStr
     */
    public BStr getEntryID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Returned as a BStr and read-only here. Nothing in this class looks an item up by this
        // value.
        return (BStr)Automation.getDispatchProperty(this, "EntryID", paramArray, BStr.class);
    }

    /**
     * FormDescription
     * 
     * @return FormDescription
     */
    public FormDescription getFormDescription()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The result is wrapped as FormDescriptionImpl, and no setter exists for it in this class.
        return (FormDescription)Automation.getDispatchProperty(this, "FormDescription", paramArray, FormDescriptionImpl.class);
    }

    /**
     * GetInspector
     * 
     * @return _Inspector
     */
    public _Inspector getGetInspector()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The server member itself starts with Get, yet it is read as a property. That is why the
        // Java name doubles up as getGetInspector.
        return (_Inspector)Automation.getDispatchProperty(this, "GetInspector", paramArray, _InspectorImpl.class);
    }

    /**
     * Importance
     * 
     * @return OlImportance
     */
    public OlImportance getImportance()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlImportance enum wrapper on the way back.
        return (OlImportance)Automation.getDispatchProperty(this, "Importance", paramArray, OlImportance.class);
    }

    public void setImportance(OlImportance x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Enum values are placed in the array directly, without the PTR_NULL substitution used for
        // strings, so a real value must be passed.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Importance", paramArray);
    }

    /**
     * LastModificationTime
     * 
     * @return Date
     */
    public Date getLastModificationTime()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only and converted to the library Date wrapper. The class itself keeps no record of
        // when any of its setters ran.
        return (Date)Automation.getDispatchProperty(this, "LastModificationTime", paramArray, Date.class);
    }

    /**
     * MAPIOBJECT
     * 
     * @return IUnknown
     */
    public IUnknown getMAPIOBJECT()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Returned with IUnknownImpl.class, the most general wrapper used in this class, because
        // the helper is given no narrower interface type for this value.
        return (IUnknown)Automation.getDispatchProperty(this, "MAPIOBJECT", paramArray, IUnknownImpl.class);
    }

    /**
     * MessageClass
     * 
     * @return BStr
     */
    public BStr getMessageClass()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a plain string; no validation of its format happens here.
        return (BStr)Automation.getDispatchProperty(this, "MessageClass", paramArray, BStr.class);
    }

    public void setMessageClass(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the string as given, with null mapped to PTR_NULL.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MessageClass", paramArray);
    }

    /**
     * Mileage
     * 
     * @return BStr
     */
    public BStr getMileage()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Mileage is a string property, not a number, so no numeric parsing or range checks happen
        // here.
        return (BStr)Automation.getDispatchProperty(this, "Mileage", paramArray, BStr.class);
    }

    public void setMileage(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Any text is accepted on the Java side and forwarded unchanged.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Mileage", paramArray);
    }

    /**
     * NoAging
     * 
     * @return VariantBool
     */
    public VariantBool getNoAging()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Boolean properties use VariantBool rather than Java boolean, so the value keeps the
        // automation boolean representation in both directions.
        return (VariantBool)Automation.getDispatchProperty(this, "NoAging", paramArray, VariantBool.class);
    }

    public void setNoAging(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // VariantBool arguments, like enums, are placed in the array without null substitution.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "NoAging", paramArray);
    }

    /**
     * OutlookInternalVersion
     * 
     * @return Int32
     */
    public Int32 getOutlookInternalVersion()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Returned as an Int32 wrapper; it is one of only two integer-typed properties in this
        // class, and both are read-only.
        return (Int32)Automation.getDispatchProperty(this, "OutlookInternalVersion", paramArray, Int32.class);
    }

    /**
     * OutlookVersion
     * 
     * @return BStr
     */
    public BStr getOutlookVersion()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The version comes back as a string rather than a number and has no setter here.
        return (BStr)Automation.getDispatchProperty(this, "OutlookVersion", paramArray, BStr.class);
    }

    /**
     * Saved
     * 
     * @return VariantBool
     */
    public VariantBool getSaved()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The class has no setter for Saved. It can be queried before deciding whether to call
        // save.
        return (VariantBool)Automation.getDispatchProperty(this, "Saved", paramArray, VariantBool.class);
    }

    /**
     * Sensitivity
     * 
     * @return OlSensitivity
     */
    public OlSensitivity getSensitivity()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlSensitivity enum wrapper.
        return (OlSensitivity)Automation.getDispatchProperty(this, "Sensitivity", paramArray, OlSensitivity.class);
    }

    public void setSensitivity(OlSensitivity x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The enum is forwarded as is and takes effect on the server side only through this
        // property write.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Sensitivity", paramArray);
    }

    /**
     * Size
     * 
     * @return Int32
     */
    public Int32 getSize()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The other read-only Int32 property; its value is not cached, so each call asks again.
        return (Int32)Automation.getDispatchProperty(this, "Size", paramArray, Int32.class);
    }

    /**
     * Subject
     * 
     * @return BStr
     */
    public BStr getSubject()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Returned as a BStr and not cached in this class.
        return (BStr)Automation.getDispatchProperty(this, "Subject", paramArray, BStr.class);
    }

    public void setSubject(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Overwrites the subject string, with null mapped to PTR_NULL.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Subject", paramArray);
    }

    /**
     * UnRead
     * 
     * @return VariantBool
     */
    public VariantBool getUnRead()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool.
        return (VariantBool)Automation.getDispatchProperty(this, "UnRead", paramArray, VariantBool.class);
    }

    public void setUnRead(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Accepts the VariantBool unchanged; no toggling logic exists on the Java side.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "UnRead", paramArray);
    }

    /**
     * UserProperties
     * 
     * @return UserProperties
     */
    public UserProperties getUserProperties()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The result is wrapped as UserPropertiesImpl and there is no setter, so custom properties
        // are changed through the returned collection.
        return (UserProperties)Automation.getDispatchProperty(this, "UserProperties", paramArray, UserPropertiesImpl.class);
    }

    /**
     * Account
     * 
     * @return BStr
     */
    public BStr getAccount()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string property.
        return (BStr)Automation.getDispatchProperty(this, "Account", paramArray, BStr.class);
    }

    public void setAccount(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the account string as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Account", paramArray);
    }

    /**
     * Anniversary
     * 
     * @return Date
     */
    public Date getAnniversary()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "Anniversary", paramArray, Date.class);
    }

    /**
     * Date arguments get no PTR_NULL substitution, so callers should pass a real Date wrapper
     * rather than null.
     */
    public void setAnniversary(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Anniversary", paramArray);
    }

    /**
     * AssistantName
     * 
     * @return BStr
     */
    public BStr getAssistantName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a plain string.
        return (BStr)Automation.getDispatchProperty(this, "AssistantName", paramArray, BStr.class);
    }

    public void setAssistantName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the assistant name with the usual null mapping.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "AssistantName", paramArray);
    }

    /**
     * AssistantTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getAssistantTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Phone numbers are plain strings, and no format check happens before a value is sent.
        return (BStr)Automation.getDispatchProperty(this, "AssistantTelephoneNumber", paramArray, BStr.class);
    }

    public void setAssistantTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The number text is written as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "AssistantTelephoneNumber", paramArray);
    }

    /**
     * Birthday
     * 
     * @return Date
     */
    public Date getBirthday()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "Birthday", paramArray, Date.class);
    }

    public void setBirthday(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Same Date handling as setAnniversary: the wrapper goes into the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Birthday", paramArray);
    }

    /**
     * Business2TelephoneNumber
     * 
     * @return BStr
     */
    public BStr getBusiness2TelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The second business number is a separate property from the main business number further
        // down.
        return (BStr)Automation.getDispatchProperty(this, "Business2TelephoneNumber", paramArray, BStr.class);
    }

    public void setBusiness2TelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Changing this does not touch BusinessTelephoneNumber in this class.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Business2TelephoneNumber", paramArray);
    }

    /**
     * BusinessAddress
     * 
     * @return BStr
     */
    public BStr getBusinessAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // BusinessAddress is exposed as a whole string alongside the separate city, country,
        // postal code, post office box, state and street properties that follow. This class keeps
        // no link between them.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddress", paramArray, BStr.class);
    }

    public void setBusinessAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Only the full address string is written here; none of the component setters below is
        // called.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddress", paramArray);
    }

    /**
     * BusinessAddressCity
     * 
     * @return BStr
     */
    public BStr getBusinessAddressCity()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // One component of the business address, read as its own property.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressCity", paramArray, BStr.class);
    }

    public void setBusinessAddressCity(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the city component.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressCity", paramArray);
    }

    /**
     * BusinessAddressCountry
     * 
     * @return BStr
     */
    public BStr getBusinessAddressCountry()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Country component, read independently of the full address.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressCountry", paramArray, BStr.class);
    }

    public void setBusinessAddressCountry(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the country component.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressCountry", paramArray);
    }

    /**
     * BusinessAddressPostalCode
     * 
     * @return BStr
     */
    public BStr getBusinessAddressPostalCode()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Postal code is a string, so leading zeros and letters pass through unchanged.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressPostalCode", paramArray, BStr.class);
    }

    public void setBusinessAddressPostalCode(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the postal code component.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressPostalCode", paramArray);
    }

    /**
     * BusinessAddressPostOfficeBox
     * 
     * @return BStr
     */
    public BStr getBusinessAddressPostOfficeBox()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Post office box component, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressPostOfficeBox", paramArray, BStr.class);
    }

    public void setBusinessAddressPostOfficeBox(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the post office box component.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressPostOfficeBox", paramArray);
    }

    /**
     * BusinessAddressState
     * 
     * @return BStr
     */
    public BStr getBusinessAddressState()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // State component of the business address.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressState", paramArray, BStr.class);
    }

    public void setBusinessAddressState(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the state component.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressState", paramArray);
    }

    /**
     * BusinessAddressStreet
     * 
     * @return BStr
     */
    public BStr getBusinessAddressStreet()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Street component of the business address.
        return (BStr)Automation.getDispatchProperty(this, "BusinessAddressStreet", paramArray, BStr.class);
    }

    public void setBusinessAddressStreet(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the street component, with null mapped to PTR_NULL.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessAddressStreet", paramArray);
    }

    /**
     * BusinessFaxNumber
     * 
     * @return BStr
     */
    public BStr getBusinessFaxNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Fax numbers follow the same plain-string rule as the telephone properties.
        return (BStr)Automation.getDispatchProperty(this, "BusinessFaxNumber", paramArray, BStr.class);
    }

    public void setBusinessFaxNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The fax number is written as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessFaxNumber", paramArray);
    }

    /**
     * BusinessHomePage
     * 
     * @return BStr
     */
    public BStr getBusinessHomePage()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The home page is held as a string, and no URL parsing happens here.
        return (BStr)Automation.getDispatchProperty(this, "BusinessHomePage", paramArray, BStr.class);
    }

    public void setBusinessHomePage(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the string as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessHomePage", paramArray);
    }

    /**
     * BusinessTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getBusinessTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The main business number, separate from Business2TelephoneNumber above.
        return (BStr)Automation.getDispatchProperty(this, "BusinessTelephoneNumber", paramArray, BStr.class);
    }

    public void setBusinessTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only this one phone property.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessTelephoneNumber", paramArray);
    }

    /**
     * CallbackTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getCallbackTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Callback number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "CallbackTelephoneNumber", paramArray, BStr.class);
    }

    public void setCallbackTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the callback number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "CallbackTelephoneNumber", paramArray);
    }

    /**
     * CarTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getCarTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Car number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "CarTelephoneNumber", paramArray, BStr.class);
    }

    public void setCarTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the car number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "CarTelephoneNumber", paramArray);
    }

    /**
     * Children
     * 
     * @return BStr
     */
    public BStr getChildren()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // A single string, not a collection; any list of names inside it is not split here.
        return (BStr)Automation.getDispatchProperty(this, "Children", paramArray, BStr.class);
    }

    public void setChildren(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Replaces the whole string at once.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Children", paramArray);
    }

    /**
     * CompanyAndFullName
     * 
     * @return BStr
     */
    public BStr getCompanyAndFullName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only in this class: there is no setter for CompanyAndFullName.
        return (BStr)Automation.getDispatchProperty(this, "CompanyAndFullName", paramArray, BStr.class);
    }

    /**
     * CompanyLastFirstNoSpace
     * 
     * @return BStr
     */
    public BStr getCompanyLastFirstNoSpace()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, no setter.
        return (BStr)Automation.getDispatchProperty(this, "CompanyLastFirstNoSpace", paramArray, BStr.class);
    }

    /**
     * CompanyLastFirstSpaceOnly
     * 
     * @return BStr
     */
    public BStr getCompanyLastFirstSpaceOnly()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, no setter.
        return (BStr)Automation.getDispatchProperty(this, "CompanyLastFirstSpaceOnly", paramArray, BStr.class);
    }

    /**
     * CompanyMainTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getCompanyMainTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Company main number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "CompanyMainTelephoneNumber", paramArray, BStr.class);
    }

    public void setCompanyMainTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the company main number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "CompanyMainTelephoneNumber", paramArray);
    }

    /**
     * CompanyName
     * 
     * @return BStr
     */
    public BStr getCompanyName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a plain string.
        return (BStr)Automation.getDispatchProperty(this, "CompanyName", paramArray, BStr.class);
    }

    public void setCompanyName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writing CompanyName here does not update any of the read-only combined name properties
        // on the Java side; those are only ever read back from the server.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "CompanyName", paramArray);
    }

    /**
     * ComputerNetworkName
     * 
     * @return BStr
     */
    public BStr getComputerNetworkName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "ComputerNetworkName", paramArray, BStr.class);
    }

    public void setComputerNetworkName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the network name string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "ComputerNetworkName", paramArray);
    }

    /**
     * CustomerID
     * 
     * @return BStr
     */
    public BStr getCustomerID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Customer id is a string, and no format is enforced here.
        return (BStr)Automation.getDispatchProperty(this, "CustomerID", paramArray, BStr.class);
    }

    public void setCustomerID(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the id as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "CustomerID", paramArray);
    }

    /**
     * Department
     * 
     * @return BStr
     */
    public BStr getDepartment()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Department", paramArray, BStr.class);
    }

    public void setDepartment(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the department string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Department", paramArray);
    }

    /**
     * Email1Address
     * 
     * @return BStr
     */
    public BStr getEmail1Address()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Email slots one to three each offer address, address type, display name and entry id
        // properties, and each one is sent to the server separately.
        return (BStr)Automation.getDispatchProperty(this, "Email1Address", paramArray, BStr.class);
    }

    public void setEmail1Address(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // No setter here updates more than one of a slot's properties, so a change of address and
        // a change of type are two separate calls.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email1Address", paramArray);
    }

    /**
     * Email1AddressType
     * 
     * @return BStr
     */
    public BStr getEmail1AddressType()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Address type for slot one, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Email1AddressType", paramArray, BStr.class);
    }

    public void setEmail1AddressType(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the type for slot one.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email1AddressType", paramArray);
    }

    /**
     * Email1DisplayName
     * 
     * @return BStr
     */
    public BStr getEmail1DisplayName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The matching setter is not next to this getter but near the end of the class, after
        // setMarkForDownload.
        return (BStr)Automation.getDispatchProperty(this, "Email1DisplayName", paramArray, BStr.class);
    }

    /**
     * Email1EntryID
     * 
     * @return BStr
     */
    public BStr getEmail1EntryID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only: the class offers no setter for any email entry id.
        return (BStr)Automation.getDispatchProperty(this, "Email1EntryID", paramArray, BStr.class);
    }

    /**
     * Email2Address
     * 
     * @return BStr
     */
    public BStr getEmail2Address()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Slot two address, read independently of slot one.
        return (BStr)Automation.getDispatchProperty(this, "Email2Address", paramArray, BStr.class);
    }

    public void setEmail2Address(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the slot two address.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email2Address", paramArray);
    }

    /**
     * Email2AddressType
     * 
     * @return BStr
     */
    public BStr getEmail2AddressType()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Address type for slot two.
        return (BStr)Automation.getDispatchProperty(this, "Email2AddressType", paramArray, BStr.class);
    }

    public void setEmail2AddressType(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the type for slot two.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email2AddressType", paramArray);
    }

    /**
     * Email2DisplayName
     * 
     * @return BStr
     */
    public BStr getEmail2DisplayName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Its setter also sits near the end of the class, beside the one for slot one.
        return (BStr)Automation.getDispatchProperty(this, "Email2DisplayName", paramArray, BStr.class);
    }

    /**
     * Email2EntryID
     * 
     * @return BStr
     */
    public BStr getEmail2EntryID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, like the other entry ids.
        return (BStr)Automation.getDispatchProperty(this, "Email2EntryID", paramArray, BStr.class);
    }

    /**
     * Email3Address
     * 
     * @return BStr
     */
    public BStr getEmail3Address()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Slot three address.
        return (BStr)Automation.getDispatchProperty(this, "Email3Address", paramArray, BStr.class);
    }

    public void setEmail3Address(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the slot three address.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email3Address", paramArray);
    }

    /**
     * Email3AddressType
     * 
     * @return BStr
     */
    public BStr getEmail3AddressType()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Address type for slot three.
        return (BStr)Automation.getDispatchProperty(this, "Email3AddressType", paramArray, BStr.class);
    }

    public void setEmail3AddressType(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the type for slot three.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email3AddressType", paramArray);
    }

    /**
     * Email3DisplayName
     * 
     * @return BStr
     */
    public BStr getEmail3DisplayName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Its setter is grouped with the other display name setters near the end of the class.
        return (BStr)Automation.getDispatchProperty(this, "Email3DisplayName", paramArray, BStr.class);
    }

    /**
     * Email3EntryID
     * 
     * @return BStr
     */
    public BStr getEmail3EntryID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only; this is the last of the three email entry ids.
        return (BStr)Automation.getDispatchProperty(this, "Email3EntryID", paramArray, BStr.class);
    }

    /**
     * FileAs
     * 
     * @return BStr
     */
    public BStr getFileAs()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "FileAs", paramArray, BStr.class);
    }

    public void setFileAs(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the FileAs string as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "FileAs", paramArray);
    }

    /**
     * FirstName
     * 
     * @return BStr
     */
    public BStr getFirstName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "FirstName", paramArray, BStr.class);
    }

    public void setFirstName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only FirstName; the full name and the combined name properties are not touched by
        // this class.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "FirstName", paramArray);
    }

    /**
     * FTPSite
     * 
     * @return BStr
     */
    public BStr getFTPSite()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "FTPSite", paramArray, BStr.class);
    }

    public void setFTPSite(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the site string; it is not checked here.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "FTPSite", paramArray);
    }

    /**
     * FullName
     * 
     * @return BStr
     */
    public BStr getFullName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "FullName", paramArray, BStr.class);
    }

    public void setFullName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes FullName as one string, with no splitting into first, middle or last name on the
        // Java side.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "FullName", paramArray);
    }

    /**
     * FullNameAndCompany
     * 
     * @return BStr
     */
    public BStr getFullNameAndCompany()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "FullNameAndCompany", paramArray, BStr.class);
    }

    /**
     * Gender
     * 
     * @return OlGender
     */
    public OlGender getGender()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlGender enum wrapper.
        return (OlGender)Automation.getDispatchProperty(this, "Gender", paramArray, OlGender.class);
    }

    public void setGender(OlGender x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The enum is placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Gender", paramArray);
    }

    /**
     * GovernmentIDNumber
     * 
     * @return BStr
     */
    public BStr getGovernmentIDNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // An id number held as a string, not a number.
        return (BStr)Automation.getDispatchProperty(this, "GovernmentIDNumber", paramArray, BStr.class);
    }

    public void setGovernmentIDNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the id as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "GovernmentIDNumber", paramArray);
    }

    /**
     * Hobby
     * 
     * @return BStr
     */
    public BStr getHobby()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Hobby", paramArray, BStr.class);
    }

    public void setHobby(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the hobby string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Hobby", paramArray);
    }

    /**
     * Home2TelephoneNumber
     * 
     * @return BStr
     */
    public BStr getHome2TelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Second home number, separate from HomeTelephoneNumber below.
        return (BStr)Automation.getDispatchProperty(this, "Home2TelephoneNumber", paramArray, BStr.class);
    }

    public void setHome2TelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only this phone property.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Home2TelephoneNumber", paramArray);
    }

    /**
     * HomeAddress
     * 
     * @return BStr
     */
    public BStr getHomeAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The full home address string, with city, country, postal code, post office box, state
        // and street as separate properties after it.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddress", paramArray, BStr.class);
    }

    public void setHomeAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the full home address string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddress", paramArray);
    }

    /**
     * HomeAddressCity
     * 
     * @return BStr
     */
    public BStr getHomeAddressCity()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // City component of the home address.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressCity", paramArray, BStr.class);
    }

    public void setHomeAddressCity(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the city.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressCity", paramArray);
    }

    /**
     * HomeAddressCountry
     * 
     * @return BStr
     */
    public BStr getHomeAddressCountry()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Country component of the home address.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressCountry", paramArray, BStr.class);
    }

    public void setHomeAddressCountry(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the country.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressCountry", paramArray);
    }

    /**
     * HomeAddressPostalCode
     * 
     * @return BStr
     */
    public BStr getHomeAddressPostalCode()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Postal code as a string.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressPostalCode", paramArray, BStr.class);
    }

    public void setHomeAddressPostalCode(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the postal code.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressPostalCode", paramArray);
    }

    /**
     * HomeAddressPostOfficeBox
     * 
     * @return BStr
     */
    public BStr getHomeAddressPostOfficeBox()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Post office box component.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressPostOfficeBox", paramArray, BStr.class);
    }

    public void setHomeAddressPostOfficeBox(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the post office box.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressPostOfficeBox", paramArray);
    }

    /**
     * HomeAddressState
     * 
     * @return BStr
     */
    public BStr getHomeAddressState()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // State component.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressState", paramArray, BStr.class);
    }

    public void setHomeAddressState(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the state.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressState", paramArray);
    }

    /**
     * HomeAddressStreet
     * 
     * @return BStr
     */
    public BStr getHomeAddressStreet()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Street component.
        return (BStr)Automation.getDispatchProperty(this, "HomeAddressStreet", paramArray, BStr.class);
    }

    public void setHomeAddressStreet(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the street.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeAddressStreet", paramArray);
    }

    /**
     * HomeFaxNumber
     * 
     * @return BStr
     */
    public BStr getHomeFaxNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Home fax, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "HomeFaxNumber", paramArray, BStr.class);
    }

    public void setHomeFaxNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the home fax.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeFaxNumber", paramArray);
    }

    /**
     * HomeTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getHomeTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Main home number.
        return (BStr)Automation.getDispatchProperty(this, "HomeTelephoneNumber", paramArray, BStr.class);
    }

    public void setHomeTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the main home number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "HomeTelephoneNumber", paramArray);
    }

    /**
     * Initials
     * 
     * @return BStr
     */
    public BStr getInitials()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Initials", paramArray, BStr.class);
    }

    public void setInitials(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the initials as given, with no derivation from the name fields here.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Initials", paramArray);
    }

    /**
     * InternetFreeBusyAddress
     * 
     * @return BStr
     */
    public BStr getInternetFreeBusyAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "InternetFreeBusyAddress", paramArray, BStr.class);
    }

    public void setInternetFreeBusyAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the address string without any parsing.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "InternetFreeBusyAddress", paramArray);
    }

    /**
     * ISDNNumber
     * 
     * @return BStr
     */
    public BStr getISDNNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "ISDNNumber", paramArray, BStr.class);
    }

    public void setISDNNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "ISDNNumber", paramArray);
    }

    /**
     * JobTitle
     * 
     * @return BStr
     */
    public BStr getJobTitle()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "JobTitle", paramArray, BStr.class);
    }

    public void setJobTitle(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the job title.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "JobTitle", paramArray);
    }

    /**
     * Journal
     * 
     * @return VariantBool
     */
    public VariantBool getJournal()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool.
        return (VariantBool)Automation.getDispatchProperty(this, "Journal", paramArray, VariantBool.class);
    }

    public void setJournal(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Forwards the VariantBool unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "Journal", paramArray);
    }

    /**
     * Language
     * 
     * @return BStr
     */
    public BStr getLanguage()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Language", paramArray, BStr.class);
    }

    public void setLanguage(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the language string as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Language", paramArray);
    }

    /**
     * LastFirstAndSuffix
     * 
     * @return BStr
     */
    public BStr getLastFirstAndSuffix()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstAndSuffix", paramArray, BStr.class);
    }

    /**
     * LastFirstNoSpace
     * 
     * @return BStr
     */
    public BStr getLastFirstNoSpace()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstNoSpace", paramArray, BStr.class);
    }

    /**
     * LastFirstNoSpaceCompany
     * 
     * @return BStr
     */
    public BStr getLastFirstNoSpaceCompany()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstNoSpaceCompany", paramArray, BStr.class);
    }

    /**
     * LastFirstSpaceOnly
     * 
     * @return BStr
     */
    public BStr getLastFirstSpaceOnly()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstSpaceOnly", paramArray, BStr.class);
    }

    /**
     * LastFirstSpaceOnlyCompany
     * 
     * @return BStr
     */
    public BStr getLastFirstSpaceOnlyCompany()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstSpaceOnlyCompany", paramArray, BStr.class);
    }

    /**
     * LastName
     * 
     * @return BStr
     */
    public BStr getLastName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "LastName", paramArray, BStr.class);
    }

    public void setLastName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only LastName; the read-only combined forms above are not changed from Java.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "LastName", paramArray);
    }

    /**
     * LastNameAndFirstName
     * 
     * @return BStr
     */
    public BStr getLastNameAndFirstName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastNameAndFirstName", paramArray, BStr.class);
    }

    /**
     * MailingAddress
     * 
     * @return BStr
     */
    public BStr getMailingAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The full mailing address, followed by its city, country, postal code, post office box,
        // state and street components.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddress", paramArray, BStr.class);
    }

    public void setMailingAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the full mailing address string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddress", paramArray);
    }

    /**
     * MailingAddressCity
     * 
     * @return BStr
     */
    public BStr getMailingAddressCity()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // City component of the mailing address.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressCity", paramArray, BStr.class);
    }

    public void setMailingAddressCity(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the city.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressCity", paramArray);
    }

    /**
     * MailingAddressCountry
     * 
     * @return BStr
     */
    public BStr getMailingAddressCountry()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Country component.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressCountry", paramArray, BStr.class);
    }

    public void setMailingAddressCountry(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the country.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressCountry", paramArray);
    }

    /**
     * MailingAddressPostalCode
     * 
     * @return BStr
     */
    public BStr getMailingAddressPostalCode()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Postal code as a string.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressPostalCode", paramArray, BStr.class);
    }

    public void setMailingAddressPostalCode(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the postal code.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressPostalCode", paramArray);
    }

    /**
     * MailingAddressPostOfficeBox
     * 
     * @return BStr
     */
    public BStr getMailingAddressPostOfficeBox()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Post office box component.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressPostOfficeBox", paramArray, BStr.class);
    }

    public void setMailingAddressPostOfficeBox(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the post office box.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressPostOfficeBox", paramArray);
    }

    /**
     * MailingAddressState
     * 
     * @return BStr
     */
    public BStr getMailingAddressState()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // State component.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressState", paramArray, BStr.class);
    }

    public void setMailingAddressState(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the state.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressState", paramArray);
    }

    /**
     * MailingAddressStreet
     * 
     * @return BStr
     */
    public BStr getMailingAddressStreet()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Street component.
        return (BStr)Automation.getDispatchProperty(this, "MailingAddressStreet", paramArray, BStr.class);
    }

    public void setMailingAddressStreet(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the street.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MailingAddressStreet", paramArray);
    }

    /**
     * ManagerName
     * 
     * @return BStr
     */
    public BStr getManagerName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "ManagerName", paramArray, BStr.class);
    }

    public void setManagerName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the manager name.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "ManagerName", paramArray);
    }

    /**
     * MiddleName
     * 
     * @return BStr
     */
    public BStr getMiddleName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "MiddleName", paramArray, BStr.class);
    }

    public void setMiddleName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only MiddleName.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MiddleName", paramArray);
    }

    /**
     * MobileTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getMobileTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Mobile number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "MobileTelephoneNumber", paramArray, BStr.class);
    }

    public void setMobileTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the mobile number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "MobileTelephoneNumber", paramArray);
    }

    /**
     * NetMeetingAlias
     * 
     * @return BStr
     */
    public BStr getNetMeetingAlias()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "NetMeetingAlias", paramArray, BStr.class);
    }

    public void setNetMeetingAlias(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the alias.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "NetMeetingAlias", paramArray);
    }

    /**
     * NetMeetingServer
     * 
     * @return BStr
     */
    public BStr getNetMeetingServer()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "NetMeetingServer", paramArray, BStr.class);
    }

    public void setNetMeetingServer(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the server string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "NetMeetingServer", paramArray);
    }

    /**
     * NickName
     * 
     * @return BStr
     */
    public BStr getNickName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "NickName", paramArray, BStr.class);
    }

    public void setNickName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the nickname.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "NickName", paramArray);
    }

    /**
     * OfficeLocation
     * 
     * @return BStr
     */
    public BStr getOfficeLocation()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "OfficeLocation", paramArray, BStr.class);
    }

    public void setOfficeLocation(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the office location.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OfficeLocation", paramArray);
    }

    /**
     * OrganizationalIDNumber
     * 
     * @return BStr
     */
    public BStr getOrganizationalIDNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Id number held as a string.
        return (BStr)Automation.getDispatchProperty(this, "OrganizationalIDNumber", paramArray, BStr.class);
    }

    public void setOrganizationalIDNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the id as given.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OrganizationalIDNumber", paramArray);
    }

    /**
     * OtherAddress
     * 
     * @return BStr
     */
    public BStr getOtherAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The full other address, followed by its city, country, postal code, post office box,
        // state and street components.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddress", paramArray, BStr.class);
    }

    public void setOtherAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the full other address string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddress", paramArray);
    }

    /**
     * OtherAddressCity
     * 
     * @return BStr
     */
    public BStr getOtherAddressCity()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // City component of the other address.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressCity", paramArray, BStr.class);
    }

    public void setOtherAddressCity(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the city.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressCity", paramArray);
    }

    /**
     * OtherAddressCountry
     * 
     * @return BStr
     */
    public BStr getOtherAddressCountry()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Country component.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressCountry", paramArray, BStr.class);
    }

    public void setOtherAddressCountry(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the country.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressCountry", paramArray);
    }

    /**
     * OtherAddressPostalCode
     * 
     * @return BStr
     */
    public BStr getOtherAddressPostalCode()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Postal code as a string.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressPostalCode", paramArray, BStr.class);
    }

    public void setOtherAddressPostalCode(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the postal code.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressPostalCode", paramArray);
    }

    /**
     * OtherAddressPostOfficeBox
     * 
     * @return BStr
     */
    public BStr getOtherAddressPostOfficeBox()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Post office box component.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressPostOfficeBox", paramArray, BStr.class);
    }

    public void setOtherAddressPostOfficeBox(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the post office box.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressPostOfficeBox", paramArray);
    }

    /**
     * OtherAddressState
     * 
     * @return BStr
     */
    public BStr getOtherAddressState()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // State component.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressState", paramArray, BStr.class);
    }

    public void setOtherAddressState(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the state.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressState", paramArray);
    }

    /**
     * OtherAddressStreet
     * 
     * @return BStr
     */
    public BStr getOtherAddressStreet()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Street component.
        return (BStr)Automation.getDispatchProperty(this, "OtherAddressStreet", paramArray, BStr.class);
    }

    public void setOtherAddressStreet(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only the street.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherAddressStreet", paramArray);
    }

    /**
     * OtherFaxNumber
     * 
     * @return BStr
     */
    public BStr getOtherFaxNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Other fax, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "OtherFaxNumber", paramArray, BStr.class);
    }

    public void setOtherFaxNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the other fax.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherFaxNumber", paramArray);
    }

    /**
     * OtherTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getOtherTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Other number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "OtherTelephoneNumber", paramArray, BStr.class);
    }

    public void setOtherTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the other number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "OtherTelephoneNumber", paramArray);
    }

    /**
     * PagerNumber
     * 
     * @return BStr
     */
    public BStr getPagerNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Pager number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "PagerNumber", paramArray, BStr.class);
    }

    public void setPagerNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the pager number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "PagerNumber", paramArray);
    }

    /**
     * PersonalHomePage
     * 
     * @return BStr
     */
    public BStr getPersonalHomePage()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "PersonalHomePage", paramArray, BStr.class);
    }

    public void setPersonalHomePage(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the home page string without checking it.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "PersonalHomePage", paramArray);
    }

    /**
     * PrimaryTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getPrimaryTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Primary number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "PrimaryTelephoneNumber", paramArray, BStr.class);
    }

    public void setPrimaryTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the primary number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "PrimaryTelephoneNumber", paramArray);
    }

    /**
     * Profession
     * 
     * @return BStr
     */
    public BStr getProfession()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Profession", paramArray, BStr.class);
    }

    public void setProfession(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the profession.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Profession", paramArray);
    }

    /**
     * RadioTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getRadioTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Radio number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "RadioTelephoneNumber", paramArray, BStr.class);
    }

    public void setRadioTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the radio number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "RadioTelephoneNumber", paramArray);
    }

    /**
     * ReferredBy
     * 
     * @return BStr
     */
    public BStr getReferredBy()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "ReferredBy", paramArray, BStr.class);
    }

    public void setReferredBy(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the ReferredBy string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "ReferredBy", paramArray);
    }

    /**
     * SelectedMailingAddress
     * 
     * @return OlMailingAddress
     */
    public OlMailingAddress getSelectedMailingAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlMailingAddress enum wrapper, which is distinct from the
        // MailingAddress string properties above.
        return (OlMailingAddress)Automation.getDispatchProperty(this, "SelectedMailingAddress", paramArray, OlMailingAddress.class);
    }

    public void setSelectedMailingAddress(OlMailingAddress x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The enum is placed in the array unchanged; no address string is written here.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "SelectedMailingAddress", paramArray);
    }

    /**
     * Spouse
     * 
     * @return BStr
     */
    public BStr getSpouse()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Spouse", paramArray, BStr.class);
    }

    public void setSpouse(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the spouse string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Spouse", paramArray);
    }

    /**
     * Suffix
     * 
     * @return BStr
     */
    public BStr getSuffix()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Suffix", paramArray, BStr.class);
    }

    public void setSuffix(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes only Suffix; the suffix-based combined name properties are read-only here.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Suffix", paramArray);
    }

    /**
     * TelexNumber
     * 
     * @return BStr
     */
    public BStr getTelexNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Telex number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "TelexNumber", paramArray, BStr.class);
    }

    public void setTelexNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the telex number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "TelexNumber", paramArray);
    }

    /**
     * Title
     * 
     * @return BStr
     */
    public BStr getTitle()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "Title", paramArray, BStr.class);
    }

    public void setTitle(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the title.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Title", paramArray);
    }

    /**
     * TTYTDDTelephoneNumber
     * 
     * @return BStr
     */
    public BStr getTTYTDDTelephoneNumber()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // TTYTDD number, read as a string.
        return (BStr)Automation.getDispatchProperty(this, "TTYTDDTelephoneNumber", paramArray, BStr.class);
    }

    public void setTTYTDDTelephoneNumber(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the number.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "TTYTDDTelephoneNumber", paramArray);
    }

    /**
     * User1
     * 
     * @return BStr
     */
    public BStr getUser1()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // User1 to User4 are four parallel free string properties, each read and written
        // separately.
        return (BStr)Automation.getDispatchProperty(this, "User1", paramArray, BStr.class);
    }

    public void setUser1(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes User1 only.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "User1", paramArray);
    }

    /**
     * User2
     * 
     * @return BStr
     */
    public BStr getUser2()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Second of the four user strings.
        return (BStr)Automation.getDispatchProperty(this, "User2", paramArray, BStr.class);
    }

    public void setUser2(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes User2 only.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "User2", paramArray);
    }

    /**
     * User3
     * 
     * @return BStr
     */
    public BStr getUser3()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Third of the four user strings.
        return (BStr)Automation.getDispatchProperty(this, "User3", paramArray, BStr.class);
    }

    public void setUser3(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes User3 only.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "User3", paramArray);
    }

    /**
     * User4
     * 
     * @return BStr
     */
    public BStr getUser4()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Last of the four user strings.
        return (BStr)Automation.getDispatchProperty(this, "User4", paramArray, BStr.class);
    }

    public void setUser4(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes User4 only.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "User4", paramArray);
    }

    /**
     * UserCertificate
     * 
     * @return BStr
     */
    public BStr getUserCertificate()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a BStr; no decoding is attempted here.
        return (BStr)Automation.getDispatchProperty(this, "UserCertificate", paramArray, BStr.class);
    }

    public void setUserCertificate(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the string as given, with null mapped to PTR_NULL.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "UserCertificate", paramArray);
    }

    /**
     * WebPage
     * 
     * @return BStr
     */
    public BStr getWebPage()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "WebPage", paramArray, BStr.class);
    }

    public void setWebPage(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the page string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "WebPage", paramArray);
    }

    /**
     * YomiCompanyName
     * 
     * @return BStr
     */
    public BStr getYomiCompanyName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "YomiCompanyName", paramArray, BStr.class);
    }

    public void setYomiCompanyName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the Yomi company name.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "YomiCompanyName", paramArray);
    }

    /**
     * YomiFirstName
     * 
     * @return BStr
     */
    public BStr getYomiFirstName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "YomiFirstName", paramArray, BStr.class);
    }

    public void setYomiFirstName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the Yomi first name.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "YomiFirstName", paramArray);
    }

    /**
     * YomiLastName
     * 
     * @return BStr
     */
    public BStr getYomiLastName()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "YomiLastName", paramArray, BStr.class);
    }

    public void setYomiLastName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the Yomi last name.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "YomiLastName", paramArray);
    }

    /**
     * Links
     * 
     * @return Links
     */
    public Links getLinks()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Wrapped as LinksImpl and has no setter in this class.
        return (Links)Automation.getDispatchProperty(this, "Links", paramArray, LinksImpl.class);
    }

    /**
     * ItemProperties
     * 
     * @return ItemProperties
     */
    public ItemProperties getItemProperties()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Wrapped as ItemPropertiesImpl. It is fetched fresh each call, like the other
        // collections.
        return (ItemProperties)Automation.getDispatchProperty(this, "ItemProperties", paramArray, ItemPropertiesImpl.class);
    }

    /**
     * LastFirstNoSpaceAndSuffix
     * 
     * @return BStr
     */
    public BStr getLastFirstNoSpaceAndSuffix()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "LastFirstNoSpaceAndSuffix", paramArray, BStr.class);
    }

    /**
     * DownloadState
     * 
     * @return OlDownloadState
     */
    public OlDownloadState getDownloadState()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlDownloadState enum wrapper and read-only here.
        return (OlDownloadState)Automation.getDispatchProperty(this, "DownloadState", paramArray, OlDownloadState.class);
    }

    /**
     * IMAddress
     * 
     * @return BStr
     */
    public BStr getIMAddress()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "IMAddress", paramArray, BStr.class);
    }

    public void setIMAddress(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the address string.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "IMAddress", paramArray);
    }

    /**
     * MarkForDownload
     * 
     * @return OlRemoteStatus
     */
    public OlRemoteStatus getMarkForDownload()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlRemoteStatus enum wrapper.
        return (OlRemoteStatus)Automation.getDispatchProperty(this, "MarkForDownload", paramArray, OlRemoteStatus.class);
    }

    public void setMarkForDownload(OlRemoteStatus x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The enum is placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "MarkForDownload", paramArray);
    }

   
    /**
     * Setter for the Email1DisplayName getter declared much earlier. It uses the same one-slot
     * array and null mapping as the setters next to their getters.
     */
    public void setEmail1DisplayName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // A null display name becomes PTR_NULL here too.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email1DisplayName", paramArray);
    }


    /**
     * Setter for the slot two display name.
     */
    public void setEmail2DisplayName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email2DisplayName", paramArray);
    }


    /**
     * Setter for the slot three display name; it completes the set of three display name setters.
     */
    public void setEmail3DisplayName(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "Email3DisplayName", paramArray);
    }

    /**
     * IsConflict
     * 
     * @return VariantBool
     */
    public VariantBool getIsConflict()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool and read-only.
        return (VariantBool)Automation.getDispatchProperty(this, "IsConflict", paramArray, VariantBool.class);
    }

    /**
     * AutoResolvedWinner
     * 
     * @return VariantBool
     */
    public VariantBool getAutoResolvedWinner()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool and read-only.
        return (VariantBool)Automation.getDispatchProperty(this, "AutoResolvedWinner", paramArray, VariantBool.class);
    }

    /**
     * Conflicts
     * 
     * @return Conflicts
     */
    public Conflicts getConflicts()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Wrapped as ConflictsImpl and has no setter here.
        return (Conflicts)Automation.getDispatchProperty(this, "Conflicts", paramArray, ConflictsImpl.class);
    }

    /**
     * HasPicture
     * 
     * @return VariantBool
     */
    public VariantBool getHasPicture()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only VariantBool. It is the property to query after addPicture or removePicture.
        return (VariantBool)Automation.getDispatchProperty(this, "HasPicture", paramArray, VariantBool.class);
    }

    /**
     * PropertyAccessor
     * 
     * @return _PropertyAccessor
     */
    public _PropertyAccessor getPropertyAccessor()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Wrapped as _PropertyAccessorImpl and fetched fresh on each call.
        return (_PropertyAccessor)Automation.getDispatchProperty(this, "PropertyAccessor", paramArray, _PropertyAccessorImpl.class);
    }

    /**
     * TaskSubject
     * 
     * @return BStr
     */
    public BStr getTaskSubject()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string.
        return (BStr)Automation.getDispatchProperty(this, "TaskSubject", paramArray, BStr.class);
    }

    public void setTaskSubject(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the task subject, which is a separate property from Subject above.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "TaskSubject", paramArray);
    }

    /**
     * TaskDueDate
     * 
     * @return Date
     */
    public Date getTaskDueDate()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "TaskDueDate", paramArray, Date.class);
    }

    public void setTaskDueDate(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Date wrapper placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "TaskDueDate", paramArray);
    }

    /**
     * TaskStartDate
     * 
     * @return Date
     */
    public Date getTaskStartDate()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "TaskStartDate", paramArray, Date.class);
    }

    public void setTaskStartDate(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Sets the start date independently of the due date; no ordering between the two is
        // checked here.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "TaskStartDate", paramArray);
    }

    /**
     * TaskCompletedDate
     * 
     * @return Date
     */
    public Date getTaskCompletedDate()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "TaskCompletedDate", paramArray, Date.class);
    }

    public void setTaskCompletedDate(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Date wrapper placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "TaskCompletedDate", paramArray);
    }

    /**
     * ToDoTaskOrdinal
     * 
     * @return Date
     */
    public Date getToDoTaskOrdinal()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read with Date.class, so the value is converted into the library Date wrapper like the
        // task dates.
        return (Date)Automation.getDispatchProperty(this, "ToDoTaskOrdinal", paramArray, Date.class);
    }

    public void setToDoTaskOrdinal(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes a Date wrapper unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "ToDoTaskOrdinal", paramArray);
    }

    /**
     * ReminderOverrideDefault
     * 
     * @return VariantBool
     */
    public VariantBool getReminderOverrideDefault()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool.
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderOverrideDefault", paramArray, VariantBool.class);
    }

    public void setReminderOverrideDefault(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // VariantBool placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "ReminderOverrideDefault", paramArray);
    }

    /**
     * ReminderPlaySound
     * 
     * @return VariantBool
     */
    public VariantBool getReminderPlaySound()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool.
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderPlaySound", paramArray, VariantBool.class);
    }

    public void setReminderPlaySound(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // VariantBool forwarded unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "ReminderPlaySound", paramArray);
    }

    /**
     * ReminderSet
     * 
     * @return VariantBool
     */
    public VariantBool getReminderSet()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as VariantBool.
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderSet", paramArray, VariantBool.class);
    }

    public void setReminderSet(VariantBool x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Forwards the flag without checking whether ReminderTime is set.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "ReminderSet", paramArray);
    }

    /**
     * ReminderSoundFile
     * 
     * @return BStr
     */
    public BStr getReminderSoundFile()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a string path.
        return (BStr)Automation.getDispatchProperty(this, "ReminderSoundFile", paramArray, BStr.class);
    }

    public void setReminderSoundFile(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the path string only; the file is not checked on the Java side.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "ReminderSoundFile", paramArray);
    }

    /**
     * ReminderTime
     * 
     * @return Date
     */
    public Date getReminderTime()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the library Date wrapper.
        return (Date)Automation.getDispatchProperty(this, "ReminderTime", paramArray, Date.class);
    }

    public void setReminderTime(Date x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Date wrapper placed in the array unchanged.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "ReminderTime", paramArray);
    }

    /**
     * IsMarkedAsTask
     * 
     * @return VariantBool
     */
    public VariantBool getIsMarkedAsTask()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only VariantBool, with no setter. markAsTask and clearTaskFlag are the members in
        // this class that act on the task flag.
        return (VariantBool)Automation.getDispatchProperty(this, "IsMarkedAsTask", paramArray, VariantBool.class);
    }

    /**
     * BusinessCardLayoutXml
     * 
     * @return BStr
     */
    public BStr getBusinessCardLayoutXml()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read as a BStr; the XML inside it is not parsed here.
        return (BStr)Automation.getDispatchProperty(this, "BusinessCardLayoutXml", paramArray, BStr.class);
    }

    public void setBusinessCardLayoutXml(BStr x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // Writes the layout string as given; no XML validation happens before it is sent.
        paramArray[0] = x != null ? (Parameter)x : PTR_NULL;
        Automation.setDispatchProperty(this, "BusinessCardLayoutXml", paramArray);
    }

    /**
     * BusinessCardType
     * 
     * @return OlBusinessCardType
     */
    public OlBusinessCardType getBusinessCardType()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Converted into the OlBusinessCardType enum wrapper and read-only here.
        return (OlBusinessCardType)Automation.getDispatchProperty(this, "BusinessCardType", paramArray, OlBusinessCardType.class);
    }

    /**
     * ConversationID
     * 
     * @return BStr
     */
    public BStr getConversationID()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // Read-only string, with no setter.
        return (BStr)Automation.getDispatchProperty(this, "ConversationID", paramArray, BStr.class);
    }

    /**
     * RTFBody
     * 
     * @return Variant
     */
    public Variant getRTFBody()
        throws ComException
    {
        Parameter paramArray[] = new Parameter[0];
        // The only property in this class read with Variant.class, so the caller must inspect the
        // Variant's type before using its content.
        return (Variant)Automation.getDispatchProperty(this, "RTFBody", paramArray, Variant.class);
    }

    public void setRTFBody(Variant x)
        throws ComException
    {
        Parameter paramArray[] = new Parameter[1];
        // The Variant is forwarded as built by the caller, so its type decides what the server
        // receives.
        paramArray[0] = x;
        Automation.setDispatchProperty(this, "RTFBody", paramArray);
    }

    public IID getIID()
    {
        // Returns the shared static IID built from INTERFACE_IDENTIFIER, so library code can ask
        // which interface this wrapper stands for.
        return _iid;
    }

    public Object clone() {
        // Builds a new wrapper by passing this object to one of the constructors above, so the
        // clone refers to the same COM object. No contact property is read or duplicated here.
        return new _ContactItemImpl(this);
    }
}

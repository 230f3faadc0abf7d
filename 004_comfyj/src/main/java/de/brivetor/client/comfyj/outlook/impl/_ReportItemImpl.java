/*
 * Wraps one Outlook report item COM object so Java code can call it through late-bound IDispatch
 * calls by member name. Each action and accessor builds a Parameter array and hands it to
 * Automation: actions go through invokeDispatch, property reads through getDispatchProperty, and
 * property writes through setDispatchProperty. The class argument passed with each read or call
 * decides what the result is wrapped in, such as BStr, Int32, an Ol enum or one of the *Impl
 * wrappers. No Java-side state exists beyond the interface pointer held by the IDispatchImpl base
 * and the static IID, so calls need no particular order. COM failures surface as ComException.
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
import de.brivetor.client.comfyj.outlook._ReportItem;

/**
 * <p>
 * Internal implementation class of the _ReportItem interface for a native COM object
 * represented by the IDispatch interface.
 *
 */
public class
        _ReportItemImpl extends IDispatchImpl
        implements _ReportItem
{
    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{00063026-0000-0000-C000-000000000046}";

    /**
     * Built once when the class loads, from the identifier string above, and shared by every
     * instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Constructs an instance with empty interface pointer.
     */
    public
    _ReportItemImpl()
    {
    }

    /**
     * <p>
     * Called internally by the wrapper classes.
     */
    protected
    _ReportItemImpl(IUnknownImpl pointer) throws ComException {
        // Attaches to an existing pointer instead of creating a native object; clone calls this
        // constructor with the current wrapper.
        super(pointer);
    }

    /**
     * Constructs an instance and references the COM object with the given IUnknown
     *
     * @param unknown the interface pointer to the COM object
     */
    public _ReportItemImpl(IUnknown unknown)
            throws ComException
    {
        // Accepts a general IUnknown rather than a dispatch pointer; any failure while attaching
        // surfaces as the declared ComException.
        super(unknown);
    }

    /**
     * Instantiates new COM object with the given class and context and references it
     *
     * @param clsid   Class Id of the COM object
     * @param clsCtx Class context
     */
    public _ReportItemImpl(CLSID clsid, ClsCtx clsCtx)
            throws ComException
    {
        // Creates a new native object of the given class instead of attaching to an existing one;
        // clsCtx picks the server kind (in-process, local or remote) as in standard COM
        // activation.
        super(clsid, clsCtx);
    }

    /**
     * Instantiates new COM object with the given class and context and references it
     *
     * @param clsid   Class Id of the COM object
     * @param outer  'this' pointer
     * @param clsCtx Class context
     */
    public _ReportItemImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx)
            throws ComException
    {
        // Same as the two-argument form, but also passes an outer object, so the new instance can
        // be created aggregated inside it under COM aggregation rules.
        super(clsid, outer, clsCtx);
    }

    /**
     * Sends Close with the save mode as its only argument; saveMode goes into the array as is,
     * with no PTR_NULL substitution, unlike the string and folder parameters elsewhere in this
     * class.
     */
    @Override
    public void
    close(OlInspectorClose saveMode)
            throws ComException
    {
        Automation.invokeDispatch(this, "Close",
                new Parameter[]{
                        saveMode
                },
                Void.TYPE);
    }

    @Override
    public IDispatch
    copy()
            throws ComException
    {
        // The Copy result is wrapped as a plain IDispatchImpl, not a _ReportItemImpl. To reach
        // report-item members, a caller has to build a _ReportItemImpl around it. This differs
        // from clone, which only makes a new Java wrapper.
        return ((IDispatch) Automation.invokeDispatch(this, "Copy",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public void
    delete()
            throws ComException
    {
        // Void.TYPE tells Automation that no return value is expected; no field changes on the
        // Java side after Delete, so this wrapper keeps its pointer.
        Automation.invokeDispatch(this, "Delete",
                new Parameter[]{
                },
                Void.TYPE);
    }

    @Override
    public void
    display(Variant modal)
            throws ComException
    {
        // The modal flag is a Variant, so the caller chooses its type; the overload below sends
        // the same member name with the slot left unspecified.
        Automation.invokeDispatch(this, "Display",
                new Parameter[]{
                        modal
                },
                Void.TYPE);
    }

    @Override
    public void
    display()
            throws ComException
    {
        // createUnspecifiedParameter fills the optional slot with a value COM treats as a missing
        // argument, so Display falls back to its own default rather than receiving an explicit
        // flag.
        Automation.invokeDispatch(this, "Display",
                new Parameter[]{
                        Variant.createUnspecifiedParameter()
                },
                Void.TYPE);
    }

    @Override
    public IDispatch
    move(MAPIFolder destFldr)
            throws ComException
    {
        // A null destination is sent as PTR_NULL, so the array never holds a Java null. Otherwise
        // the folder is cast to Parameter, which works only when the MAPIFolder object also
        // implements Parameter; if it does not, ClassCastException is thrown before any COM call.
        // The result comes back untyped as IDispatchImpl.
        return ((IDispatch) Automation.invokeDispatch(this, "Move",
                new Parameter[]{
                        destFldr == null ? PTR_NULL : (Parameter) destFldr
                },
                IDispatchImpl.class));
    }

    @Override
    public void
    printOut()
            throws ComException
    {
        Automation.invokeDispatch(this, "PrintOut",
                new Parameter[]{
                },
                Void.TYPE);
    }

    @Override
    public void
    save()
            throws ComException
    {
        Automation.invokeDispatch(this, "Save",
                new Parameter[]{
                },
                Void.TYPE);
    }

    @Override
    public void
    saveAs(BStr path, Variant type)
            throws ComException
    {
        // Arguments are positional, so path must stay first and type second. A null path becomes
        // PTR_NULL, while type is passed unchanged.
        Automation.invokeDispatch(this, "SaveAs",
                new Parameter[]{
                        path == null ? PTR_NULL : path,
                        type
                },
                Void.TYPE);
    }

    @Override
    public void
    saveAs(BStr path)
            throws ComException
    {
        // Still sends two parameters, with the type slot marked unspecified, so both overloads
        // call the same COM member with the same number of arguments.
        Automation.invokeDispatch(this, "SaveAs",
                new Parameter[]{
                        path == null ? PTR_NULL : path,
                        Variant.createUnspecifiedParameter()
                },
                Void.TYPE);
    }

    @Override
    public void
    showCategoriesDialog()
            throws ComException
    {
        Automation.invokeDispatch(this, "ShowCategoriesDialog",
                new Parameter[]{
                },
                Void.TYPE);
    }

    /**
     * Invoked as a method through invokeDispatch even though the Java name starts with get; the
     * returned pointer is wrapped in _ConversationImpl.
     */
    @Override
    public _Conversation
    getConversation()
            throws ComException
    {
        return ((_Conversation) Automation.invokeDispatch(this, "GetConversation",
                new Parameter[]{
                },
                _ConversationImpl.class));
    }

    @Override
    public _Application
    getApplication()
            throws ComException
    {
        // Property reads pass an empty argument array. The class argument, here _ApplicationImpl,
        // decides which wrapper holds the returned dispatch pointer.
        return ((_Application) Automation.getDispatchProperty(this, "Application",
                new Parameter[]{
                },
                _ApplicationImpl.class));
    }

    /**
     * Reads the COM property named Class. The Java name getClass cannot be used for this, because
     * Object.getClass is final.
     */
    @Override
    public OlObjectClass
    getClassProperty()
            throws ComException
    {
        return ((OlObjectClass) Automation.getDispatchProperty(this, "Class",
                new Parameter[]{
                },
                OlObjectClass.class));
    }

    @Override
    public _NameSpace
    getSession()
            throws ComException
    {
        return ((_NameSpace) Automation.getDispatchProperty(this, "Session",
                new Parameter[]{
                },
                _NameSpaceImpl.class));
    }

    @Override
    public IDispatch
    getParent()
            throws ComException
    {
        // The parent can be of more than one kind, so it is returned as an untyped IDispatchImpl
        // that callers must rewrap themselves.
        return ((IDispatch) Automation.getDispatchProperty(this, "Parent",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public Actions
    getActions()
            throws ComException
    {
        return ((Actions) Automation.getDispatchProperty(this, "Actions",
                new Parameter[]{
                },
                ActionsImpl.class));
    }

    @Override
    public Attachments
    getAttachments()
            throws ComException
    {
        return ((Attachments) Automation.getDispatchProperty(this, "Attachments",
                new Parameter[]{
                },
                AttachmentsImpl.class));
    }

    @Override
    public BStr
    getBillingInformation()
            throws ComException
    {
        // String properties come back as BStr values rather than java.lang.String; any conversion
        // is left to the caller.
        return ((BStr) Automation.getDispatchProperty(this, "BillingInformation",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setBillingInformation(BStr billingInformation)
            throws ComException
    {
        // Setters pass the new value as the sole argument to setDispatchProperty, and a null BStr
        // is sent as PTR_NULL. The enum and VariantBool setters further down pass their argument
        // unchanged.
        Automation.setDispatchProperty(this, "BillingInformation",
                new Parameter[]{
                        billingInformation == null ? PTR_NULL : billingInformation
                });
    }

    @Override
    public BStr
    getBody()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "Body",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setBody(BStr body)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Body",
                new Parameter[]{
                        body == null ? PTR_NULL : body
                });
    }

    @Override
    public BStr
    getCategories()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "Categories",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setCategories(BStr categories)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Categories",
                new Parameter[]{
                        categories == null ? PTR_NULL : categories
                });
    }

    @Override
    public BStr
    getCompanies()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "Companies",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setCompanies(BStr companies)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Companies",
                new Parameter[]{
                        companies == null ? PTR_NULL : companies
                });
    }

    @Override
    public BStr
    getConversationIndex()
            throws ComException
    {
        // Read-only here, like ConversationTopic, EntryID and the two time properties: this class
        // offers no setter for them.
        return ((BStr) Automation.getDispatchProperty(this, "ConversationIndex",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public BStr
    getConversationTopic()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "ConversationTopic",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public Date
    getCreationTime()
            throws ComException
    {
        // Date here is the COM date type from com.jniwrapper.win32.com.types, not java.util.Date.
        return ((Date) Automation.getDispatchProperty(this, "CreationTime",
                new Parameter[]{
                },
                Date.class));
    }

    @Override
    public BStr
    getEntryID()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "EntryID",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public FormDescription
    getFormDescription()
            throws ComException
    {
        return ((FormDescription) Automation.getDispatchProperty(this, "FormDescription",
                new Parameter[]{
                },
                FormDescriptionImpl.class));
    }

    @Override
    public _Inspector
    getGetInspector()
            throws ComException
    {
        // GetInspector is read as a property, unlike GetConversation, which is invoked as a
        // method; because Java getters add their own prefix, the name ends up as getGetInspector.
        return ((_Inspector) Automation.getDispatchProperty(this, "GetInspector",
                new Parameter[]{
                },
                _InspectorImpl.class));
    }

    @Override
    public OlImportance
    getImportance()
            throws ComException
    {
        return ((OlImportance) Automation.getDispatchProperty(this, "Importance",
                new Parameter[]{
                },
                OlImportance.class));
    }

    @Override
    public void
    setImportance(OlImportance importance)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Importance",
                new Parameter[]{
                        importance
                });
    }

    @Override
    public Date
    getLastModificationTime()
            throws ComException
    {
        return ((Date) Automation.getDispatchProperty(this, "LastModificationTime",
                new Parameter[]{
                },
                Date.class));
    }

    @Override
    public IUnknown
    getMAPIOBJECT()
            throws ComException
    {
        // Wrapped as IUnknownImpl rather than a dispatch wrapper, so the by-name calls used
        // throughout this class are not offered on the result.
        return ((IUnknown) Automation.getDispatchProperty(this, "MAPIOBJECT",
                new Parameter[]{
                },
                IUnknownImpl.class));
    }

    @Override
    public BStr
    getMessageClass()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "MessageClass",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setMessageClass(BStr messageClass)
            throws ComException
    {
        Automation.setDispatchProperty(this, "MessageClass",
                new Parameter[]{
                        messageClass == null ? PTR_NULL : messageClass
                });
    }

    @Override
    public BStr
    getMileage()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "Mileage",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setMileage(BStr mileage)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Mileage",
                new Parameter[]{
                        mileage == null ? PTR_NULL : mileage
                });
    }

    @Override
    public VariantBool
    getNoAging()
            throws ComException
    {
        // Boolean properties use VariantBool, the COM boolean type, both when read and when
        // written.
        return ((VariantBool) Automation.getDispatchProperty(this, "NoAging",
                new Parameter[]{
                },
                VariantBool.class));
    }

    @Override
    public void
    setNoAging(VariantBool noAging)
            throws ComException
    {
        Automation.setDispatchProperty(this, "NoAging",
                new Parameter[]{
                        noAging
                });
    }

    @Override
    public Int32
    getOutlookInternalVersion()
            throws ComException
    {
        // Numeric properties such as this one and Size come back as the library's Int32 wrapper,
        // not a Java int.
        return ((Int32) Automation.getDispatchProperty(this, "OutlookInternalVersion",
                new Parameter[]{
                },
                Int32.class));
    }

    @Override
    public BStr
    getOutlookVersion()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "OutlookVersion",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public VariantBool
    getSaved()
            throws ComException
    {
        // Read-only in this class; only the COM side changes it, for example through Save.
        return ((VariantBool) Automation.getDispatchProperty(this, "Saved",
                new Parameter[]{
                },
                VariantBool.class));
    }

    @Override
    public OlSensitivity
    getSensitivity()
            throws ComException
    {
        return ((OlSensitivity) Automation.getDispatchProperty(this, "Sensitivity",
                new Parameter[]{
                },
                OlSensitivity.class));
    }

    @Override
    public void
    setSensitivity(OlSensitivity sensitivity)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Sensitivity",
                new Parameter[]{
                        sensitivity
                });
    }

    @Override
    public Int32
    getSize()
            throws ComException
    {
        return ((Int32) Automation.getDispatchProperty(this, "Size",
                new Parameter[]{
                },
                Int32.class));
    }

    @Override
    public BStr
    getSubject()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "Subject",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public void
    setSubject(BStr subject)
            throws ComException
    {
        Automation.setDispatchProperty(this, "Subject",
                new Parameter[]{
                        subject == null ? PTR_NULL : subject
                });
    }

    @Override
    public VariantBool
    getUnRead()
            throws ComException
    {
        return ((VariantBool) Automation.getDispatchProperty(this, "UnRead",
                new Parameter[]{
                },
                VariantBool.class));
    }

    @Override
    public void
    setUnRead(VariantBool unRead)
            throws ComException
    {
        Automation.setDispatchProperty(this, "UnRead",
                new Parameter[]{
                        unRead
                });
    }

    @Override
    public UserProperties
    getUserProperties()
            throws ComException
    {
        return ((UserProperties) Automation.getDispatchProperty(this, "UserProperties",
                new Parameter[]{
                },
                UserPropertiesImpl.class));
    }

    @Override
    public Links
    getLinks()
            throws ComException
    {
        return ((Links) Automation.getDispatchProperty(this, "Links",
                new Parameter[]{
                },
                LinksImpl.class));
    }

    @Override
    public OlDownloadState
    getDownloadState()
            throws ComException
    {
        return ((OlDownloadState) Automation.getDispatchProperty(this, "DownloadState",
                new Parameter[]{
                },
                OlDownloadState.class));
    }

    @Override
    public ItemProperties
    getItemProperties()
            throws ComException
    {
        return ((ItemProperties) Automation.getDispatchProperty(this, "ItemProperties",
                new Parameter[]{
                },
                ItemPropertiesImpl.class));
    }

    @Override
    public OlRemoteStatus
    getMarkForDownload()
            throws ComException
    {
        // Enum-valued properties are read by passing the enum class itself, here OlRemoteStatus,
        // as the result type.
        return ((OlRemoteStatus) Automation.getDispatchProperty(this, "MarkForDownload",
                new Parameter[]{
                },
                OlRemoteStatus.class));
    }

    @Override
    public void
    setMarkForDownload(OlRemoteStatus markForDownload)
            throws ComException
    {
        Automation.setDispatchProperty(this, "MarkForDownload",
                new Parameter[]{
                        markForDownload
                });
    }

    @Override
    public VariantBool
    getIsConflict()
            throws ComException
    {
        return ((VariantBool) Automation.getDispatchProperty(this, "IsConflict",
                new Parameter[]{
                },
                VariantBool.class));
    }

    @Override
    public VariantBool
    getAutoResolvedWinner()
            throws ComException
    {
        return ((VariantBool) Automation.getDispatchProperty(this, "AutoResolvedWinner",
                new Parameter[]{
                },
                VariantBool.class));
    }

    @Override
    public Conflicts
    getConflicts()
            throws ComException
    {
        return ((Conflicts) Automation.getDispatchProperty(this, "Conflicts",
                new Parameter[]{
                },
                ConflictsImpl.class));
    }

    @Override
    public _PropertyAccessor
    getPropertyAccessor()
            throws ComException
    {
        return ((_PropertyAccessor) Automation.getDispatchProperty(this, "PropertyAccessor",
                new Parameter[]{
                },
                _PropertyAccessorImpl.class));
    }

    @Override
    public BStr
    getConversationID()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "ConversationID",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public BStr
    getRetentionPolicyName()
            throws ComException
    {
        return ((BStr) Automation.getDispatchProperty(this, "RetentionPolicyName",
                new Parameter[]{
                },
                BStr.class));
    }

    @Override
    public Date
    getRetentionExpirationDate()
            throws ComException
    {
        return ((Date) Automation.getDispatchProperty(this, "RetentionExpirationDate",
                new Parameter[]{
                },
                Date.class));
    }

    public IID
    getIID()
    {
        // Returns the static IID, so every instance reports the same identifier, whichever
        // constructor made it.
        return _iid;
    }

    /**
     * Returns a copy of this
     *
     * @return the copy of this
     */
    @Override
    public Object
    clone()
    {
        // Makes a second Java wrapper through the protected pointer constructor, passing this
        // instance. It does not call the COM Copy member, which copy does.
        return new _ReportItemImpl(this);
    }
}

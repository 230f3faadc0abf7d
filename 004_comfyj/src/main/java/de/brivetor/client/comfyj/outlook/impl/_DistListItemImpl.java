/*
 * Exposes a COM distribution-list item as a Java interface by forwarding every call through the
 * object's IDispatch interface using late binding. Each method names a member as a string and
 * passes it, with its arguments in a Parameter array, to Automation.invokeDispatch for actions, or
 * to getDispatchProperty and setDispatchProperty for properties. A misspelled member name
 * therefore fails only at run time, with a ComException. Returned objects are built as the class
 * given in the last argument and then cast to the matching interface. The class keeps no
 * per-instance state; all data lives in the COM object that the constructor attaches.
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
import de.brivetor.client.comfyj.outlook.OlMarkInterval;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRemoteStatus;
import de.brivetor.client.comfyj.outlook.OlSensitivity;
import de.brivetor.client.comfyj.outlook.Recipient;
import de.brivetor.client.comfyj.outlook.Recipients;
import de.brivetor.client.comfyj.outlook.UserProperties;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._Conversation;
import de.brivetor.client.comfyj.outlook._DistListItem;
import de.brivetor.client.comfyj.outlook._Inspector;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._PropertyAccessor;

/**
 * <p>Java class for ._DistListItem interface wrapper.</p>
 *
 *
 */
public class _DistListItemImpl extends IDispatchImpl implements _DistListItem
{
    /**
     * Holds the interface identifier in registry text form. _iid is parsed from it, and getIID
     * reports that parsed value.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063081-0000-0000-C000-000000000046}";
    /**
     * Parsed once, when the class is initialised, and shared by every instance. If the text were
     * malformed, the failure would surface at class load rather than on first use.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Passes nothing to the superclass. The other constructors either hand on an existing pointer
     * or name a class to instantiate.
     */
    public _DistListItemImpl()
    {
    }

    /**
     * Protected, so only subclasses and this package can wrap an existing IUnknownImpl directly.
     * Any ComException raised by the superclass propagates unchanged.
     */
    protected _DistListItemImpl(IUnknownImpl impl) throws ComException
    {
        super(impl);
    }

    /**
     * Wraps an interface pointer obtained elsewhere, such as one returned by another automation
     * call. All later dispatch calls go to that object.
     */
    public _DistListItemImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }

    /**
     * Creates a fresh COM object from its class identifier in the given execution context, instead
     * of attaching to an existing one.
     */
    public _DistListItemImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }

    /**
     * Same as the two-argument creation constructor, but also passes an IUnknownImpl to the
     * superclass unchanged.
     */
    public _DistListItemImpl(CLSID clsid, IUnknownImpl iunknownimpl, ClsCtx clsctx) throws ComException
    {
        super(clsid, iunknownimpl, clsctx);
    }

    /**
     * saveMode is placed in the array as is. Unlike string and object arguments elsewhere in this
     * class, a null is not replaced with PTR_NULL. The void.class return type tells the library
     * that no result is expected.
     */
    public void close(OlInspectorClose saveMode) throws ComException
    {
        Automation.invokeDispatch(this, "Close", new Parameter[] {
            saveMode
        }, void.class);
    }

    /**
     * The copy comes back as a plain IDispatchImpl rather than a typed item wrapper. A caller that
     * needs item members must wrap the returned pointer itself.
     */
    public IDispatch copy() throws ComException
    {
        return (IDispatch)Automation.invokeDispatch(this, "Copy", new Parameter[0], IDispatchImpl.class);
    }

    public void delete() throws ComException
    {
        Automation.invokeDispatch(this, "Delete", new Parameter[0], void.class);
    }

    /**
     * The caller supplies the optional argument explicitly as a Variant, so any value or
     * placeholder can be sent.
     */
    public void display(Variant modal) throws ComException
    {
        Automation.invokeDispatch(this, "Display", new Parameter[] {
            modal
        }, void.class);
    }

    /**
     * Sends an unspecified-parameter Variant, which tells the automation server that the optional
     * argument was omitted so its default applies. The array still holds exactly one element,
     * matching the other overload.
     */
    public void display() throws ComException
    {
        Automation.invokeDispatch(this, "Display", new Parameter[] {
            Variant.createUnspecifiedParameter()
        }, void.class);
    }

    /**
     * The conditional needs both branches to share a type, which is why the MAPIFolder is cast to
     * Parameter. A null folder becomes PTR_NULL, so the array never contains a Java null. The
     * moved item comes back as an untyped IDispatch.
     */
    public IDispatch move(MAPIFolder destinationFolder) throws ComException
    {
        return (IDispatch)Automation.invokeDispatch(this, "Move", new Parameter[] {
            destinationFolder == null ? PTR_NULL : (Parameter)destinationFolder
        }, IDispatchImpl.class);
    }

    public void printOut() throws ComException
    {
        Automation.invokeDispatch(this, "PrintOut", new Parameter[0], void.class);
    }

    public void save() throws ComException
    {
        Automation.invokeDispatch(this, "Save", new Parameter[0], void.class);
    }

    /**
     * Both arguments are passed positionally. A null path becomes PTR_NULL, while type goes
     * through unchanged. For example, saveAs(null, v) sends {PTR_NULL, v}.
     */
    public void saveAs(BStr path, Variant type) throws ComException
    {
        Automation.invokeDispatch(this, "SaveAs", new Parameter[] {
            path == null ? PTR_NULL : path, type
        }, void.class);
    }

    /**
     * Fills the omitted second argument with the unspecified placeholder, so saveAs(p) sends {p,
     * placeholder} and the server picks its default format. saveAs(null) sends {PTR_NULL,
     * placeholder}.
     */
    public void saveAs(BStr path) throws ComException
    {
        Automation.invokeDispatch(this, "SaveAs", new Parameter[] {
            path == null ? PTR_NULL : path, Variant.createUnspecifiedParameter()
        }, void.class);
    }

    /**
     * The whole Recipients collection is passed as one argument, with the same cast-and-PTR_NULL
     * pattern as move.
     */
    public void addMembers(Recipients recipients) throws ComException
    {
        Automation.invokeDispatch(this, "AddMembers", new Parameter[] {
            recipients == null ? PTR_NULL : (Parameter)recipients
        }, void.class);
    }

    /**
     * Mirrors addMembers, sending the same kind of collection to RemoveMembers.
     */
    public void removeMembers(Recipients recipients) throws ComException
    {
        Automation.invokeDispatch(this, "RemoveMembers", new Parameter[] {
            recipients == null ? PTR_NULL : (Parameter)recipients
        }, void.class);
    }

    /**
     * The index is forwarded untouched as an Int32. Whether counting starts at zero or one, and
     * what happens out of range, is decided by the server and reported as a ComException. The
     * result is built as a RecipientImpl.
     */
    public Recipient getMember(Int32 index) throws ComException
    {
        return (Recipient)Automation.invokeDispatch(this, "GetMember", new Parameter[] {
            index
        }, RecipientImpl.class);
    }

    /**
     * This invokes an action with no arguments and no result. Any dialog it shows belongs to the
     * server process, not to Java.
     */
    public void showCategoriesDialog() throws ComException
    {
        Automation.invokeDispatch(this, "ShowCategoriesDialog", new Parameter[0], void.class);
    }

    /**
     * Adds a single Recipient. A null recipient is sent as PTR_NULL, so the server receives a null
     * pointer rather than the call failing in Java.
     */
    public void addMember(Recipient recipient) throws ComException
    {
        Automation.invokeDispatch(this, "AddMember", new Parameter[] {
            recipient == null ? PTR_NULL : (Parameter)recipient
        }, void.class);
    }

    /**
     * Mirrors addMember for removal, with the same null handling.
     */
    public void removeMember(Recipient recipient) throws ComException
    {
        Automation.invokeDispatch(this, "RemoveMember", new Parameter[] {
            recipient == null ? PTR_NULL : (Parameter)recipient
        }, void.class);
    }

    /**
     * The interval value is passed as is, without null substitution.
     */
    public void markAsTask(OlMarkInterval markInterval) throws ComException
    {
        Automation.invokeDispatch(this, "MarkAsTask", new Parameter[] {
            markInterval
        }, void.class);
    }

    /**
     * This is a plain action call that takes no arguments.
     */
    public void clearTaskFlag() throws ComException
    {
        Automation.invokeDispatch(this, "ClearTaskFlag", new Parameter[0], void.class);
    }

    /**
     * Fetched with invokeDispatch because GetConversation is a method on the server. The getters
     * below use getDispatchProperty because they read properties.
     */
    public _Conversation getConversation() throws ComException
    {
        return (_Conversation)Automation.invokeDispatch(this, "GetConversation", new Parameter[0], _ConversationImpl.class);
    }

    /**
     * An empty Parameter array means the property is read without index arguments. The same
     * applies to every getter below.
     */
    public _Application getApplication() throws ComException
    {
        return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[0], _ApplicationImpl.class);
    }

    /**
     * Named getClassProperty because Object.getClass() is final and cannot be overridden by a
     * no-argument method called getClass. The value itself is read from the server's "Class"
     * property.
     */
    public OlObjectClass getClassProperty() throws ComException
    {
        return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[0], OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[0], _NameSpaceImpl.class);
    }

    /**
     * The parent's concrete type is not fixed here, so it is returned as a generic IDispatchImpl.
     */
    public IDispatch getParent() throws ComException
    {
        return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[0], IDispatchImpl.class);
    }

    public Actions getActions() throws ComException
    {
        return (Actions)Automation.getDispatchProperty(this, "Actions", new Parameter[0], ActionsImpl.class);
    }

    public Attachments getAttachments() throws ComException
    {
        return (Attachments)Automation.getDispatchProperty(this, "Attachments", new Parameter[0], AttachmentsImpl.class);
    }

    /**
     * String properties come back as BStr wrappers rather than java.lang.String.
     */
    public BStr getBillingInformation() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "BillingInformation", new Parameter[0], BStr.class);
    }

    /**
     * This is the setter pattern used for every BStr property in this class: a null argument is
     * replaced by PTR_NULL, and the one-element array carries the new value.
     */
    public void setBillingInformation(BStr billingInformation) throws ComException
    {
        Automation.setDispatchProperty(this, "BillingInformation", new Parameter[] {
            billingInformation == null ? PTR_NULL : billingInformation
        });
    }

    public BStr getBody() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Body", new Parameter[0], BStr.class);
    }

    public void setBody(BStr body) throws ComException
    {
        Automation.setDispatchProperty(this, "Body", new Parameter[] {
            body == null ? PTR_NULL : body
        });
    }

    public BStr getCategories() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Categories", new Parameter[0], BStr.class);
    }

    public void setCategories(BStr categories) throws ComException
    {
        Automation.setDispatchProperty(this, "Categories", new Parameter[] {
            categories == null ? PTR_NULL : categories
        });
    }

    public BStr getCompanies() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Companies", new Parameter[0], BStr.class);
    }

    public void setCompanies(BStr companies) throws ComException
    {
        Automation.setDispatchProperty(this, "Companies", new Parameter[] {
            companies == null ? PTR_NULL : companies
        });
    }

    /**
     * Read-only here, as this class has no matching setter. The same is true of ConversationTopic,
     * CreationTime and EntryID.
     */
    public BStr getConversationIndex() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "ConversationIndex", new Parameter[0], BStr.class);
    }

    public BStr getConversationTopic() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "ConversationTopic", new Parameter[0], BStr.class);
    }

    /**
     * Dates are returned in the COM Date wrapper type, not as java.util.Date.
     */
    public Date getCreationTime() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "CreationTime", new Parameter[0], Date.class);
    }

    public BStr getEntryID() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "EntryID", new Parameter[0], BStr.class);
    }

    public FormDescription getFormDescription() throws ComException
    {
        return (FormDescription)Automation.getDispatchProperty(this, "FormDescription", new Parameter[0], FormDescriptionImpl.class);
    }

    /**
     * The server's property is literally named "GetInspector", which explains the doubled prefix
     * in the Java name.
     */
    public _Inspector getGetInspector() throws ComException
    {
        return (_Inspector)Automation.getDispatchProperty(this, "GetInspector", new Parameter[0], _InspectorImpl.class);
    }

    public OlImportance getImportance() throws ComException
    {
        return (OlImportance)Automation.getDispatchProperty(this, "Importance", new Parameter[0], OlImportance.class);
    }

    /**
     * Enumeration-typed setters such as this one pass the value straight into the array, with no
     * PTR_NULL substitution.
     */
    public void setImportance(OlImportance importance) throws ComException
    {
        Automation.setDispatchProperty(this, "Importance", new Parameter[] {
            importance
        });
    }

    public Date getLastModificationTime() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "LastModificationTime", new Parameter[0], Date.class);
    }

    /**
     * Returns the raw underlying object as a bare IUnknownImpl. No typed wrapper is applied,
     * because no interface is implied.
     */
    public IUnknown getMAPIOBJECT() throws ComException
    {
        return (IUnknown)Automation.getDispatchProperty(this, "MAPIOBJECT", new Parameter[0], IUnknownImpl.class);
    }

    public BStr getMessageClass() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "MessageClass", new Parameter[0], BStr.class);
    }

    /**
     * Follows the BStr setter pattern. The value written is whatever the caller supplies; nothing
     * is validated in Java.
     */
    public void setMessageClass(BStr messageClass) throws ComException
    {
        Automation.setDispatchProperty(this, "MessageClass", new Parameter[] {
            messageClass == null ? PTR_NULL : messageClass
        });
    }

    public BStr getMileage() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Mileage", new Parameter[0], BStr.class);
    }

    public void setMileage(BStr mileage) throws ComException
    {
        Automation.setDispatchProperty(this, "Mileage", new Parameter[] {
            mileage == null ? PTR_NULL : mileage
        });
    }

    /**
     * Booleans travel as VariantBool, the automation boolean type, rather than Java boolean.
     */
    public VariantBool getNoAging() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "NoAging", new Parameter[0], VariantBool.class);
    }

    /**
     * A VariantBool argument is not null-checked before dispatch.
     */
    public void setNoAging(VariantBool noAging) throws ComException
    {
        Automation.setDispatchProperty(this, "NoAging", new Parameter[] {
            noAging
        });
    }

    /**
     * Read-only, since this class has no setter. It returns the Int32 wrapper, not a Java int.
     */
    public Int32 getOutlookInternalVersion() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "OutlookInternalVersion", new Parameter[0], Int32.class);
    }

    public BStr getOutlookVersion() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "OutlookVersion", new Parameter[0], BStr.class);
    }

    /**
     * Read-only here. This getter reports the server's saved flag, while save() is the action that
     * writes the item.
     */
    public VariantBool getSaved() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "Saved", new Parameter[0], VariantBool.class);
    }

    public OlSensitivity getSensitivity() throws ComException
    {
        return (OlSensitivity)Automation.getDispatchProperty(this, "Sensitivity", new Parameter[0], OlSensitivity.class);
    }

    public void setSensitivity(OlSensitivity sensitivity) throws ComException
    {
        Automation.setDispatchProperty(this, "Sensitivity", new Parameter[] {
            sensitivity
        });
    }

    /**
     * This is a read-only integer property in the Int32 wrapper.
     */
    public Int32 getSize() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "Size", new Parameter[0], Int32.class);
    }

    public BStr getSubject() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Subject", new Parameter[0], BStr.class);
    }

    /**
     * Follows the BStr setter pattern, with null sent as PTR_NULL.
     */
    public void setSubject(BStr subject) throws ComException
    {
        Automation.setDispatchProperty(this, "Subject", new Parameter[] {
            subject == null ? PTR_NULL : subject
        });
    }

    public VariantBool getUnRead() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "UnRead", new Parameter[0], VariantBool.class);
    }

    public void setUnRead(VariantBool unRead) throws ComException
    {
        Automation.setDispatchProperty(this, "UnRead", new Parameter[] {
            unRead
        });
    }

    /**
     * The collection is built as a UserPropertiesImpl so that callers get its typed interface.
     */
    public UserProperties getUserProperties() throws ComException
    {
        return (UserProperties)Automation.getDispatchProperty(this, "UserProperties", new Parameter[0], UserPropertiesImpl.class);
    }

    public BStr getDLName() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "DLName", new Parameter[0], BStr.class);
    }

    /**
     * Follows the BStr setter pattern for the list's display name.
     */
    public void setDLName(BStr dlName) throws ComException
    {
        Automation.setDispatchProperty(this, "DLName", new Parameter[] {
            dlName == null ? PTR_NULL : dlName
        });
    }

    /**
     * This is an Int32 count read directly from the server. It can serve as the bound when
     * iterating with getMember.
     */
    public Int32 getMemberCount() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "MemberCount", new Parameter[0], Int32.class);
    }

    /**
     * This is a read-only Int32 with no setter in this class.
     */
    public Int32 getCheckSum() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "CheckSum", new Parameter[0], Int32.class);
    }

    /**
     * Returned as an untyped Variant, so the caller must inspect what it holds before using it.
     */
    public Variant getMembers() throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "Members", new Parameter[0], Variant.class);
    }

    /**
     * The Variant is passed unchanged, and its content and type are left entirely to the caller.
     */
    public void setMembers(Variant members) throws ComException
    {
        Automation.setDispatchProperty(this, "Members", new Parameter[] {
            members
        });
    }

    /**
     * This is another Variant-typed property, handled like Members with a getter and a setter.
     */
    public Variant getOneOffMembers() throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "OneOffMembers", new Parameter[0], Variant.class);
    }

    /**
     * Passed unchanged, like setMembers.
     */
    public void setOneOffMembers(Variant oneOffMembers) throws ComException
    {
        Automation.setDispatchProperty(this, "OneOffMembers", new Parameter[] {
            oneOffMembers
        });
    }

    /**
     * Built as LinksImpl to give the collection its typed interface.
     */
    public Links getLinks() throws ComException
    {
        return (Links)Automation.getDispatchProperty(this, "Links", new Parameter[0], LinksImpl.class);
    }

    /**
     * This is an enumeration-typed, read-only property.
     */
    public OlDownloadState getDownloadState() throws ComException
    {
        return (OlDownloadState)Automation.getDispatchProperty(this, "DownloadState", new Parameter[0], OlDownloadState.class);
    }

    public ItemProperties getItemProperties() throws ComException
    {
        return (ItemProperties)Automation.getDispatchProperty(this, "ItemProperties", new Parameter[0], ItemPropertiesImpl.class);
    }

    public OlRemoteStatus getMarkForDownload() throws ComException
    {
        return (OlRemoteStatus)Automation.getDispatchProperty(this, "MarkForDownload", new Parameter[0], OlRemoteStatus.class);
    }

    /**
     * The enumeration value is sent as is, following the same pattern as setImportance.
     */
    public void setMarkForDownload(OlRemoteStatus markForDownloadRemoteStatus) throws ComException
    {
        Automation.setDispatchProperty(this, "MarkForDownload", new Parameter[] {
            markForDownloadRemoteStatus
        });
    }

    /**
     * This is a read-only VariantBool with no setter here; AutoResolvedWinner below works the same
     * way.
     */
    public VariantBool getIsConflict() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "IsConflict", new Parameter[0], VariantBool.class);
    }

    public VariantBool getAutoResolvedWinner() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "AutoResolvedWinner", new Parameter[0], VariantBool.class);
    }

    /**
     * Built as ConflictsImpl, following the same typed-collection pattern as Links.
     */
    public Conflicts getConflicts() throws ComException
    {
        return (Conflicts)Automation.getDispatchProperty(this, "Conflicts", new Parameter[0], ConflictsImpl.class);
    }

    /**
     * Built as _PropertyAccessorImpl so that callers get the typed accessor interface.
     */
    public _PropertyAccessor getPropertyAccessor() throws ComException
    {
        return (_PropertyAccessor)Automation.getDispatchProperty(this, "PropertyAccessor", new Parameter[0], _PropertyAccessorImpl.class);
    }

    public BStr getTaskSubject() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "TaskSubject", new Parameter[0], BStr.class);
    }

    /**
     * This is the BStr setter pattern, with null sent as PTR_NULL.
     */
    public void setTaskSubject(BStr taskSubject) throws ComException
    {
        Automation.setDispatchProperty(this, "TaskSubject", new Parameter[] {
            taskSubject == null ? PTR_NULL : taskSubject
        });
    }

    public Date getTaskDueDate() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "TaskDueDate", new Parameter[0], Date.class);
    }

    /**
     * Date setters pass their value straight through, with no null substitution.
     */
    public void setTaskDueDate(Date taskDueDate) throws ComException
    {
        Automation.setDispatchProperty(this, "TaskDueDate", new Parameter[] {
            taskDueDate
        });
    }

    public Date getTaskStartDate() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "TaskStartDate", new Parameter[0], Date.class);
    }

    /**
     * This follows the same Date pattern as setTaskDueDate.
     */
    public void setTaskStartDate(Date taskStartDate) throws ComException
    {
        Automation.setDispatchProperty(this, "TaskStartDate", new Parameter[] {
            taskStartDate
        });
    }

    public Date getTaskCompletedDate() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "TaskCompletedDate", new Parameter[0], Date.class);
    }

    /**
     * This is another Date setter handled the same way.
     */
    public void setTaskCompletedDate(Date taskCompletedDate) throws ComException
    {
        Automation.setDispatchProperty(this, "TaskCompletedDate", new Parameter[] {
            taskCompletedDate
        });
    }

    /**
     * The value is typed as Date both here and in its setter. Java imposes no further constraint
     * on it.
     */
    public Date getToDoTaskOrdinal() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[0], Date.class);
    }

    /**
     * Passed through unchanged, as with the other Date setters.
     */
    public void setToDoTaskOrdinal(Date toDoTaskOrdinal) throws ComException
    {
        Automation.setDispatchProperty(this, "ToDoTaskOrdinal", new Parameter[] {
            toDoTaskOrdinal
        });
    }

    public VariantBool getReminderOverrideDefault() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderOverrideDefault", new Parameter[0], VariantBool.class);
    }

    /**
     * This VariantBool setter forwards the value untouched.
     */
    public void setReminderOverrideDefault(VariantBool reminderOverrideDefault) throws ComException
    {
        Automation.setDispatchProperty(this, "ReminderOverrideDefault", new Parameter[] {
            reminderOverrideDefault
        });
    }

    public VariantBool getReminderPlaySound() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderPlaySound", new Parameter[0], VariantBool.class);
    }

    /**
     * Another VariantBool setter, forwarded the same way.
     */
    public void setReminderPlaySound(VariantBool reminderPlaySound) throws ComException
    {
        Automation.setDispatchProperty(this, "ReminderPlaySound", new Parameter[] {
            reminderPlaySound
        });
    }

    public VariantBool getReminderSet() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "ReminderSet", new Parameter[0], VariantBool.class);
    }

    /**
     * Another VariantBool setter, forwarded the same way.
     */
    public void setReminderSet(VariantBool reminderSet) throws ComException
    {
        Automation.setDispatchProperty(this, "ReminderSet", new Parameter[] {
            reminderSet
        });
    }

    public BStr getReminderSoundFile() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "ReminderSoundFile", new Parameter[0], BStr.class);
    }

    /**
     * A null file name becomes PTR_NULL, following the BStr setter pattern.
     */
    public void setReminderSoundFile(BStr reminderSoundFile) throws ComException
    {
        Automation.setDispatchProperty(this, "ReminderSoundFile", new Parameter[] {
            reminderSoundFile == null ? PTR_NULL : reminderSoundFile
        });
    }

    public Date getReminderTime() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this, "ReminderTime", new Parameter[0], Date.class);
    }

    /**
     * This is a Date setter forwarded unchanged.
     */
    public void setReminderTime(Date reminderTime) throws ComException
    {
        Automation.setDispatchProperty(this, "ReminderTime", new Parameter[] {
            reminderTime
        });
    }

    /**
     * This is a read-only VariantBool. markAsTask and clearTaskFlag are the actions that change
     * the underlying state.
     */
    public VariantBool getIsMarkedAsTask() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "IsMarkedAsTask", new Parameter[0], VariantBool.class);
    }

    /**
     * This is a read-only BStr with no setter in this class.
     */
    public BStr getConversationID() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "ConversationID", new Parameter[0], BStr.class);
    }

    /**
     * The rich-text body is handled as a Variant rather than a BStr, so the caller interprets its
     * content.
     */
    public Variant getRTFBody() throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "RTFBody", new Parameter[0], Variant.class);
    }

    /**
     * The Variant is passed through unchanged; its content and type are left to the caller.
     */
    public void setRTFBody(Variant rTFBody) throws ComException
    {
        Automation.setDispatchProperty(this, "RTFBody", new Parameter[] {
            rTFBody
        });
    }

    /**
     * Returns the shared static instance, so every wrapper of this type reports the identical IID
     * object.
     */
    public IID getIID()
    {
        return _iid;
    }

    /**
     * Creates a new wrapper around the same underlying object by passing this to a one-argument
     * constructor. It does not call super.clone().
     */
    public Object clone()
    {
        return new _DistListItemImpl(this);
    }
}

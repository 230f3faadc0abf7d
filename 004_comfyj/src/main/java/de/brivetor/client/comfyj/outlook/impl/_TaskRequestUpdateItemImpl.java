/*
 * Exposes the COM Automation methods and properties of an Outlook task request update item to Java
 * as typed calls. Each method packs its arguments into a Parameter array. It passes that array,
 * with the member name as a string, to Automation's invokeDispatch, getDispatchProperty or
 * setDispatchProperty, and names the Java class the result should be wrapped in. Instances hold no
 * fields of their own; the only static state is the interface identifier string and the IID built
 * from it. Null string or folder arguments become PTR_NULL before the call, and overloads that
 * omit optional arguments send unspecified Variants in their place.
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
import de.brivetor.client.comfyj.outlook._TaskItem;
import de.brivetor.client.comfyj.outlook._TaskRequestUpdateItem;

/**
 * Automation interface wrapper for 'Outlook._TaskRequestUpdateItem'.
 */
public class _TaskRequestUpdateItemImpl extends IDispatchImpl implements _TaskRequestUpdateItem{
    /**
     * Interface identifier.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063037-0000-0000-C000-000000000046}";

    /**
     * Built once when the class loads and shared by every instance; getIID hands back this same
     * object rather than creating a new IID per call.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Does no COM setup of its own; the state of an unconnected wrapper is whatever the
     * superclass's no-argument constructor leaves.
     */
    public _TaskRequestUpdateItemImpl(){}

    /**
     * Constructor for an aggregate.
     *
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    protected _TaskRequestUpdateItemImpl(IUnknownImpl delegate) throws ComException
    {
        // The delegate goes straight to the superclass, which handles aggregation; being
        // protected, this constructor is reachable only from subclasses and the same package.
        super(delegate);
    }

    /**
     * Constructor receiving an IUnknown to be connected with this
     * component wrapper.
     *
     * @param pUnknown instance of IUnknown fetched from other COM class.
     *
     * @throws ComException if something goes wrong.
     */
    public _TaskRequestUpdateItemImpl(IUnknown pUnknown) throws ComException
    {
        // Binds this wrapper to a COM object already obtained elsewhere, such as a value returned
        // by another wrapper's call; failures surface as ComException from the superclass.
        super(pUnknown);
    }

    /**
     * Constructor.
     *
     * @param clsId   CLSID of the server object to be created
     * @param context context type of processing for the object
     *
     * @throws ComException if something goes wrong.
     */
    public _TaskRequestUpdateItemImpl(CLSID clsId, ClsCtx context) throws ComException
    {
        // Creates a fresh server object from the class ID in the given execution context instead
        // of attaching to an existing one.
        super(clsId, context);
    }

    /**
     * Constructor for an aggregate.
     *
     * @param clsId        CLSID of the object to be created
     * @param delegate - another ComImpl instance in case of aggregation or null otherwise
     * @param context      context type of processing for the object
     *
     * @throws com.jniwrapper.win32.com.ComException
     *          if error occured during aggregation
     */
    public _TaskRequestUpdateItemImpl(CLSID clsId, IUnknownImpl delegate, ClsCtx context) throws ComException
    {
        // Combines creation by class ID with aggregation, passing all three arguments to the
        // superclass unchanged.
        super(clsId, delegate, context);
    }

    public void close(OlInspectorClose saveMode) throws ComException
    {
    // The saveMode enum is the single argument, and void.class tells the dispatcher that no return
    // value is expected.
    Automation.invokeDispatch(this,"Close",new Parameter[]{saveMode},void.class);
    }

    public IDispatch copy() throws ComException
    {
        // The copy comes back wrapped only as a plain IDispatchImpl, so callers get an untyped
        // handle and must wrap it themselves to reach item-specific members.
        return (IDispatch)Automation.invokeDispatch(this,"Copy",new Parameter[0],IDispatchImpl.class);
    }

    public void delete() throws ComException
    {
    // Takes no arguments, so an empty Parameter array is passed; every argumentless call and
    // property read in this class uses the same empty-array form.
    Automation.invokeDispatch(this,"Delete",new Parameter[0],void.class);
    }

    public void display(Variant modal) throws ComException
    {
    // The caller's Variant supplies the Modal argument; the no-argument overload below leaves it
    // unspecified.
    Automation.invokeDispatch(this,"Display",new Parameter[]{modal},void.class);
    }

    public void display() throws ComException
    {
    // Fills the optional Modal slot with an unspecified-parameter Variant, so the server still
    // receives one argument, the same count as the other overload, while the caller supplies
    // nothing.
    Automation.invokeDispatch(this,"Display",new Parameter[]{Variant.createUnspecifiedParameter()},void.class);
    }

    public IDispatch move(MAPIFolder destFldr) throws ComException
    {
        // A null folder becomes PTR_NULL, so the array never holds a Java null; a non-null
        // MAPIFolder is cast to Parameter, which throws ClassCastException unless its runtime
        // class also implements Parameter.
        return (IDispatch)Automation.invokeDispatch(this,"Move",new Parameter[]{destFldr == null ? PTR_NULL :(Parameter)destFldr},IDispatchImpl.class);
    }

    public void printOut() throws ComException
    {
    Automation.invokeDispatch(this,"PrintOut",new Parameter[0],void.class);
    }

    public void save() throws ComException
    {
    Automation.invokeDispatch(this,"Save",new Parameter[0],void.class);
    }

    public void saveAs(BStr pathAndFileName, Variant type) throws ComException
    {
    // Arguments go in declared order, path first; a null path is replaced by PTR_NULL, while type
    // is passed exactly as given.
    Automation.invokeDispatch(this,"SaveAs",new Parameter[]{pathAndFileName == null ? PTR_NULL : pathAndFileName,type},void.class);
    }

    public void saveAs(BStr pathAndFileName) throws ComException
    {
    // Sends an unspecified Variant for the format, so callers can save by path alone while the
    // server still receives the two-argument layout of the other overload.
    Automation.invokeDispatch(this,"SaveAs",new Parameter[]{pathAndFileName == null ? PTR_NULL : pathAndFileName,Variant.createUnspecifiedParameter()},void.class);
    }

    public _TaskItem getAssociatedTask(VariantBool addToTaskList) throws ComException
    {
        // The VariantBool flag is forwarded unchanged, and the result is wrapped in _TaskItemImpl,
        // giving a typed task object instead of a raw IDispatch.
        return (_TaskItem)Automation.invokeDispatch(this,"GetAssociatedTask",new Parameter[]{addToTaskList},_TaskItemImpl.class);
    }

    public void showCategoriesDialog() throws ComException
    {
    Automation.invokeDispatch(this,"ShowCategoriesDialog",new Parameter[0],void.class);
    }

    public _Conversation getConversation() throws ComException
    {
        return (_Conversation)Automation.invokeDispatch(this,"GetConversation",new Parameter[0],_ConversationImpl.class);
    }

    public _Application getApplication() throws ComException
    {
        // Property reads go through getDispatchProperty rather than invokeDispatch; the last
        // argument names the class the library builds around the returned value, here
        // _ApplicationImpl.
        return (_Application)Automation.getDispatchProperty(this,"Application",new Parameter[0],_ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException
    {
        // Object.getClass is final in Java, so the COM property named Class is read through this
        // differently named method and converted to OlObjectClass.
        return (OlObjectClass)Automation.getDispatchProperty(this,"Class",new Parameter[0],OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException
    {
        return (_NameSpace)Automation.getDispatchProperty(this,"Session",new Parameter[0],_NameSpaceImpl.class);
    }

    public IDispatch getParent() throws ComException
    {
        // Wrapped only as IDispatchImpl, so callers receive a generic dispatch handle and must
        // choose a more specific wrapper themselves.
        return (IDispatch)Automation.getDispatchProperty(this,"Parent",new Parameter[0],IDispatchImpl.class);
    }

    public Actions getActions() throws ComException
    {
        return (Actions)Automation.getDispatchProperty(this,"Actions",new Parameter[0],ActionsImpl.class);
    }

    public Attachments getAttachments() throws ComException
    {
        return (Attachments)Automation.getDispatchProperty(this,"Attachments",new Parameter[0],AttachmentsImpl.class);
    }

    public BStr getBillingInformation() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"BillingInformation",new Parameter[0],BStr.class);
    }

    public void setBillingInformation(BStr ppchBilling) throws ComException
    {
    // A null string is sent as PTR_NULL; every BStr setter in this class follows the same rule, so
    // string properties never put a Java null into the parameter array.
    Automation.setDispatchProperty(this,"BillingInformation",new Parameter[]{ppchBilling == null ? PTR_NULL : ppchBilling});
    }

    public BStr getBody() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Body",new Parameter[0],BStr.class);
    }

    public void setBody(BStr ppchBody) throws ComException
    {
    Automation.setDispatchProperty(this,"Body",new Parameter[]{ppchBody == null ? PTR_NULL : ppchBody});
    }

    public BStr getCategories() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Categories",new Parameter[0],BStr.class);
    }

    public void setCategories(BStr ppchCategory) throws ComException
    {
    Automation.setDispatchProperty(this,"Categories",new Parameter[]{ppchCategory == null ? PTR_NULL : ppchCategory});
    }

    public BStr getCompanies() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Companies",new Parameter[0],BStr.class);
    }

    public void setCompanies(BStr ppchCompanies) throws ComException
    {
    Automation.setDispatchProperty(this,"Companies",new Parameter[]{ppchCompanies == null ? PTR_NULL : ppchCompanies});
    }

    public BStr getConversationIndex() throws ComException
    {
        // Only a getter exists for this property in this class, so it cannot be changed through
        // this wrapper; the same holds for every other getter here without a matching setter.
        return (BStr)Automation.getDispatchProperty(this,"ConversationIndex",new Parameter[0],BStr.class);
    }

    public BStr getConversationTopic() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"ConversationTopic",new Parameter[0],BStr.class);
    }

    public Date getCreationTime() throws ComException
    {
        // Returned as the library's COM Date type, not java.util.Date, so callers convert it
        // themselves if they need a Java date.
        return (Date)Automation.getDispatchProperty(this,"CreationTime",new Parameter[0],Date.class);
    }

    public BStr getEntryID() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"EntryID",new Parameter[0],BStr.class);
    }

    public FormDescription getFormDescription() throws ComException
    {
        return (FormDescription)Automation.getDispatchProperty(this,"FormDescription",new Parameter[0],FormDescriptionImpl.class);
    }

    public _Inspector getGetInspector() throws ComException
    {
        // The COM property itself is named GetInspector, hence the doubled get in the method name;
        // the result is wrapped as _InspectorImpl.
        return (_Inspector)Automation.getDispatchProperty(this,"GetInspector",new Parameter[0],_InspectorImpl.class);
    }

    public OlImportance getImportance() throws ComException
    {
        return (OlImportance)Automation.getDispatchProperty(this,"Importance",new Parameter[0],OlImportance.class);
    }

    public void setImportance(OlImportance ppImportance) throws ComException
    {
    // Enum values go into the parameter array as given, with no PTR_NULL substitution; the
    // VariantBool, OlSensitivity, OlRemoteStatus and Variant setters below do the same.
    Automation.setDispatchProperty(this,"Importance",new Parameter[]{ppImportance});
    }

    public Date getLastModificationTime() throws ComException
    {
        return (Date)Automation.getDispatchProperty(this,"LastModificationTime",new Parameter[0],Date.class);
    }

    public IUnknown getMAPIOBJECT() throws ComException
    {
        // Wrapped as IUnknownImpl rather than as a dispatch wrapper, so only IUnknown-level
        // operations are available on the result.
        return (IUnknown)Automation.getDispatchProperty(this,"MAPIOBJECT",new Parameter[0],IUnknownImpl.class);
    }

    public BStr getMessageClass() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"MessageClass",new Parameter[0],BStr.class);
    }

    public void setMessageClass(BStr ppchMessageClass) throws ComException
    {
    Automation.setDispatchProperty(this,"MessageClass",new Parameter[]{ppchMessageClass == null ? PTR_NULL : ppchMessageClass});
    }

    public BStr getMileage() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Mileage",new Parameter[0],BStr.class);
    }

    public void setMileage(BStr ppchMileage) throws ComException
    {
    Automation.setDispatchProperty(this,"Mileage",new Parameter[]{ppchMileage == null ? PTR_NULL : ppchMileage});
    }

    public VariantBool getNoAging() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"NoAging",new Parameter[0],VariantBool.class);
    }

    public void setNoAging(VariantBool ppNoAging) throws ComException
    {
    Automation.setDispatchProperty(this,"NoAging",new Parameter[]{ppNoAging});
    }

    public Int32 getOutlookInternalVersion() throws ComException
    {
        // Comes back as the library's Int32 wrapper rather than a Java int, so the caller unwraps
        // it before doing arithmetic.
        return (Int32)Automation.getDispatchProperty(this,"OutlookInternalVersion",new Parameter[0],Int32.class);
    }

    public BStr getOutlookVersion() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"OutlookVersion",new Parameter[0],BStr.class);
    }

    public VariantBool getSaved() throws ComException
    {
        // No setter for Saved is defined here, so this wrapper can only report the flag, not
        // change it.
        return (VariantBool)Automation.getDispatchProperty(this,"Saved",new Parameter[0],VariantBool.class);
    }

    public OlSensitivity getSensitivity() throws ComException
    {
        return (OlSensitivity)Automation.getDispatchProperty(this,"Sensitivity",new Parameter[0],OlSensitivity.class);
    }

    public void setSensitivity(OlSensitivity ppSensitivity) throws ComException
    {
    Automation.setDispatchProperty(this,"Sensitivity",new Parameter[]{ppSensitivity});
    }

    public Int32 getSize() throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this,"Size",new Parameter[0],Int32.class);
    }

    public BStr getSubject() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"Subject",new Parameter[0],BStr.class);
    }

    public void setSubject(BStr ppchSubject) throws ComException
    {
    Automation.setDispatchProperty(this,"Subject",new Parameter[]{ppchSubject == null ? PTR_NULL : ppchSubject});
    }

    public VariantBool getUnRead() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"UnRead",new Parameter[0],VariantBool.class);
    }

    public void setUnRead(VariantBool ppUnRead) throws ComException
    {
    Automation.setDispatchProperty(this,"UnRead",new Parameter[]{ppUnRead});
    }

    public UserProperties getUserProperties() throws ComException
    {
        return (UserProperties)Automation.getDispatchProperty(this,"UserProperties",new Parameter[0],UserPropertiesImpl.class);
    }

    public Links getLinks() throws ComException
    {
        return (Links)Automation.getDispatchProperty(this,"Links",new Parameter[0],LinksImpl.class);
    }

    public OlDownloadState getDownloadState() throws ComException
    {
        return (OlDownloadState)Automation.getDispatchProperty(this,"DownloadState",new Parameter[0],OlDownloadState.class);
    }

    public ItemProperties getItemProperties() throws ComException
    {
        return (ItemProperties)Automation.getDispatchProperty(this,"ItemProperties",new Parameter[0],ItemPropertiesImpl.class);
    }

    public OlRemoteStatus getMarkForDownload() throws ComException
    {
        // Converted to the OlRemoteStatus enum; setMarkForDownload below writes the same property
        // back with the enum value passed straight through.
        return (OlRemoteStatus)Automation.getDispatchProperty(this,"MarkForDownload",new Parameter[0],OlRemoteStatus.class);
    }

    public void setMarkForDownload(OlRemoteStatus ppMarkForDownload) throws ComException
    {
    Automation.setDispatchProperty(this,"MarkForDownload",new Parameter[]{ppMarkForDownload});
    }

    public VariantBool getIsConflict() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"IsConflict",new Parameter[0],VariantBool.class);
    }

    public VariantBool getAutoResolvedWinner() throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this,"AutoResolvedWinner",new Parameter[0],VariantBool.class);
    }

    public Conflicts getConflicts() throws ComException
    {
        return (Conflicts)Automation.getDispatchProperty(this,"Conflicts",new Parameter[0],ConflictsImpl.class);
    }

    public _PropertyAccessor getPropertyAccessor() throws ComException
    {
        // Wrapped as _PropertyAccessorImpl, giving a typed accessor object rather than a generic
        // dispatch handle.
        return (_PropertyAccessor)Automation.getDispatchProperty(this,"PropertyAccessor",new Parameter[0],_PropertyAccessorImpl.class);
    }

    public BStr getConversationID() throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this,"ConversationID",new Parameter[0],BStr.class);
    }

    public Variant getRTFBody() throws ComException
    {
        // RTFBody travels as a Variant rather than a BStr, in both the getter and the setter, so
        // interpreting its contents is left to the caller.
        return (Variant)Automation.getDispatchProperty(this,"RTFBody",new Parameter[0],Variant.class);
    }

    public void setRTFBody(Variant ppRTFBody) throws ComException
    {
    Automation.setDispatchProperty(this,"RTFBody",new Parameter[]{ppRTFBody});
    }

    public IID getIID()
    {
        // Returns the shared static IID, the same object on every call and for every instance.
        return _iid;
    }

    public Object clone()
    {
        // Builds a new wrapper of this class from this instance instead of calling super.clone, so
        // the result is a separate Java object constructed from this one rather than a
        // field-by-field copy.
        return (new _TaskRequestUpdateItemImpl(this));
    }
}

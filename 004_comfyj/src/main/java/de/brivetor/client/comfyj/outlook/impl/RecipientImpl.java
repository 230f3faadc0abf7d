package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * Represents an Outlook user or a distribution list for which a message is addressed.
 */

public class RecipientImpl
        extends IDispatchImpl
        implements de.brivetor.client.comfyj.outlook.Recipient
{

	/**
	 * The no-argument constructor creates a wrapper with no COM interface attached. JNIWrapper
	 * fills it in when it returns a Recipient.
	 */
	public RecipientImpl()
    {
    }

    /**
     * Used internally by JNIWrapper for Automation
     *
     * @param iUnknownImpl implementaion of the IUnknown interface
     * @throws ComException
     */
    protected RecipientImpl(IUnknownImpl iUnknownImpl) throws ComException
    {
        // This is the path JNIWrapper uses to wrap an Automation return value as this type.
        super(iUnknownImpl);
    }

    /**
     * Casts IUnknown interface to the current interface. Creates wrapper for already existing interface
     *
     * @param vTable - IUnknown interface returned by some Automation method
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating new instance of this class
     * @throws java.lang.IllegalArgumentException       if vTable is null or vTable is incompatible with this class
     */
    public RecipientImpl(IUnknown vTable) throws ComException
    {
        // This wraps an interface that already exists. The superclass rejects a null or
        // incompatible vTable.
        super(vTable);
    }

    /**
     * Creates new object of this class using CoClass Id and class context
     *
     * @param clsid   - CoClass Id.
     * @param clsctx  - Execution context of the object.
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating object
     * @throws java.lang.IllegalArgumentException       if clsid is null
     */
    public RecipientImpl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        // This creates a new COM object from the class id and execution context.
        super(clsid, clsctx);
    }

    /**
     * Creates new object of this class using parent object
     *
     * @param clsid           - CoClass Id.
     * @param parent          - IUnknown of the parent COM object
     * @param exectionContext - Execution context of the object.
     * @throws com.jniwrapper.win32.com.ComException    if error occurs while creating COM object
     * @throws java.lang.IllegalArgumentException       if clsid os null
     */
    public RecipientImpl(CLSID clsid, IUnknownImpl parent, ClsCtx exectionContext) throws ComException
    {
        // This creates the object with the parent's IUnknown.
        super(clsid, parent, exectionContext);
    }

    /**
     * This identifier has to match the interface this wrapper stands for, because getIID reports
     * it.
     */
    public static final String INTERFACE_IDENTIFIER = "{00063045-0000-0000-C000-000000000046}";
    /**
     * The IID is parsed once and shared by every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IID getIID()
    {
        return _iid;
    }
    
    


    /**
     * Wrapper for method Delete 
     * Deletes this Recipient object from the Recipients collection.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void delete() throws ComException
    {
         // After this call the recipient is gone from its collection. This wrapper still holds the
         // interface, but further calls through it go to a deleted recipient.
         Automation.invokeDispatch(
            this,
            "Delete",
            new Parameter[] {},
            void.class
         );
    }

    
    /**
     * Wrapper for method FreeBusy 
     * Returns free/busy information from the Microsoft Schedule+ free/busy public folder for a recipient for a specified time period as a string. The string is made up of nine numeric characters, each representing a day. Each character in the string represents the status of the user during corresponding days of the specified period, beginning with the day specified by the Start argument.
     * 
     * @methodOfObject MAPI.Recipient
     * @param start A date that specifies the beginning date and time from which free/busy information is returned.
     * @param minPerChar The length of the time period (measured in minutes) represented by each character in the return string.
     * @param vCompleteFormat The vbTrue value is returned from the recipient's free/busy public folder. The recipient must have free/busy publishing turned on in his or her schedule for this setting to work.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr freeBusy(com.jniwrapper.win32.com.types.Date start,com.jniwrapper.Int32 minPerChar,com.jniwrapper.win32.automation.types.Variant vCompleteFormat) throws ComException
    {
        // The arguments are passed in this exact order: start, minutes per character, then the
        // format flag. Each character of the result covers minPerChar minutes starting from start.
        // For example, with minPerChar set to 60, the third character covers the third hour.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.invokeDispatch(
            this,
            "FreeBusy",
            new Parameter[] {start, minPerChar, vCompleteFormat},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }
    
    /**
     * Wrapper for method FreeBusy - overloaded version with default parameters
     * Returns free/busy information from the Microsoft Schedule+ free/busy public folder for a recipient for a specified time period as a string. The string is made up of nine numeric characters, each representing a day. Each character in the string represents the status of the user during corresponding days of the specified period, beginning with the day specified by the Start argument.
     * 
     * @methodOfObject MAPI.Recipient
     * @param date A date that specifies the beginning date and time from which free/busy information is returned.
     * @param minPerChar The length of the time period (measured in minutes) represented by each character in the return string.
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr freeBusy(com.jniwrapper.win32.com.types.Date date,com.jniwrapper.Int32 minPerChar) throws ComException
    {
        // The format flag goes out as an unspecified Variant, so Outlook uses its default format.
        // The argument count stays at three, the same as the full overload.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.invokeDispatch(
            this,
            "FreeBusy",
            new Parameter[] {date, minPerChar, Variant.createUnspecifiedParameter()},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }

    
    /**
     * Wrapper for method Resolve 
     * Resolves a Recipient object to its underlying AddressEntry object. Depending on the type of Recipient, the Resolve method performs an action appropriate to the recipients address type. For example, the Resolve method does a Find operation for Microsoft Mail addresses and a Look Up operation for Exchange addresses. If the user is not disconnected or logged off, they are prompted automatically for selection when the underlying functions must resolve multiple addresses. The resolution is lost when the recipients Name, Address, Type, or Address Entry is changed.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool resolve() throws ComException
    {
        // The result is a VariantBool telling whether the recipient resolved. Resolution is lost
        // again if Name, Address, Type or AddressEntry changes afterwards.
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.invokeDispatch(
            this,
            "Resolve",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.VariantBool.class  );
    }

    
    /**
     * Wrapper for method Application 
     * Returns an Application object that represents the creator of the specified object.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws ComException
    {
        // The Application property result is wrapped in _ApplicationImpl for the typed return.
        return (de.brivetor.client.comfyj.outlook._Application)Automation.getDispatchProperty(
            this,
            "Application",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class  );
    }
    

    /**
     * Wrapper for method Class 
     * Returns the object type of the specified object or collection.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws ComException
    {
        // The result is already converted to the OlObjectClass enumeration type.
        return (de.brivetor.client.comfyj.outlook.OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.OlObjectClass.class  );
    }
    

    /**
     * Wrapper for method Session 
     * Returns the _NameSpace object associated with the specified object.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws ComException
    {
        // The session is wrapped as _NameSpaceImpl.
        return (de.brivetor.client.comfyj.outlook._NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class  );
    }
    

    /**
     * Wrapper for method Parent 
     * Returns the parent object of the specified object.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException
    {
        // The parent type varies, so it is returned as a generic IDispatch.
        return (com.jniwrapper.win32.automation.IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            new Parameter[] {},
            com.jniwrapper.win32.automation.impl.IDispatchImpl.class
        );
    }
    

    /**
     * Wrapper for method Address 
     * If the Name of the Recipient is not resolved, this property specifies the address fully qualified by the host language. If the name has been resolved, this property is the system version of the address for the recipient. You must resolve the recipient prior to setting or reading this property.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getAddress() throws ComException
    {
        // The value read differs depending on whether the recipient has been resolved.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(
            this,
            "Address",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }
    

    /**
     * Wrapper for method AddressEntry 
     * Returns the contact, distribution list, or Personal Distribution List information about the recipient specified.Returns NULL if the AddressEntry has no address properties.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.AddressEntry getAddressEntry() throws ComException
    {
        // The result is wrapped as AddressEntryImpl. Outlook may report no entry when there are no
        // address properties.
        return (de.brivetor.client.comfyj.outlook.AddressEntry)Automation.getDispatchProperty(
            this,
            "AddressEntry",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl.AddressEntryImpl.class  );
    }
    

    /**
     * Builds the argument for the AddressEntry property; the property itself is not set.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setAddressEntryByRef(de.brivetor.client.comfyj.outlook.AddressEntry left) throws ComException
    {
         Parameter[] parameters = new Parameter[] {(left == null) ? PTR_NULL : ((com.jniwrapper.Parameter)left)};
    }
    

    /**
     * Wrapper for method AutoResponse 
     * The AutoResponse property is exposed by the Recipient object in the Exchange Dual Interface. It is required for AutoResponder support and for the traceability of reply.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getAutoResponse() throws ComException
    {
        // The AutoResponse property is read as a BStr.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(
            this,
            "AutoResponse",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }
    

    /**
     * Wrapper for method AutoResponse 
     * The AutoResponse property is exposed by the Recipient object in the Exchange Dual Interface. It is required for AutoResponder support and for the traceability of reply.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setAutoResponse(com.jniwrapper.win32.automation.types.BStr autoResponse) throws ComException
    {
         // A null BStr is sent as a null pointer rather than being rejected.
         Automation.setDispatchProperty(
            this,
            "AutoResponse",
            new Parameter[] {autoResponse == null? PTR_NULL : autoResponse});
    }
    

    /**
     * Wrapper for method DisplayType 
     * The display type for the object.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlDisplayType getDisplayType() throws ComException
    {
        // The result is converted to the OlDisplayType enumeration type.
        return (de.brivetor.client.comfyj.outlook.OlDisplayType)Automation.getDispatchProperty(
            this,
            "DisplayType",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.OlDisplayType.class  );
    }
    

    /**
     * Wrapper for method EntryID 
     * The unique entry identifier of the recipient in the recipients address book.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getEntryID() throws ComException
    {
        // The entry id is returned as a BStr.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(
            this,
            "EntryID",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }
    

    /**
     * Wrapper for method Index 
     * The position of the Recipient object in the collection of such objects.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.Int32 getIndex() throws ComException
    {
        // The index is the recipient's position in its collection, returned as an Int32. It can
        // change when other recipients are deleted.
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(
            this,
            "Index",
            new Parameter[] {},
            com.jniwrapper.Int32.class  );
    }
    

    /**
     * Wrapper for method MeetingResponseStatus 
     * Indicates the response status of the recipient to a meeting request or a planned resource/free request.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlResponseStatus getMeetingResponseStatus() throws ComException
    {
        // The result is converted to the OlResponseStatus enumeration type.
        return (de.brivetor.client.comfyj.outlook.OlResponseStatus)Automation.getDispatchProperty(
            this,
            "MeetingResponseStatus",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.OlResponseStatus.class  );
    }
    

    /**
     * Wrapper for method Name 
     * A value indicating the recipient's display name. If this property is changed while the recipient is resolved, then the recipient will lose its resolution.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getName() throws ComException
    {
        // Reading the name has no side effects. Setting it through other means drops the
        // resolution.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(
            this,
            "Name",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.BStr.class  );
    }
    

    /**
     * Wrapper for method Resolved 
     * Indicates whether the Recipient object has been resolved against an entry in a directory or the provider-specific recipient information has been gathered.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getResolved() throws ComException
    {
        // The Resolved flag is read as a VariantBool.
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(
            this,
            "Resolved",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.VariantBool.class  );
    }
    

    /**
     * Wrapper for method TrackingStatus 
     * The tracking status for the object. If the return receipt has been requested, it indicates what, if anything, that the recipient has done with the message.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlTrackingStatus getTrackingStatus() throws ComException
    {
        // The result is converted to the OlTrackingStatus enumeration type.
        return (de.brivetor.client.comfyj.outlook.OlTrackingStatus)Automation.getDispatchProperty(
            this,
            "TrackingStatus",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.OlTrackingStatus.class  );
    }
    

    /**
     * Wrapper for method TrackingStatus 
     * The tracking status for the object. If the return receipt has been requested, it indicates what, if anything, that the recipient has done with the message.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setTrackingStatus(de.brivetor.client.comfyj.outlook.OlTrackingStatus status) throws ComException
    {
         // The status is passed through exactly as given, with no null check.
         Automation.setDispatchProperty(
            this,
            "TrackingStatus",
            new Parameter[] {status});
    }
    

    /**
     * Wrapper for method TrackingStatusTime 
     * Indicates when the tracking status was last set.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.com.types.Date getTrackingStatusTime() throws ComException
    {
        // The time is returned as a COM Date.
        return (com.jniwrapper.win32.com.types.Date)Automation.getDispatchProperty(
            this,
            "TrackingStatusTime",
            new Parameter[] {},
            com.jniwrapper.win32.com.types.Date.class  );
    }
    

    /**
     * Wrapper for method TrackingStatusTime 
     * Indicates when the tracking status was last set.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setTrackingStatusTime(com.jniwrapper.win32.com.types.Date statusTime) throws ComException
    {
         // The time is passed through exactly as given, with no null check.
         Automation.setDispatchProperty(
            this,
            "TrackingStatusTime",
            new Parameter[] {statusTime});
    }
    

    /**
     * Wrapper for method Type 
     * Indicates whether the Recipient object represents an original, cc, bcc, or a moved recipient of the message.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.Int32 getType() throws ComException
    {
        // Type comes back as a raw Int32 rather than an enumeration, so callers interpret the code
        // themselves.
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(
            this,
            "Type",
            new Parameter[] {},
            com.jniwrapper.Int32.class  );
    }
    

    /**
     * Wrapper for method Type 
     * Indicates whether the Recipient object represents an original, cc, bcc, or a moved recipient of the message.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setType(com.jniwrapper.Int32 rType) throws ComException
    {
         // Any Int32 is passed through unchecked, and Outlook decides whether it accepts the
         // value.
         Automation.setDispatchProperty(
            this,
            "Type",
            new Parameter[] {rType});
    }
    

    /**
     * Wrapper for method PropertyAccessor 
     * Returns the _PropertyAccessor object for a Recipient object.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public de.brivetor.client.comfyj.outlook._PropertyAccessor getPropertyAccessor() throws ComException
    {
        // The result is wrapped as _PropertyAccessorImpl.
        return (de.brivetor.client.comfyj.outlook._PropertyAccessor)Automation.getDispatchProperty(
            this,
            "PropertyAccessor",
            new Parameter[] {},
            de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl.class  );
    }
    

    /**
     * Wrapper for method Sendable 
     * Indicates whether an Exchange user will be able to address the recipient. You can use this property with an unresolved recipient. This property is useful if you want to determine whether a recipient that was successfully resolved is a mail-enabled recipient. You must resolve the recipient prior to setting or reading this property.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getSendable() throws ComException
    {
        // The Sendable flag is read as a VariantBool.
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(
            this,
            "Sendable",
            new Parameter[] {},
            com.jniwrapper.win32.automation.types.VariantBool.class  );
    }
    

    /**
     * Wrapper for method Sendable 
     * Indicates whether an Exchange user will be able to address the recipient. You can use this property with an unresolved recipient. This property is useful if you want to determine whether a recipient that was successfully resolved is a mail-enabled recipient. You must resolve the recipient prior to setting or reading this property.
     * 
     * @methodOfObject MAPI.Recipient
	 * @throws com.jniwrapper.win32.com.ComException  if error occurs while invoking object's method
     */
    @Override
    public void setSendable(com.jniwrapper.win32.automation.types.VariantBool sendable) throws ComException
    {
         // The flag is passed through exactly as given, with no null check.
         Automation.setDispatchProperty(
            this,
            "Sendable",
            new Parameter[] {sendable});
    }
    

    /**
     * Creates a copy of this object.
     *
     * @return a copy of this object.
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
    {
        // The copy wraps the same COM recipient; it does not create a second recipient.
        return new RecipientImpl(this);
    }

}

package de.brivetor.client.comfyj.outlook.impl;

/**
 * Implementation wrapper class for the native interface {@link de.brivetor.client.comfyj.outlook._NoteItem _NoteItem}.
 *
 * @see de.brivetor.client.comfyj.outlook._NoteItem 
 */
public class _NoteItemImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._NoteItem
{
    /**
     * ID of the interface
     */
    public static final String INTERFACE_IDENTIFIER = "{00063025-0000-0000-C000-000000000046}";

    /**
     * The IID is parsed once per class load from INTERFACE_IDENTIFIER, so changing that string
     * changes the interface every instance reports through getIID.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);
    
    /**
     * Constructs a wrapper object.
     */
    public _NoteItemImpl()
    {
        
    }

    /**
     * Constructs an inner worker interface wrapper and binds it 
     * to the remote object. Allows to implement [in] direction for interface pointers.
     *
     * @param worker inner worker
     */
    protected _NoteItemImpl(com.jniwrapper.win32.com.impl.IUnknownImpl worker) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is bound as an inner implementation rather than queried, which lets this
        // wrapper be handed to native code as an [in] interface pointer.
        super(worker);
    }

    /**
     * Constructs a _NoteItem object and binds
     * it to the interface pointed by {@code unknown}. 
     * The {@code unknown} is queried for _NoteItem
     * interface automatically.
     *
     * @param unknown _NoteItem interface wrapper.
     */
    public _NoteItemImpl(com.jniwrapper.win32.com.IUnknown unknown) throws com.jniwrapper.win32.com.ComException
    {
        // The passed wrapper is queried for this interface by the superclass, so a ComException
        // follows if the object behind it does not support it.
        super(unknown);
    }

    /**
     * Constructs a _NoteItem object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _NoteItem
     *        coclass.
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _NoteItemImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // Creation goes through the COM subsystem, and a failure to instantiate the CLSID surfaces
        // here as a ComException rather than as a null wrapper.
        super(clsid, clsctx);
    }

    /**
     * Constructs a _NoteItem object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _NoteItem
     *        coclass.
     * @param worker IUnknown implementation instance that is requested by the client 
     *        at the class factory during a creation of an instance of the coclass specified by {@code clsid} 
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException  if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _NoteItemImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl worker, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is handed to the class factory together with the CLSID, so the created object
        // is bound to that worker instead of a fresh one.
        super(clsid, worker, clsctx);
    }

    /**
     * Closes the item and its inspector.
     *
     * @param saveChanges [in] Specifies whether to save changes. Can be one of the OlInspectorClose constants.
     *
     */
    @Override
    public void close(de.brivetor.client.comfyj.outlook.OlInspectorClose saveChanges) throws com.jniwrapper.win32.com.ComException
    {
        // The enum value is passed as the single argument unchanged, with no null check, unlike
        // the folder and string parameters elsewhere in this class.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Close", new com.jniwrapper.Parameter[]{saveChanges}, void.class);
    }

    /**
     * Returns a new object that is a copy of the original object.
     *
     * @return (IDispatch) .
     *
     * @see com.jniwrapper.win32.automation.impl.IDispatchImpl 
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch copy() throws com.jniwrapper.win32.com.ComException
    {
        // The copy is returned as a plain IDispatch wrapper, so a caller who needs item-specific
        // methods must wrap or query the result again.
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Copy", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * Deletes the item.
     *
     */
    @Override
    public void delete() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Delete", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /**
     * Calls Display on the specified object.
     *
     * @param cascade [in] Specify True to cascade new Inspector windows.
     *
     */
    @Override
    public void display(com.jniwrapper.win32.automation.types.Variant cascade) throws com.jniwrapper.win32.com.ComException
    {
        // Display is dispatched by name at run time, so a misspelled member name fails only when
        // called, as a ComException.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Display", new com.jniwrapper.Parameter[]{cascade}, void.class);
    }

    /**
     * Calls Display on the specified object.
     *
     */
    @Override
    public void display() throws com.jniwrapper.win32.com.ComException
    {
        // An unspecified Variant stands in for the omitted cascade argument so that the server
        // applies its own default instead of receiving a concrete value.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Display", new com.jniwrapper.Parameter[]{com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * Moves the item to a different folder.
     *
     * @param destFldr [in] The folder the item is moved to.
     *
     * @return (IDispatch) .
     *
     * @see com.jniwrapper.win32.automation.impl.IDispatchImpl 
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch move(de.brivetor.client.comfyj.outlook.MAPIFolder destFldr) throws com.jniwrapper.win32.com.ComException
    {
        // A null folder is sent as PTR_NULL because the parameter array must not hold a Java null;
        // the server decides how to treat a null destination.
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Move", new com.jniwrapper.Parameter[]{(destFldr == null) ? PTR_NULL : (com.jniwrapper.Parameter) destFldr}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * Prints the Microsoft Outlook item.
     *
     */
    @Override
    public void printOut() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "PrintOut", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /**
     * Saves the changes you make to an Microsoft Outlook item.
     *
     */
    @Override
    public void save() throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "Save", new com.jniwrapper.Parameter[]{}, void.class);
    }

    /**
     * Saves the Microsoft Outlook item in a specified folder and with a specified file type.
     *
     * @param path [in] Specifies the path at which the file is saved.
     * @param type [in] Specifies the type of the file. Can be any olSaveAs constant.
     *
     */
    @Override
    public void saveAs(com.jniwrapper.win32.automation.types.BStr path, com.jniwrapper.win32.automation.types.Variant type) throws com.jniwrapper.win32.com.ComException
    {
        // A null path becomes PTR_NULL, while the type Variant is passed as given without a null
        // check.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SaveAs", new com.jniwrapper.Parameter[]{(path == null) ? PTR_NULL : path, type}, void.class);
    }

    /**
     * Saves the Microsoft Outlook item in a specified folder and with a specified file type.
     *
     * @param path [in] Specifies the path at which the file is saved.
     *
     */
    @Override
    public void saveAs(com.jniwrapper.win32.automation.types.BStr path) throws com.jniwrapper.win32.com.ComException
    {
        // The one-argument form still sends two arguments, filling the type slot with an
        // unspecified Variant so the server falls back to its default file type.
        com.jniwrapper.win32.automation.Automation.invokeDispatch(this, "SaveAs", new com.jniwrapper.Parameter[]{(path == null) ? PTR_NULL : path, com.jniwrapper.win32.automation.types.Variant.createUnspecifiedParameter()}, void.class);
    }

    /**
     * [Read-only] Returns the Application object of which this object is a part.
     *
     * @return (de.brivetor.client.comfyj.outlook._Application) .
     *
     * @see de.brivetor.client.comfyj.outlook._Application 
     */
    @Override
    public de.brivetor.client.comfyj.outlook._Application getApplication() throws com.jniwrapper.win32.com.ComException
    {
        // The implementation class given here decides the wrapper type of the result, so it must
        // be a class that implements _Application.
        return (de.brivetor.client.comfyj.outlook._Application) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Application", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /**
     * [Read-only] Returns an OlObjectClass value indicating the object's class.
     *
     * @return (de.brivetor.client.comfyj.outlook.OlObjectClass) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlObjectClass 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlObjectClass getClassProperty() throws com.jniwrapper.win32.com.ComException
    {
        // The member is named Class on the server but exposed as getClassProperty, because
        // getClass is final on every Java object.
        return (de.brivetor.client.comfyj.outlook.OlObjectClass) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Class", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlObjectClass.class);
    }

    /**
     * [Read-only] Returns the Microsoft Outlook NameSpace to which this object belongs.
     *
     * @return (de.brivetor.client.comfyj.outlook._NameSpace) .
     *
     * @see de.brivetor.client.comfyj.outlook._NameSpace 
     */
    @Override
    public de.brivetor.client.comfyj.outlook._NameSpace getSession() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook._NameSpace) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Session", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * [Read-only] Returns the parent object for this item.
     *
     * @return (IDispatch) .
     *
     * @see com.jniwrapper.win32.automation.impl.IDispatchImpl 
     */
    @Override
    public com.jniwrapper.win32.automation.IDispatch getParent() throws com.jniwrapper.win32.com.ComException
    {
        // The parent is returned as a generic IDispatch because its concrete type depends on where
        // the item lives.
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * Gets or sets a String containing the body of a Note object. Read/write.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.BStr) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.BStr}) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getBody() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Body", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Gets or sets a String containing the body of a Note object. Read/write.
     *
     * @param body (Set :com.jniwrapper.win32.automation.types.BStr)
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public void setBody(com.jniwrapper.win32.automation.types.BStr body) throws com.jniwrapper.win32.com.ComException
    {
        // A null body is mapped to PTR_NULL so that the parameter array never contains a Java
        // null.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Body", new com.jniwrapper.Parameter[]{(body == null) ? PTR_NULL : body});
    }

    /**
     * Gets or sets a String containing the categories assigned to the object. Read/write.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.BStr) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.BStr}) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getCategories() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Categories", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Gets or sets a String containing the categories assigned to the object. Read/write.
     *
     * @param categories (Set :com.jniwrapper.win32.automation.types.BStr)
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public void setCategories(com.jniwrapper.win32.automation.types.BStr categories) throws com.jniwrapper.win32.com.ComException
    {
        // A null value is mapped to PTR_NULL in the same way as the body setter.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Categories", new com.jniwrapper.Parameter[]{(categories == null) ? PTR_NULL : categories});
    }

    /**
     * Gets or sets a OlNoteColor value indicating the color of a Note object. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.outlook.OlNoteColor) .
     * @return (Set :{@code de.brivetor.client.comfyj.outlook.OlNoteColor}) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlNoteColor 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlNoteColor getColor() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlNoteColor) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Color", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlNoteColor.class);
    }

    /**
     * Gets or sets a OlNoteColor value indicating the color of a Note object. Read/write.
     *
     * @param color (Set :de.brivetor.client.comfyj.outlook.OlNoteColor)
     *
     * @see de.brivetor.client.comfyj.outlook.OlNoteColor 
     */
    @Override
    public void setColor(de.brivetor.client.comfyj.outlook.OlNoteColor color) throws com.jniwrapper.win32.com.ComException
    {
        // The colour enum is passed through directly, so a null value reaches the dispatch call as
        // a null array element.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Color", new com.jniwrapper.Parameter[]{color});
    }

    /**
     * [Read-only] Returns a DATE indicating the date and time of object creation.
     *
     * @return (com.jniwrapper.win32.com.types.Date) .
     *
     * @see com.jniwrapper.win32.com.types.Date 
     */
    @Override
    public com.jniwrapper.win32.com.types.Date getCreationTime() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.com.types.Date) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "CreationTime", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.com.types.Date.class);
    }

    /**
     * [Read-only] Returns a String corresponding to the entry ID defined by MAPI. Each item in Microsoft Outlook has an entry ID. This property is read-only and ID persists until a CopyTo, MoveTo, or SaveAs operation is made.
     *
     * @return (com.jniwrapper.win32.automation.types.BStr) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getEntryID() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "EntryID", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * [Read-only] Returns an Inspector object that represents the inspector displaying the note.
     *
     * @return (de.brivetor.client.comfyj.outlook._Inspector) .
     *
     * @see de.brivetor.client.comfyj.outlook._Inspector 
     */
    @Override
    public de.brivetor.client.comfyj.outlook._Inspector getGetInspector() throws com.jniwrapper.win32.com.ComException
    {
        // The read-only property is named GetInspector on the server, which is why the Java getter
        // name repeats the word Get.
        return (de.brivetor.client.comfyj.outlook._Inspector) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "GetInspector", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._InspectorImpl.class);
    }

    /**
     * Gets or sets a Long integer representing the height in points of the internal window of an item. Read/write.
     *
     * @return (Get : com.jniwrapper.Int32) .
     * @return (Set :{@code com.jniwrapper.Int32}) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getHeight() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Height", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * Gets or sets a Long integer representing the height in points of the internal window of an item. Read/write.
     *
     * @param height (Set :com.jniwrapper.Int32)
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public void setHeight(com.jniwrapper.Int32 height) throws com.jniwrapper.win32.com.ComException
    {
        // Int32 values are passed straight through with no range check, so a value the server
        // rejects surfaces as a ComException.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Height", new com.jniwrapper.Parameter[]{height});
    }

    /**
     * [Read-only] Returns a DATE indicating the last modification made to the object.
     *
     * @return (com.jniwrapper.win32.com.types.Date) .
     *
     * @see com.jniwrapper.win32.com.types.Date 
     */
    @Override
    public com.jniwrapper.win32.com.types.Date getLastModificationTime() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.com.types.Date) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "LastModificationTime", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.com.types.Date.class);
    }

    /**
     * Gets or sets a Long integer representing the distance in points between the left edge of an item and the left edge of the internal window. Read/write.
     *
     * @return (Get : com.jniwrapper.Int32) .
     * @return (Set :{@code com.jniwrapper.Int32}) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getLeft() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Left", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * Gets or sets a Long integer representing the distance in points between the left edge of an item and the left edge of the internal window. Read/write.
     *
     * @param left (Set :com.jniwrapper.Int32)
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public void setLeft(com.jniwrapper.Int32 left) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Left", new com.jniwrapper.Parameter[]{left});
    }

    /**
     * Gets or sets a String indicating the class of the object. Read/write.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.BStr) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.BStr}) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getMessageClass() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MessageClass", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Gets or sets a String indicating the class of the object. Read/write.
     *
     * @param messageClass (Set :com.jniwrapper.win32.automation.types.BStr)
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public void setMessageClass(com.jniwrapper.win32.automation.types.BStr messageClass) throws com.jniwrapper.win32.com.ComException
    {
        // A null message class is sent as PTR_NULL, like the other string setters in this class.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MessageClass", new com.jniwrapper.Parameter[]{(messageClass == null) ? PTR_NULL : messageClass});
    }

    /**
     * [Read-only] Returns a Boolean value that's True if the object is the same as its last saved version. The object must support delayed saving for this property to be called.
     *
     * @return (com.jniwrapper.win32.automation.types.VariantBool) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getSaved() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Saved", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * [Read-only] Returns a Long integer indicating the size (in bytes) of an object.
     *
     * @return (com.jniwrapper.Int32) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getSize() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Size", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * [Read-only] Returns a String indicating the subject of the note.
     *
     * @return (com.jniwrapper.win32.automation.types.BStr) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getSubject() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Subject", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Gets or sets a Long integer representing the distance in points between the top edge of the internal window and the top edge of the Outlook window. Read/write.
     *
     * @return (Get : com.jniwrapper.Int32) .
     * @return (Set :{@code com.jniwrapper.Int32}) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getTop() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Top", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * Gets or sets a Long integer representing the distance in points between the top edge of the internal window and the top edge of the Outlook window. Read/write.
     *
     * @param top (Set :com.jniwrapper.Int32)
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public void setTop(com.jniwrapper.Int32 top) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Top", new com.jniwrapper.Parameter[]{top});
    }

    /**
     * Gets or sets a Long integer indicating the width in points of the internal window of an item. Read/write.
     *
     * @return (Get : com.jniwrapper.Int32) .
     * @return (Set :{@code com.jniwrapper.Int32}) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getWidth() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Width", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * Gets or sets a Long integer indicating the width in points of the internal window of an item. Read/write.
     *
     * @param width (Set :com.jniwrapper.Int32)
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public void setWidth(com.jniwrapper.Int32 width) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Width", new com.jniwrapper.Parameter[]{width});
    }

    /**
     * [Read-only] Returns a Links collection representing the items that are linked to this item.
     *
     * @return (de.brivetor.client.comfyj.outlook.Links) .
     *
     * @see de.brivetor.client.comfyj.outlook.Links 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.Links getLinks() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.Links) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Links", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl.LinksImpl.class);
    }

    /**
     * [Read-only] Returns a OlDownloadState value that indicates the downloaded state of an item.
     *
     * @return (de.brivetor.client.comfyj.outlook.OlDownloadState) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlDownloadState 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlDownloadState getDownloadState() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlDownloadState) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "DownloadState", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlDownloadState.class);
    }

    /**
     * [Read-only] Returns an ItemProperties collection representing the item's properties.
     *
     * @return (de.brivetor.client.comfyj.outlook.ItemProperties) .
     *
     * @see de.brivetor.client.comfyj.outlook.ItemProperties 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.ItemProperties getItemProperties() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.ItemProperties) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "ItemProperties", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl.class);
    }

    /**
     * Gets or sets an OlRemoteStatus value which indicates if a header only message or attachment is marked for download. Returns the value olMarkedForDownload if both header only message and attachment are marked for download. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.outlook.OlRemoteStatus) .
     * @return (Set :{@code de.brivetor.client.comfyj.outlook.OlRemoteStatus}) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlRemoteStatus 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlRemoteStatus getMarkForDownload() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlRemoteStatus) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MarkForDownload", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlRemoteStatus.class);
    }

    /**
     * Gets or sets an OlRemoteStatus value which indicates if a header only message or attachment is marked for download. Returns the value olMarkedForDownload if both header only message and attachment are marked for download. Read/write.
     *
     * @param markForDownload (Set :de.brivetor.client.comfyj.outlook.OlRemoteStatus)
     *
     * @see de.brivetor.client.comfyj.outlook.OlRemoteStatus 
     */
    @Override
    public void setMarkForDownload(de.brivetor.client.comfyj.outlook.OlRemoteStatus markForDownload) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MarkForDownload", new com.jniwrapper.Parameter[]{markForDownload});
    }

    /**
     * [Read-only] Returns True if an object is in conflict in a Cached Exchange Mode. Read-only.
     *
     * @return (com.jniwrapper.win32.automation.types.VariantBool) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getIsConflict() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "IsConflict", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * [Read-only] Indicates whether an object is selected as the winner after a Cached Exchange Mode conflict is autoresolved.
     *
     * @return (com.jniwrapper.win32.automation.types.VariantBool) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getAutoResolvedWinner() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "AutoResolvedWinner", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * [Read-only] Returns a Conflicts collection representing the conflicts for an item in a Cached Exchange Mode. Read-only.
     *
     * @return (de.brivetor.client.comfyj.outlook.Conflicts) .
     *
     * @see de.brivetor.client.comfyj.outlook.Conflicts 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.Conflicts getConflicts() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.Conflicts) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Conflicts", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl.ConflictsImpl.class);
    }

    /**
     * [Read-only] Returns the Outlook PropertyAccessor object.
     *
     * @return (de.brivetor.client.comfyj.outlook._PropertyAccessor) .
     *
     * @see de.brivetor.client.comfyj.outlook._PropertyAccessor 
     */
    @Override
    public de.brivetor.client.comfyj.outlook._PropertyAccessor getPropertyAccessor() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook._PropertyAccessor) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "PropertyAccessor", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl.class);
    }

    /**
     * The cached IID is returned, so every instance of this class reports the same interface.
     */
    public com.jniwrapper.win32.com.types.IID getIID()
    {
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The clone wraps this instance through the IUnknown constructor, so it is bound to the
        // same native object instead of being a copy of the note.
        return new de.brivetor.client.comfyj.outlook.impl._NoteItemImpl(this);
    }
}

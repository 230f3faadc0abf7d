package de.brivetor.client.comfyj.outlook.impl;

/**
 * Implementation wrapper class for the native interface {@link de.brivetor.client.comfyj.outlook._NotesModule _NotesModule}.
 *
 * @see de.brivetor.client.comfyj.outlook._NotesModule 
 */
public class _NotesModuleImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._NotesModule
{
    /**
     * ID of the interface
     */
    public static final String INTERFACE_IDENTIFIER = "{000630EE-0000-0000-C000-000000000046}";

    /**
     * The IID is parsed once per class load from INTERFACE_IDENTIFIER, and getIID always returns
     * this same instance.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);
    
    /**
     * Constructs a wrapper object.
     */
    public _NotesModuleImpl()
    {
        
    }

    /**
     * Constructs an inner worker interface wrapper and binds it 
     * to the remote object. Allows to implement [in] direction for interface pointers.
     *
     * @param worker inner worker
     */
    protected _NotesModuleImpl(com.jniwrapper.win32.com.impl.IUnknownImpl worker) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is bound as an inner implementation, which lets this wrapper be passed to
        // native code as an [in] interface pointer.
        super(worker);
    }

    /**
     * Constructs a _NotesModule object and binds
     * it to the interface pointed by {@code unknown}. 
     * The {@code unknown} is queried for _NotesModule
     * interface automatically.
     *
     * @param unknown _NotesModule interface wrapper.
     */
    public _NotesModuleImpl(com.jniwrapper.win32.com.IUnknown unknown) throws com.jniwrapper.win32.com.ComException
    {
        // The passed wrapper is queried for this interface by the superclass, so a ComException
        // follows if the object behind it does not support it.
        super(unknown);
    }

    /**
     * Constructs a _NotesModule object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _NotesModule
     *        coclass.
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _NotesModuleImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // A failure to create the CLSID surfaces as a ComException, so no half-bound wrapper is
        // ever returned.
        super(clsid, clsctx);
    }

    /**
     * Constructs a _NotesModule object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _NotesModule
     *        coclass.
     * @param worker IUnknown implementation instance that is requested by the client 
     *        at the class factory during a creation of an instance of the coclass specified by {@code clsid} 
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException  if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _NotesModuleImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl worker, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // The supplied worker is handed to the class factory when the coclass instance is created.
        super(clsid, worker, clsctx);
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
        // The member is exposed as getClassProperty because getClass is final on every Java
        // object.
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
        return (com.jniwrapper.win32.automation.IDispatch) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Parent", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * [Read-only] Returns a OlNavigationModuleType value indicating the type of the Navigation module represented.
     *
     * @return (de.brivetor.client.comfyj.outlook.OlNavigationModuleType) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlNavigationModuleType 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlNavigationModuleType getNavigationModuleType() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlNavigationModuleType) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "NavigationModuleType", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlNavigationModuleType.class);
    }

    /**
     * [Read-only] Returns a String value indicating the name of the module.
     *
     * @return (com.jniwrapper.win32.automation.types.BStr) .
     *
     * @see com.jniwrapper.win32.automation.types.BStr 
     */
    @Override
    public com.jniwrapper.win32.automation.types.BStr getName() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.BStr) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Name", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.BStr.class);
    }

    /**
     * Gets or sets a Long value indicating the current position of the Navigation Module button in the button bar, specified where 1 is the topmost position.
     *
     * @return (Get : com.jniwrapper.Int32) .
     * @return (Set :{@code com.jniwrapper.Int32}) .
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public com.jniwrapper.Int32 getPosition() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.Int32) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Position", new com.jniwrapper.Parameter[]{}, com.jniwrapper.Int32.class);
    }

    /**
     * Gets or sets a Long value indicating the current position of the Navigation Module button in the button bar, specified where 1 is the topmost position.
     *
     * @param position (Set :com.jniwrapper.Int32)
     *
     * @see com.jniwrapper.Int32 
     */
    @Override
    public void setPosition(com.jniwrapper.Int32 position) throws com.jniwrapper.win32.com.ComException
    {
        // The position is one-based, with 1 the topmost button, and it is passed without a range
        // check.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Position", new com.jniwrapper.Parameter[]{position});
    }

    /**
     * Gets or sets a Boolean value indicating if the Navigation module is visible.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.VariantBool) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.VariantBool}) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getVisible() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Visible", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * Gets or sets a Boolean value indicating if the Navigation module is visible.
     *
     * @param visible (Set :com.jniwrapper.win32.automation.types.VariantBool)
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public void setVisible(com.jniwrapper.win32.automation.types.VariantBool visible) throws com.jniwrapper.win32.com.ComException
    {
        // The VariantBool is passed through unchanged, so a null value reaches the dispatch call
        // as a null array element.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Visible", new com.jniwrapper.Parameter[]{visible});
    }

    /**
     * [Read-only] Returns a NavigationGroups collection containing NavigationGroup objects representing the collection of groups within the module.
     *
     * @return (de.brivetor.client.comfyj.outlook._NavigationGroups) .
     *
     * @see de.brivetor.client.comfyj.outlook._NavigationGroups 
     */
    @Override
    public de.brivetor.client.comfyj.outlook._NavigationGroups getNavigationGroups() throws com.jniwrapper.win32.com.ComException
    {
        // The result is wrapped as _NavigationGroupsImpl, so that class must implement
        // _NavigationGroups for the cast to succeed.
        return (de.brivetor.client.comfyj.outlook._NavigationGroups) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "NavigationGroups", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl.class);
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        // The cached IID is returned unchanged for every instance.
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The clone shares the native object, because it is built through the IUnknown constructor
        // rather than creating a new object.
        return new de.brivetor.client.comfyj.outlook.impl._NotesModuleImpl(this);
    }
}

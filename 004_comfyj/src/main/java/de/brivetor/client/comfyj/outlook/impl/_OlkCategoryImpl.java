package de.brivetor.client.comfyj.outlook.impl;

/**
 * Implementation wrapper class for the native interface {@link de.brivetor.client.comfyj.outlook._OlkCategory _OlkCategory}.
 *
 * @see de.brivetor.client.comfyj.outlook._OlkCategory 
 */
public class _OlkCategoryImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._OlkCategory
{
    /**
     * ID of the interface
     */
    public static final String INTERFACE_IDENTIFIER = "{000672F4-0000-0000-C000-000000000046}";

    /**
     * The IID is parsed once per class load and returned by getIID for every instance.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);
    
    /**
     * Constructs a wrapper object.
     */
    public _OlkCategoryImpl()
    {
        
    }

    /**
     * Constructs an inner worker interface wrapper and binds it 
     * to the remote object. Allows to implement [in] direction for interface pointers.
     *
     * @param worker inner worker
     */
    protected _OlkCategoryImpl(com.jniwrapper.win32.com.impl.IUnknownImpl worker) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is bound as an inner implementation so the wrapper can serve as an [in]
        // interface pointer.
        super(worker);
    }

    /**
     * Constructs a _OlkCategory object and binds
     * it to the interface pointed by {@code unknown}. 
     * The {@code unknown} is queried for _OlkCategory
     * interface automatically.
     *
     * @param unknown _OlkCategory interface wrapper.
     */
    public _OlkCategoryImpl(com.jniwrapper.win32.com.IUnknown unknown) throws com.jniwrapper.win32.com.ComException
    {
        // The superclass queries the passed wrapper for this interface, so a ComException follows
        // if it is not supported.
        super(unknown);
    }

    /**
     * Constructs a _OlkCategory object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _OlkCategory
     *        coclass.
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _OlkCategoryImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // A creation failure for the CLSID surfaces as a ComException.
        super(clsid, clsctx);
    }

    /**
     * Constructs a _OlkCategory object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _OlkCategory
     *        coclass.
     * @param worker IUnknown implementation instance that is requested by the client 
     *        at the class factory during a creation of an instance of the coclass specified by {@code clsid} 
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException  if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _OlkCategoryImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl worker, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is passed to the class factory together with the CLSID and class context.
        super(clsid, worker, clsctx);
    }

    /**
     * Gets or sets a Boolean value that determines how the height of the control changes when you modify the font size. Read/write.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.VariantBool) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.VariantBool}) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getAutoSize() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "AutoSize", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * Gets or sets a Boolean value that determines how the height of the control changes when you modify the font size. Read/write.
     *
     * @param autoSize (Set :com.jniwrapper.win32.automation.types.VariantBool)
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public void setAutoSize(com.jniwrapper.win32.automation.types.VariantBool autoSize) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "AutoSize", new com.jniwrapper.Parameter[]{autoSize});
    }

    /**
     * Gets or sets the background color for the object. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.stdole.OLE_COLOR) .
     * @return (Set :{@code de.brivetor.client.comfyj.stdole.OLE_COLOR}) .
     *
     * @see de.brivetor.client.comfyj.stdole.OLE_COLOR 
     */
    @Override
    public de.brivetor.client.comfyj.stdole.OLE_COLOR getBackColor() throws com.jniwrapper.win32.com.ComException
    {
        // Unlike the dispatch-based getters, BackColor is read by calling the virtual table slot
        // directly, so the slot number must match the interface layout.
        de.brivetor.client.comfyj.stdole.OLE_COLOR res = new de.brivetor.client.comfyj.stdole.OLE_COLOR();
        // Slot 9 and flag 2 must stay in step with the native interface, and res is passed to
        // the call by pointer, so the native colour is written into it.
        invokeStandardVirtualMethod(9, (byte) 2, new com.jniwrapper.Parameter[]{new com.jniwrapper.Pointer(res)});
        return res;
    }

    /**
     * Gets or sets the background color for the object. Read/write.
     *
     * @param backColor (Set :de.brivetor.client.comfyj.stdole.OLE_COLOR)
     *
     * @see de.brivetor.client.comfyj.stdole.OLE_COLOR 
     */
    @Override
    public void setBackColor(de.brivetor.client.comfyj.stdole.OLE_COLOR backColor) throws com.jniwrapper.win32.com.ComException
    {
        // The setter uses slot 10, the entry next to the getter, so both numbers must move
        // together if the layout changes.
        invokeStandardVirtualMethod(10, (byte) 2, new com.jniwrapper.Parameter[]{backColor});
    }

    /**
     * Gets or sets a value that determines whether the BackColor for the object is transparent or opaque. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.outlook.OlBackStyle) .
     * @return (Set :{@code de.brivetor.client.comfyj.outlook.OlBackStyle}) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlBackStyle 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlBackStyle getBackStyle() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlBackStyle) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "BackStyle", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlBackStyle.class);
    }

    /**
     * Gets or sets a value that determines whether the BackColor for the object is transparent or opaque. Read/write.
     *
     * @param backStyle (Set :de.brivetor.client.comfyj.outlook.OlBackStyle)
     *
     * @see de.brivetor.client.comfyj.outlook.OlBackStyle 
     */
    @Override
    public void setBackStyle(de.brivetor.client.comfyj.outlook.OlBackStyle backStyle) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "BackStyle", new com.jniwrapper.Parameter[]{backStyle});
    }

    /**
     * Gets or sets a value that determines whether the object can respond to user-generated events. Read/write.
     *
     * @return (Get : com.jniwrapper.win32.automation.types.VariantBool) .
     * @return (Set :{@code com.jniwrapper.win32.automation.types.VariantBool}) .
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public com.jniwrapper.win32.automation.types.VariantBool getEnabled() throws com.jniwrapper.win32.com.ComException
    {
        return (com.jniwrapper.win32.automation.types.VariantBool) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "Enabled", new com.jniwrapper.Parameter[]{}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * Gets or sets a value that determines whether the object can respond to user-generated events. Read/write.
     *
     * @param enabled (Set :com.jniwrapper.win32.automation.types.VariantBool)
     *
     * @see com.jniwrapper.win32.automation.types.VariantBool 
     */
    @Override
    public void setEnabled(com.jniwrapper.win32.automation.types.VariantBool enabled) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "Enabled", new com.jniwrapper.Parameter[]{enabled});
    }

    /**
     * Gets or sets the foreground color used to display text and graphics in an object. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.stdole.OLE_COLOR) .
     * @return (Set :{@code de.brivetor.client.comfyj.stdole.OLE_COLOR}) .
     *
     * @see de.brivetor.client.comfyj.stdole.OLE_COLOR 
     */
    @Override
    public de.brivetor.client.comfyj.stdole.OLE_COLOR getForeColor() throws com.jniwrapper.win32.com.ComException
    {
        // ForeColor is read through the virtual table directly, like BackColor, rather than by
        // name.
        de.brivetor.client.comfyj.stdole.OLE_COLOR res = new de.brivetor.client.comfyj.stdole.OLE_COLOR();
        // Slot 15 is used here; res is passed to the call by pointer, so the native colour is
        // written into it.
        invokeStandardVirtualMethod(15, (byte) 2, new com.jniwrapper.Parameter[]{new com.jniwrapper.Pointer(res)});
        return res;
    }

    /**
     * Gets or sets the foreground color used to display text and graphics in an object. Read/write.
     *
     * @param foreColor (Set :de.brivetor.client.comfyj.stdole.OLE_COLOR)
     *
     * @see de.brivetor.client.comfyj.stdole.OLE_COLOR 
     */
    @Override
    public void setForeColor(de.brivetor.client.comfyj.stdole.OLE_COLOR foreColor) throws com.jniwrapper.win32.com.ComException
    {
        // The setter uses slot 16, right after the getter's slot 15, and the passed OLE_COLOR is
        // the only argument.
        invokeStandardVirtualMethod(16, (byte) 2, new com.jniwrapper.Parameter[]{foreColor});
    }

    /**
     * Gets or sets a Picture object representing the image to display when the MousePointer property is set to olCustom. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.stdole.Picture) .
     * @return (Set :{@code de.brivetor.client.comfyj.stdole.Picture}) .
     *
     * @see de.brivetor.client.comfyj.stdole.Picture 
     */
    @Override
    public de.brivetor.client.comfyj.stdole.Picture getMouseIcon() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.stdole.Picture) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MouseIcon", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.stdole.impl.PictureImpl.class);
    }

    /**
     * Gets or sets a Picture object representing the image to display when the MousePointer property is set to olCustom. Read/write.
     *
     * @param mouseIcon (Set :de.brivetor.client.comfyj.stdole.Picture)
     *
     * @see de.brivetor.client.comfyj.stdole.Picture 
     */
    @Override
    public void setMouseIcon(de.brivetor.client.comfyj.stdole.Picture mouseIcon) throws com.jniwrapper.win32.com.ComException
    {
        // A null picture is mapped to PTR_NULL; otherwise the cast to Parameter must hold or the
        // call fails at run time.
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MouseIcon", new com.jniwrapper.Parameter[]{(mouseIcon == null) ? PTR_NULL : (com.jniwrapper.Parameter) mouseIcon});
    }

    /**
     * Gets or sets the type of mouse pointer displayed when pointing over an object. Read/write.
     *
     * @return (Get : de.brivetor.client.comfyj.outlook.OlMousePointer) .
     * @return (Set :{@code de.brivetor.client.comfyj.outlook.OlMousePointer}) .
     *
     * @see de.brivetor.client.comfyj.outlook.OlMousePointer 
     */
    @Override
    public de.brivetor.client.comfyj.outlook.OlMousePointer getMousePointer() throws com.jniwrapper.win32.com.ComException
    {
        return (de.brivetor.client.comfyj.outlook.OlMousePointer) com.jniwrapper.win32.automation.Automation.getDispatchProperty(this, "MousePointer", new com.jniwrapper.Parameter[]{}, de.brivetor.client.comfyj.outlook.OlMousePointer.class);
    }

    /**
     * Gets or sets the type of mouse pointer displayed when pointing over an object. Read/write.
     *
     * @param mousePointer (Set :de.brivetor.client.comfyj.outlook.OlMousePointer)
     *
     * @see de.brivetor.client.comfyj.outlook.OlMousePointer 
     */
    @Override
    public void setMousePointer(de.brivetor.client.comfyj.outlook.OlMousePointer mousePointer) throws com.jniwrapper.win32.com.ComException
    {
        com.jniwrapper.win32.automation.Automation.setDispatchProperty(this, "MousePointer", new com.jniwrapper.Parameter[]{mousePointer});
    }

    public com.jniwrapper.win32.com.types.IID getIID()
    {
        // The cached IID is returned unchanged for every instance.
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The clone shares the same native object through the IUnknown constructor.
        return new de.brivetor.client.comfyj.outlook.impl._OlkCategoryImpl(this);
    }
}

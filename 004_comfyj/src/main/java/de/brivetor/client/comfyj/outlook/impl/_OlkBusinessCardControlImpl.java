package de.brivetor.client.comfyj.outlook.impl;

/**
 * Implementation wrapper class for the native interface {@link de.brivetor.client.comfyj.outlook._OlkBusinessCardControl _OlkBusinessCardControl}.
 *
 * @see de.brivetor.client.comfyj.outlook._OlkBusinessCardControl 
 */
public class _OlkBusinessCardControlImpl extends com.jniwrapper.win32.automation.impl.IDispatchImpl implements de.brivetor.client.comfyj.outlook._OlkBusinessCardControl
{
    /**
     * ID of the interface
     */
    public static final String INTERFACE_IDENTIFIER = "{000672ED-0000-0000-C000-000000000046}";

    /**
     * The IID is parsed once per class load and shared by all instances through getIID.
     */
    private static final com.jniwrapper.win32.com.types.IID _iid = com.jniwrapper.win32.com.types.IID.create(INTERFACE_IDENTIFIER);
    
    /**
     * Constructs a wrapper object.
     */
    public _OlkBusinessCardControlImpl()
    {
        
    }

    /**
     * Constructs an inner worker interface wrapper and binds it 
     * to the remote object. Allows to implement [in] direction for interface pointers.
     *
     * @param worker inner worker
     */
    protected _OlkBusinessCardControlImpl(com.jniwrapper.win32.com.impl.IUnknownImpl worker) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is bound as an inner implementation so the wrapper can serve as an [in]
        // interface pointer.
        super(worker);
    }

    /**
     * Constructs a _OlkBusinessCardControl object and binds
     * it to the interface pointed by {@code unknown}. 
     * The {@code unknown} is queried for _OlkBusinessCardControl
     * interface automatically.
     *
     * @param unknown _OlkBusinessCardControl interface wrapper.
     */
    public _OlkBusinessCardControlImpl(com.jniwrapper.win32.com.IUnknown unknown) throws com.jniwrapper.win32.com.ComException
    {
        // The superclass queries the passed wrapper for this interface, so a ComException follows
        // if it is not supported.
        super(unknown);
    }

    /**
     * Constructs a _OlkBusinessCardControl object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _OlkBusinessCardControl
     *        coclass.
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _OlkBusinessCardControlImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // A creation failure for the CLSID surfaces as a ComException.
        super(clsid, clsctx);
    }

    /**
     * Constructs a _OlkBusinessCardControl object and binds it to the interface pointer 
     * provided by the COM subsystem.
     *
     * @param clsid CLSID of the class that implements _OlkBusinessCardControl
     *        coclass.
     * @param worker IUnknown implementation instance that is requested by the client 
     *        at the class factory during a creation of an instance of the coclass specified by {@code clsid} 
     * @param clsctx class context in which the code that manages the newly created object will run
     * @throws com.jniwrapper.win32.com.ComException  if the COM subsystem
     *                     fails to instantiate an object with the 
     *                     requested CLSID.
     */
    public _OlkBusinessCardControlImpl(com.jniwrapper.win32.com.types.CLSID clsid, com.jniwrapper.win32.com.impl.IUnknownImpl worker, com.jniwrapper.win32.com.types.ClsCtx clsctx) throws com.jniwrapper.win32.com.ComException
    {
        // The worker is passed to the class factory together with the CLSID and class context.
        super(clsid, worker, clsctx);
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
        // A null picture is mapped to PTR_NULL; otherwise the Picture is cast to Parameter, so its
        // implementation must extend Parameter or the cast fails at run time.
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
        // The enum is passed directly, with no null mapping.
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
        // The clone shares the same native object rather than creating a new control.
        return new de.brivetor.client.comfyj.outlook.impl._OlkBusinessCardControlImpl(this);
    }
}

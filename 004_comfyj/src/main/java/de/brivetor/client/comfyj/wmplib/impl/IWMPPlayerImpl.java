package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPPlayer;

//#[ignore]
public class IWMPPlayerImpl extends IWMPCoreImpl
    implements IWMPPlayer
{
    /**
    * The interface identifier
    */
    public static final String INTERFACE_IDENTIFIER = "{6BF52A4F-394A-11D3-B153-00C04F79FAA6}";
    
    /**
     * Each wrapper level returns its own IID, so this one overrides the IID reported by
     * IWMPCoreImpl.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
    
    /**
    * The constructor
    *
    * This method calls parent class constructor.
    */
    public IWMPPlayerImpl()
    {
        super();
    }
    
    /**
    * Creates the object from an existing COM pointer
    *
    * @param com COM pointer to be wrapped
    * @throws ComException occurred during object creation or initialization
    */
    protected IWMPPlayerImpl(IUnknownImpl com) throws ComException
    {
        super(com);
    }

    /**
    * Casts an interface (specified by a wrapped COM pointer etc.) to the object of the current interface.
    *
    * @param com Wrapped COM pointer pointing to the base interface.
    * @throws ComException occurred during the cast operation
    */
    public IWMPPlayerImpl(IUnknown com) throws ComException
    {
        super(com);
    }

    /**
    * Creates a new object with specified CLSID, aggregating the given outer object.
    *
    * @param clsid A CLSID of the required class
    * @param outer An object to be aggregated in created instance
    * @param clsContext The class context
    * @throws ComException occurred during object creation
    */
    public IWMPPlayerImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws ComException
    {
        super(clsid, outer, clsContext);
    }

    /**
    * Creates a new object with a specified CLSID
    *
    * @param clsid A CLSID of the required class
    * @param clsContext The class context
    * @throws ComException occurred during object creation
    */
    public IWMPPlayerImpl(CLSID clsid, ClsCtx clsContext) throws ComException
    {
        super(clsid, clsContext);
    }
    
    /**
    * Retrieves the enabled property.
    * @return the enabled property value
    * @throws ComException occurred during property get operation
    */
    public VariantBool getEnabled()
        
                
            throws ComException
    {
        // Properties inherited from the core interface stay available through the superclass; only
        // the members of this interface are dispatched here.
        return (VariantBool) Automation.getDispatchProperty(
            this,
            "enabled",
            new Parameter[] {}, 
            VariantBool.class);
            
    }
    

  
    
    /**
    * Sets the enabled property.
    *
    * @param enabled the new enabled value
    * @throws ComException occurred during property put operation
    */
    public void setEnabled(
        VariantBool enabled
        ) 
            throws ComException
    {
        // The VariantBool is passed as given; unlike the string setter, a null here is not swapped
        // for a null pointer.
        Automation.setDispatchProperty(
            this,
            "enabled",
            new Parameter[] {
                enabled});
    }
    

  
    
    /**
    * Retrieves the fullScreen property.
    * @return the fullScreen property value
    * @throws ComException occurred during property get operation
    */
    public VariantBool getFullScreen()
        
                
            throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(
            this,
            "fullScreen",
            new Parameter[] {}, 
            VariantBool.class);
            
    }
    

  
    
    /**
    * Sets the fullScreen property.
    *
    * @param fullScreen the new fullScreen value
    * @throws ComException occurred during property put operation
    */
    public void setFullScreen(
        VariantBool fullScreen
        ) 
            throws ComException
    {
        // Setting goes through the same dispatch name as the getter, so both must keep the
        // identical spelling.
        Automation.setDispatchProperty(
            this,
            "fullScreen",
            new Parameter[] {
                fullScreen});
    }
    

  
    
    /**
    * Retrieves the enableContextMenu property.
    * @return the enableContextMenu property value
    * @throws ComException occurred during property get operation
    */
    public VariantBool getEnableContextMenu()
        
                
            throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(
            this,
            "enableContextMenu",
            new Parameter[] {}, 
            VariantBool.class);
            
    }
    

  
    
    /**
    * Sets the enableContextMenu property.
    *
    * @param enableContextMenu the new enableContextMenu value
    * @throws ComException occurred during property put operation
    */
    public void setEnableContextMenu(
        VariantBool enableContextMenu
        ) 
            throws ComException
    {
        Automation.setDispatchProperty(
            this,
            "enableContextMenu",
            new Parameter[] {
                enableContextMenu});
    }
    

  
    
    /**
    * Sets the uiMode property.
    *
    * @param uiMode the new uiMode value
    * @throws ComException occurred during property put operation
    */
    public void setUiMode(
        BStr uiMode
        ) 
            throws ComException
    {
        // A null BStr is sent as PTR_NULL so the call still receives a pointer argument instead of
        // failing on a missing Java object.
        Automation.setDispatchProperty(
            this,
            "uiMode",
            new Parameter[] {
                uiMode == null ? PTR_NULL : uiMode});
    }
    

  
    
    /**
    * Retrieves the uiMode property.
    * @return the uiMode property value
    * @throws ComException occurred during property get operation
    */
    public BStr getUiMode()
        
                
            throws ComException
    {
        // The result comes back as a new BStr wrapper of the requested class, which makes the cast
        // hold.
        return (BStr) Automation.getDispatchProperty(
            this,
            "uiMode",
            new Parameter[] {}, 
            BStr.class);
            
    }
    

  
    
    /**
    * Retrieves the IID.
    * @return an IID of the interface this wrapper represents
    */
    public IID getIID()
    {
        return _iid;
    }
    
    /**
     * The clone wraps the same underlying COM object via the IUnknown constructor.
     */
    public Object clone()
    {
        return new IWMPPlayerImpl(this);
    }
}

package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPPlayerApplication;

//#[ignore]
public class IWMPPlayerApplicationImpl extends IDispatchImpl
    implements IWMPPlayerApplication
{
    /**
    * The interface identifier
    */
    public static final String INTERFACE_IDENTIFIER = "{40897764-CEAB-47BE-AD4A-8E28537F9BBF}";
    
    /**
     * Parsed once per class and shared by every instance; getIID hands back this same object
     * rather than a copy.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
    
    /**
    * The constructor
    *
    * This method calls parent class constructor.
    */
    public IWMPPlayerApplicationImpl()
    {
        super();
    }
    
    /**
    * Creates the object from an existing COM pointer
    *
    * @param com COM pointer to be wrapped
    * @throws ComException occurred during object creation or initialization
    */
    protected IWMPPlayerApplicationImpl(IUnknownImpl com) throws ComException
    {
        super(com);
    }

    /**
    * Casts an interface (specified by a wrapped COM pointer etc.) to the object of the current interface.
    *
    * @param com Wrapped COM pointer pointing to the base interface.
    * @throws ComException occurred during the cast operation
    */
    public IWMPPlayerApplicationImpl(IUnknown com) throws ComException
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
    public IWMPPlayerApplicationImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws ComException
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
    public IWMPPlayerApplicationImpl(CLSID clsid, ClsCtx clsContext) throws ComException
    {
        super(clsid, clsContext);
    }
    
    /**
    * Calls the switchToPlayerApplication method.
    *
    * @throws ComException occurred during method invocation
    */
    public void switchToPlayerApplication() throws ComException
    {
        // The method is found by name through IDispatch, so the string must match the automation
        // name exactly; Void.TYPE tells the bridge that no result is expected.
        Automation.invokeDispatch(
            this,
            "switchToPlayerApplication",
            new Parameter[] {},
            Void.TYPE);
    }
    
    /**
    * Calls the switchToControl method.
    *
    * @throws ComException occurred during method invocation
    */
    public void switchToControl() throws ComException
    {
        // Takes no arguments, so an empty parameter array is passed, not null.
        Automation.invokeDispatch(
            this,
            "switchToControl",
            new Parameter[] {},
            Void.TYPE);
    }
    
    /**
    * Retrieves the playerDocked property.
    * @return the playerDocked property value
    * @throws ComException occurred during property get operation
    */
    public VariantBool getPlayerDocked()
        
                
            throws ComException
    {
        // The property is read through late binding by name; the returned object is created as the
        // requested VariantBool class, which makes the cast hold.
        return (VariantBool) Automation.getDispatchProperty(
            this,
            "playerDocked",
            new Parameter[] {}, 
            VariantBool.class);
            
    }
    

  
    
    /**
    * Retrieves the hasDisplay property.
    * @return the hasDisplay property value
    * @throws ComException occurred during property get operation
    */
    public VariantBool getHasDisplay()
        
                
            throws ComException
    {
        // A typo in the name fails only at run time, as a ComException from the dispatch lookup.
        return (VariantBool) Automation.getDispatchProperty(
            this,
            "hasDisplay",
            new Parameter[] {}, 
            VariantBool.class);
            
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
     * The copy is built through the IUnknown constructor, so it is cast to this interface from the
     * current pointer and not newly created.
     */
    public Object clone()
    {
        return new IWMPPlayerApplicationImpl(this);
    }
}

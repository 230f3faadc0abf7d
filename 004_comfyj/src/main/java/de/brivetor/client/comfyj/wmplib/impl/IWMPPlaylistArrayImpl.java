package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylistArray;

//#[ignore]
public class IWMPPlaylistArrayImpl extends IDispatchImpl
    implements IWMPPlaylistArray
{
    /**
    * The interface identifier
    */
    public static final String INTERFACE_IDENTIFIER = "{679409C0-99F7-11D3-9FB7-00105AA620BB}";
    
    /**
     * Shared by all instances and returned unchanged by getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
    
    /**
    * The constructor
    *
    * This method calls parent class constructor.
    */
    public IWMPPlaylistArrayImpl()
    {
        super();
    }
    
    /**
    * Creates the object from an existing COM pointer
    *
    * @param com COM pointer to be wrapped
    * @throws ComException occurred during object creation or initialization
    */
    protected IWMPPlaylistArrayImpl(IUnknownImpl com) throws ComException
    {
        super(com);
    }

    /**
    * Casts an interface (specified by a wrapped COM pointer etc.) to the object of the current interface.
    *
    * @param com Wrapped COM pointer pointing to the base interface.
    * @throws ComException occurred during the cast operation
    */
    public IWMPPlaylistArrayImpl(IUnknown com) throws ComException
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
    public IWMPPlaylistArrayImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws ComException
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
    public IWMPPlaylistArrayImpl(CLSID clsid, ClsCtx clsContext) throws ComException
    {
        super(clsid, clsContext);
    }
    
    /**
    * Calls the Item method.
    *
    * @param lIndex index of the playlist
    * @return the playlist at the given index
    * @throws ComException occurred during method invocation
    */
    public IWMPPlaylist item(
        Int32 lIndex
        ) 
            throws ComException
    {
        // The member is dispatched as "Item" with a capital letter, unlike the lowercase Java
        // method; the name must stay as written. The result is wrapped as IWMPPlaylistImpl, which
        // makes the cast to IWMPPlaylist hold.
        return (IWMPPlaylist) Automation.invokeDispatch(
            this,
            "Item",
            new Parameter[] {
                lIndex},
            IWMPPlaylistImpl.class);
    }
    
    /**
    * Retrieves the count property.
    * @return the count property value
    * @throws ComException occurred during property get operation
    */
    public Int32 getCount()
        
                
            throws ComException
    {
        // The count is read by name and returned as an Int32 wrapper; valid indexes for item are
        // expected to lie below this count.
        return (Int32) Automation.getDispatchProperty(
            this,
            "count",
            new Parameter[] {}, 
            Int32.class);
            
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
     * The copy is cast to this interface from the current pointer.
     */
    public Object clone()
    {
        return new IWMPPlaylistArrayImpl(this);
    }
}

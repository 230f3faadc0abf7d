package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylistArray;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylistCollection;

//#[ignore]
public class IWMPPlaylistCollectionImpl extends IDispatchImpl
    implements IWMPPlaylistCollection
{
    /**
    * The interface identifier
    */
    public static final String INTERFACE_IDENTIFIER = "{10A13217-23A7-439B-B1C0-D847C79B7774}";
    
    /**
     * Parsed once per class and returned unchanged by getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
    
    /**
    * The constructor
    *
    * This method calls parent class constructor.
    */
    public IWMPPlaylistCollectionImpl()
    {
        super();
    }
    
    /**
    * Creates the object from an existing COM pointer
    *
    * @param com COM pointer to be wrapped
    * @throws ComException occurred during object creation or initialization
    */
    protected IWMPPlaylistCollectionImpl(IUnknownImpl com) throws ComException
    {
        super(com);
    }

    /**
    * Casts an interface (specified by a wrapped COM pointer etc.) to the object of the current interface.
    *
    * @param com Wrapped COM pointer pointing to the base interface.
    * @throws ComException occurred during the cast operation
    */
    public IWMPPlaylistCollectionImpl(IUnknown com) throws ComException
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
    public IWMPPlaylistCollectionImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws ComException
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
    public IWMPPlaylistCollectionImpl(CLSID clsid, ClsCtx clsContext) throws ComException
    {
        super(clsid, clsContext);
    }
    
    /**
    * Calls the newPlaylist method.
    *
    * @param bstrName name of the new playlist
    * @return the created playlist
    * @throws ComException occurred during method invocation
    */
    public IWMPPlaylist newPlaylist(
        BStr bstrName
        ) 
            throws ComException
    {
        // A null name is sent as PTR_NULL so the dispatch call always gets one argument; the
        // result is wrapped as IWMPPlaylistImpl for the cast.
        return (IWMPPlaylist) Automation.invokeDispatch(
            this,
            "newPlaylist",
            new Parameter[] {
                bstrName == null ? PTR_NULL : bstrName},
            IWMPPlaylistImpl.class);
    }
    
    /**
    * Calls the getAll method.
    *
    * @return all playlists
    * @throws ComException occurred during method invocation
    */
    public IWMPPlaylistArray getAll() throws ComException
    {
        // No arguments; the returned array wrapper is IWMPPlaylistArrayImpl, which implements the
        // declared return type.
        return (IWMPPlaylistArray) Automation.invokeDispatch(
            this,
            "getAll",
            new Parameter[] {},
            IWMPPlaylistArrayImpl.class);
    }
    
    /**
    * Calls the getByName method.
    *
    * @param bstrName name of the playlists to look up
    * @return the playlists with the given name
    * @throws ComException occurred during method invocation
    */
    public IWMPPlaylistArray getByName(
        BStr bstrName
        ) 
            throws ComException
    {
        // The same null mapping applies as in newPlaylist; the result can hold more than one
        // playlist, since names need not be unique.
        return (IWMPPlaylistArray) Automation.invokeDispatch(
            this,
            "getByName",
            new Parameter[] {
                bstrName == null ? PTR_NULL : bstrName},
            IWMPPlaylistArrayImpl.class);
    }
    
    /**
    * Calls the remove method.
    *
    * @param pItem the playlist to remove
    * @throws ComException occurred during method invocation
    */
    public void remove(
        IWMPPlaylist pItem
        ) 
            throws ComException
    {
        // A playlist wrapper is passed as a Parameter, hence the cast; a null playlist becomes
        // PTR_NULL instead of a null array entry.
        Automation.invokeDispatch(
            this,
            "remove",
            new Parameter[] {
                pItem == null ? PTR_NULL : (Parameter) pItem},
            Void.TYPE);
    }
    
    /**
    * Calls the setDeleted method.
    *
    * @param pItem the playlist to mark
    * @param varfIsDeleted the deleted flag
    * @throws ComException occurred during method invocation
    */
    public void setDeleted(
        IWMPPlaylist pItem,
        VariantBool varfIsDeleted
        ) 
            throws ComException
    {
        // Arguments go in the order the automation method declares them, playlist first, then the
        // flag; the flag is not null-mapped.
        Automation.invokeDispatch(
            this,
            "setDeleted",
            new Parameter[] {
                pItem == null ? PTR_NULL : (Parameter) pItem,
                varfIsDeleted},
            Void.TYPE);
    }
    
    /**
    * Calls the isDeleted method.
    *
    * @param pItem the playlist to check
    * @return the deleted flag of the playlist
    * @throws ComException occurred during method invocation
    */
    public VariantBool isDeleted(
        IWMPPlaylist pItem
        ) 
            throws ComException
    {
        // Returns the flag as a VariantBool created by the bridge from the requested class.
        return (VariantBool) Automation.invokeDispatch(
            this,
            "isDeleted",
            new Parameter[] {
                pItem == null ? PTR_NULL : (Parameter) pItem},
            VariantBool.class);
    }
    
    /**
    * Calls the importPlaylist method.
    *
    * @param pImportedPlaylist the playlist to import
    * @return the imported playlist
    * @throws ComException occurred during method invocation
    */
    public IWMPPlaylist importPlaylist(
        IWMPPlaylist pImportedPlaylist
        ) 
            throws ComException
    {
        // The same null mapping and cast to Parameter apply as in remove.
        return (IWMPPlaylist) Automation.invokeDispatch(
            this,
            "importPlaylist",
            new Parameter[] {
                pImportedPlaylist == null ? PTR_NULL : (Parameter) pImportedPlaylist},
            IWMPPlaylistImpl.class);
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
     * The clone is built through the IUnknown constructor and refers to the same COM object.
     */
    public Object clone()
    {
        return new IWMPPlaylistCollectionImpl(this);
    }
}

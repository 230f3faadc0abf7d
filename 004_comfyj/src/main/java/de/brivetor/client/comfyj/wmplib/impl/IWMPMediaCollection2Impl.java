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

import de.brivetor.client.comfyj.wmplib.IWMPMediaCollection2;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;
import de.brivetor.client.comfyj.wmplib.IWMPQuery;
import de.brivetor.client.comfyj.wmplib.IWMPStringCollection;

/**
 * Java implementation for COM interface 'IWMPMediaCollection2'.
 * <p/>
 * MSDN library reference: <a
 * href="http://msdn.microsoft.com/library/en-us/multimed/htm/_wmp_sdk_reference_objects_and_events_3.asp">WMP SDK References: Objects and Events</a> </br>
 * <p/>
 * Interface identifier: {8BA957F5-FD8C-4791-B82D-F840401EE474}.
 */
public class IWMPMediaCollection2Impl extends IWMPMediaCollectionImpl implements IWMPMediaCollection2
{
    /**
     * Interface identifier: {8BA957F5-FD8C-4791-B82D-F840401EE474}.
     */
    public static final String INTERFACE_IDENTIFIER = "{8BA957F5-FD8C-4791-B82D-F840401EE474}"; //$NON-NLS-1$

    /**
     * Interface identifier: {8BA957F5-FD8C-4791-B82D-F840401EE474}.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Creates new uninitialized COM object.
     */
    public IWMPMediaCollection2Impl()
    {
        // Relies on IWMPMediaCollectionImpl for setup; no pointer is attached yet.
        super();
    }

    /**
     * Protected constructor required for internal technological purposes. Must be ignored.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    protected IWMPMediaCollection2Impl(final IUnknownImpl ptr) throws ComException
    {
        // Used by clone; the pointer goes through the parent class unchanged.
        super( ptr );
    }

    /**
     * Wraps specified COM object. Type of specified COM object is not checked.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    public IWMPMediaCollection2Impl(final IUnknown ptr) throws ComException
    {
        // No interface check is made, so version-2 calls fail at dispatch if the object only
        // supports the base collection.
        super( ptr );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPMediaCollection2Impl(final CLSID clsid, final ClsCtx clsctx) throws ComException
    {
        // Creation of the wrapper is left to the parent class.
        super( clsid, clsctx );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context and wraps given COM object.
     * Type of specified COM object for wrapping is not checked.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param ptr
     *            pointer to underlying COM interface.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPMediaCollection2Impl(final CLSID clsid, final IUnknownImpl ptr, final ClsCtx clsctx) throws ComException
    {
        // The pointer's type is not checked here either.
        super( clsid, ptr, clsctx );
    }

    /**
     * Creates a new IWMPQuery object.
     * 
     * @return a IWMPQuery object.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public IWMPQuery createQuery() throws ComException
    {
        // The result class IWMPQueryImpl tells Automation how to wrap the returned dispatch
        // pointer, so it must match the cast target.
        return (IWMPQuery)Automation.invokeDispatch( this, "createQuery", new Parameter[] { //$NON-NLS-1$
        }, IWMPQueryImpl.class );
    }

    /**
     * Obtains a playlist that is the result of a run of a specified query.
     * 
     * @param query
     *            Query object created by a call to createQuery.
     * @param attribute
     *            Specifies the attribute of interest. See Metadata Retrieval(http://msdn.microsoft.com/library/en-us/multimed/htm/_wmp_p_n_retrieval.asp) for the list of
     *            possible values for the attribute string.
     * @param mediaType
     *            Media type to be included in the generated playlist. Valid values include All, Audio, Video, and
     *            Photo.
     * @param sortAscending
     *            Indicates whether the sort direction is ascending (Boolean.TRUE or Boolean.FALSE).
     * @return a IWMPPlaylist object for obtaining the Media objects that result from the query.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public IWMPPlaylist getPlaylistByQuery(final IWMPQuery query, final BStr attribute, final BStr mediaType,
            final VariantBool sortAscending) throws ComException
    {
        // The query interface is cast to Parameter so it can sit in the argument array; this
        // assumes the caller passes an implementation that is also a Parameter, such as
        // IWMPQueryImpl. Null string arguments become PTR_NULL, while sortAscending is passed
        // unchanged.
        return (IWMPPlaylist)Automation.invokeDispatch( this, "getPlaylistByQuery", new Parameter[] { //$NON-NLS-1$
                query == null ? PTR_NULL : (Parameter)query, attribute == null ? PTR_NULL : attribute,
                mediaType == null ? PTR_NULL : mediaType, sortAscending }, IWMPPlaylistImpl.class );
    }

    /**
     * Returns a collection that contains all values for the specified attribute of the Media objects stored in the
     * Library section of the media collection.
     * 
     * @param attribute
     *            Specifies the attribute of interest. See Metdata Retrieval for a list of possible values for the
     *            attribute string.
     * @param query
     *            Query object created by a call to createQuery.
     * @param sortAttribute
     *            Specifies the attribute on which the results are sorted.
     * @param mediaType
     *            Media type to be included in the generated playlist. Valid values include All, Audio, Video, and
     *            Photo.
     * @param sortAscending
     *            Indicates whether the sort direction is ascending (Boolean.TRUE or Boolean.FALSE).
     * @return a IWMPStringCollection object for obtaining the values from the query.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public IWMPStringCollection getStringCollectionByQuery(final BStr attribute, final IWMPQuery query,
            final BStr sortAttribute, final BStr mediaType,
            final VariantBool sortAscending) throws ComException
    {
        // Here the argument order is attribute first, then query, unlike getPlaylistByQuery; the
        // array must follow the COM signature, not the Java signature of the other method.
        return (IWMPStringCollection)Automation.invokeDispatch(
                this,
                "getStringCollectionByQuery",
                new Parameter[] { //$NON-NLS-1$
                attribute == null ? PTR_NULL : attribute, query == null ? PTR_NULL : (Parameter)query,
                        sortAttribute == null ? PTR_NULL : sortAttribute,
                        mediaType == null ? PTR_NULL : mediaType, sortAscending }, IWMPStringCollectionImpl.class );
    }

    /**
     * Creates a new Playlist object. This playlist contains only Media objects that match the specified criteria.
     * 
     * @param attribute
     *            Specify the attribute of interest.
     * @param attributeValue
     *            Specifies the value of the attribute of interest.
     * @param mediaType
     *            Media type to be included in the generated playlist. Valid values include All, Audio, Video, and
     *            Photo.
     * @return a IWMPPlaylist object.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public IWMPPlaylist getByAttributeAndMediaType(final BStr attribute, final BStr attributeValue,
            final BStr mediaType) throws ComException
    {
        // All three strings are null-mapped, so a missing attribute value reaches COM as a null
        // pointer.
        return (IWMPPlaylist)Automation.invokeDispatch( this, "getByAttributeAndMediaType", new Parameter[] { //$NON-NLS-1$
                attribute == null ? PTR_NULL : attribute, attributeValue == null ? PTR_NULL : attributeValue,
                mediaType == null ? PTR_NULL : mediaType }, IWMPPlaylistImpl.class );
    }

    /**
     * Returns interface identifier - {8BA957F5-FD8C-4791-B82D-F840401EE474}.
     */
    @Override
    public IID getIID()
    {
        // This overrides the parent's IID, so this wrapper reports the version-2 interface.
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The clone is built as the version-2 type, so it keeps the extra methods rather than
        // falling back to the parent class.
        return new IWMPMediaCollection2Impl( this );
    }

}

/*
 * Exposes a COM player object to Java by calling every member by name through IDispatch late
 * binding, through the Automation helper. Each method builds a Parameter array and passes it with
 * a member name to Automation: invokeDispatch for close and launchURL, getDispatchProperty for
 * reads and setDispatchProperty for writes. Reads that return sub-objects pass an Impl class, so
 * the result comes back already typed as the matching wrapper interface. This class declares no
 * instance fields, so every call goes to the underlying COM object.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPCdromCollection;
import de.brivetor.client.comfyj.wmplib.IWMPClosedCaption;
import de.brivetor.client.comfyj.wmplib.IWMPControls;
import de.brivetor.client.comfyj.wmplib.IWMPCore;
import de.brivetor.client.comfyj.wmplib.IWMPError;
import de.brivetor.client.comfyj.wmplib.IWMPMedia;
import de.brivetor.client.comfyj.wmplib.IWMPMediaCollection;
import de.brivetor.client.comfyj.wmplib.IWMPNetwork;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylistCollection;
import de.brivetor.client.comfyj.wmplib.IWMPSettings;
import de.brivetor.client.comfyj.wmplib.WMPOpenState;
import de.brivetor.client.comfyj.wmplib.WMPPlayState;

public class IWMPCoreImpl extends IDispatchImpl implements IWMPCore
{
    /**
     * Interface id string, parsed only once into _iid when the class loads, so getIID does no
     * parsing per call.
     */
    public static final String INTERFACE_IDENTIFIER = "{D84CCA99-CCE2-11D2-9ECC-0000F8085981}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IWMPCoreImpl()
    {
    }

    /**
     * Protected copy-style constructor that clone depends on; it takes any IUnknownImpl, including
     * an instance of this class.
     */
    protected IWMPCoreImpl(IUnknownImpl fellow) throws com.jniwrapper.win32.com.ComException
    {
        super(fellow);
    }

    /**
     * Wraps an existing COM reference, for example one returned by another interface's property
     * read.
     */
    public IWMPCoreImpl(IUnknown pRef) throws com.jniwrapper.win32.com.ComException
    {
        super(pRef);
    }

    /**
     * Class id and context are handed unchanged to IDispatchImpl; the outer form below also passes
     * an outer IUnknownImpl along for aggregation.
     */
    public IWMPCoreImpl(CLSID clsid, ClsCtx clsContext) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, clsContext);
    }

    public IWMPCoreImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsContext) throws com.jniwrapper.win32.com.ComException
    {
        super(clsid, outer, clsContext);
    }

    public void close() throws com.jniwrapper.win32.com.ComException
    {
        // The empty Parameter array means the method is invoked with no arguments, and void.class
        // tells Automation to expect no result.
        Automation.invokeDispatch(this, "close",
            new Parameter[] {
            }, void.class);
    }

    public void launchURL(BStr bstrURL) throws com.jniwrapper.win32.com.ComException
    {
        Automation.invokeDispatch(this, "launchURL",
            new Parameter[] {
                (bstrURL != null ? (Parameter)bstrURL : PTR_NULL),
            }, void.class);
    }

    public BStr getURL() throws com.jniwrapper.win32.com.ComException
    {
        // The BStr class argument tells Automation which Java type to build from the returned
        // value, so the cast always matches that argument.
        return (BStr)Automation.getDispatchProperty(this, "URL",
            new Parameter[] {
            }, BStr.class);
    }

    public void setURL(BStr bstrURL) throws com.jniwrapper.win32.com.ComException
    {
        // Writes the same "URL" property that getURL reads, with the same null-to-PTR_NULL rule as
        // launchURL.
        Automation.setDispatchProperty(this, "URL",
            new Parameter[] {
                (bstrURL != null ? (Parameter)bstrURL : PTR_NULL),
            });
    }

    public WMPOpenState getOpenState() throws com.jniwrapper.win32.com.ComException
    {
        // State enums come back as WMPOpenState and WMPPlayState objects rather than raw ints,
        // because the class passed decides the result type.
        return (WMPOpenState)Automation.getDispatchProperty(this, "openState",
            new Parameter[] {
            }, WMPOpenState.class);
    }

    public WMPPlayState getPlayState() throws com.jniwrapper.win32.com.ComException
    {
        return (WMPPlayState)Automation.getDispatchProperty(this, "playState",
            new Parameter[] {
            }, WMPPlayState.class);
    }

    public IWMPControls getControls() throws com.jniwrapper.win32.com.ComException
    {
        // Passing IWMPControlsImpl.class makes the result an Impl wrapper, which is why casting it
        // to the IWMPControls interface succeeds; the other sub-object getters follow the same
        // pattern.
        return (IWMPControls)Automation.getDispatchProperty(this, "controls",
            new Parameter[] {
            }, IWMPControlsImpl.class);
    }

    public IWMPSettings getSettings() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPSettings)Automation.getDispatchProperty(this, "settings",
            new Parameter[] {
            }, IWMPSettingsImpl.class);
    }

    public IWMPMedia getCurrentMedia() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPMedia)Automation.getDispatchProperty(this, "currentMedia",
            new Parameter[] {
            }, IWMPMediaImpl.class);
    }

    public void setCurrentMedia(IWMPMedia ppMedia) throws com.jniwrapper.win32.com.ComException
    {
        // The media wrapper itself is sent as the Parameter, which works because these wrapper
        // interfaces are passed where a Parameter is expected.
        Automation.setDispatchProperty(this, "currentMedia",
            new Parameter[] {
                (ppMedia != null ? (Parameter)ppMedia : PTR_NULL),
            });
    }

    public IWMPMediaCollection getMediaCollection() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPMediaCollection)Automation.getDispatchProperty(this, "mediaCollection",
            new Parameter[] {
            }, IWMPMediaCollectionImpl.class);
    }

    public IWMPPlaylistCollection getPlaylistCollection() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPPlaylistCollection)Automation.getDispatchProperty(this, "playlistCollection",
            new Parameter[] {
            }, IWMPPlaylistCollectionImpl.class);
    }

    public BStr getVersionInfo() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "versionInfo",
            new Parameter[] {
            }, BStr.class);
    }

    public IWMPNetwork getNetwork() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPNetwork)Automation.getDispatchProperty(this, "network",
            new Parameter[] {
            }, IWMPNetworkImpl.class);
    }

    public IWMPPlaylist getCurrentPlaylist() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPPlaylist)Automation.getDispatchProperty(this, "currentPlaylist",
            new Parameter[] {
            }, IWMPPlaylistImpl.class);
    }

    public void setCurrentPlaylist(IWMPPlaylist ppPL) throws com.jniwrapper.win32.com.ComException
    {
        // Same rule as setCurrentMedia: a null playlist becomes PTR_NULL so the property receives
        // a null pointer.
        Automation.setDispatchProperty(this, "currentPlaylist",
            new Parameter[] {
                (ppPL != null ? (Parameter)ppPL : PTR_NULL),
            });
    }

    public IWMPCdromCollection getCdromCollection() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPCdromCollection)Automation.getDispatchProperty(this, "cdromCollection",
            new Parameter[] {
            }, IWMPCdromCollectionImpl.class);
    }

    public IWMPClosedCaption getClosedCaption() throws com.jniwrapper.win32.com.ComException
    {
        return (IWMPClosedCaption)Automation.getDispatchProperty(this, "closedCaption",
            new Parameter[] {
            }, IWMPClosedCaptionImpl.class);
    }

    public VariantBool getIsOnline() throws com.jniwrapper.win32.com.ComException
    {
        // The flag arrives as a VariantBool, not a Java boolean, so callers unwrap it themselves.
        return (VariantBool)Automation.getDispatchProperty(this, "isOnline",
            new Parameter[] {
            }, VariantBool.class);
    }

    public IWMPError getError() throws com.jniwrapper.win32.com.ComException
    {
        // The member name "Error" is capitalized, unlike the other property names here, and is
        // passed to the dispatch lookup exactly as written.
        return (IWMPError)Automation.getDispatchProperty(this, "Error",
            new Parameter[] {
            }, IWMPErrorImpl.class);
    }

    public BStr getStatus() throws com.jniwrapper.win32.com.ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "status",
            new Parameter[] {
            }, BStr.class);
    }

    public IID getIID()
    {
        // Returns the cached IID built from INTERFACE_IDENTIFIER, so every instance reports the
        // same identifier.
        return _iid;
    }

    public Object clone()
    {
        // Builds the copy through the protected fellow constructor, so the clone is typed as
        // IWMPCoreImpl and keeps all of these dispatch methods.
        return new IWMPCoreImpl(this);
    }

}

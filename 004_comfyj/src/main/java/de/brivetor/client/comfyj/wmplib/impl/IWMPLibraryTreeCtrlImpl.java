package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.wmplib.IWMPLibraryTreeCtrl;
import de.brivetor.client.comfyj.wmplib.IWMPMedia;
import de.brivetor.client.comfyj.wmplib.IWMPPlaylist;

/**
 * This class implements dispatch interface of the Com server.
 */
public class IWMPLibraryTreeCtrlImpl extends IDispatchImpl
        implements IWMPLibraryTreeCtrl {

    // Constant with interface identifier
    static public final String INTERFACE_IDENTIFIER = "{B738FCAE-F089-45DF-AED6-034B9E7DB632}";

    /**
     * The IID is created once per class load and shared by all instances through getIID().
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // The constructors
    public IWMPLibraryTreeCtrlImpl() {
    }

    /**
     * Used by clone() to build a wrapper around the same native interface.
     */
    protected IWMPLibraryTreeCtrlImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public IWMPLibraryTreeCtrlImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates a new COM object from the class id in the given context, which may throw
     * ComException if it cannot be created.
     */
    public IWMPLibraryTreeCtrlImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    public IWMPLibraryTreeCtrlImpl(CLSID clsid, IUnknownImpl unknownImpl,
            ClsCtx ctx) throws ComException {
        super(clsid, unknownImpl, ctx);
    }

    /**
     * Returns the dropDownVisible property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] VARIANT_BOOL *dropDownVisible
     * @throws ComException any Com problem occurs during this method
     */
    public VariantBool getDropDownVisible() throws ComException {
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "dropDownVisible", new Parameter[] {
            }, VariantBool.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param dropDownVisible New value of the property. Type spec: [in] VARIANT_BOOL dropDownVisible
     * @throws ComException any Com problem occurs during this method
     */
    public void setDropDownVisible(VariantBool dropDownVisible) throws ComException {
        // A VariantBool is passed as given with no null check, so a null value reaches the
        // dispatch call unchanged.
        Automation.setDispatchProperty(this, "dropDownVisible", new Parameter[] {
                dropDownVisible
            });
    }

    /**
     * Returns the foregroundColor property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *foregroundColor
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getForegroundColor() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "foregroundColor", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param foregroundColor New value of the property. Type spec: [in] BSTR foregroundColor
     * @throws ComException any Com problem occurs during this method
     */
    public void setForegroundColor(BStr foregroundColor) throws ComException {
        // Colours are exchanged as BSTR text, and this class does not check their format. A null
        // colour is sent as PTR_NULL.
        Automation.setDispatchProperty(this, "foregroundColor", new Parameter[] {
                foregroundColor == null?PTR_NULL:foregroundColor
            });
    }

    /**
     * Returns the backgroundColor property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *backgroundColor
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getBackgroundColor() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "backgroundColor", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param backgroundColor New value of the property. Type spec: [in] BSTR backgroundColor
     * @throws ComException any Com problem occurs during this method
     */
    public void setBackgroundColor(BStr backgroundColor) throws ComException {
        Automation.setDispatchProperty(this, "backgroundColor", new Parameter[] {
                backgroundColor == null?PTR_NULL:backgroundColor
            });
    }

    /**
     * Returns the font size.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *fontSize
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getFontSize() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "fontSize", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param fontSize New value of the property. Type spec: [in] int fontSize
     * @throws ComException any Com problem occurs during this method
     */
    public void setFontSize(Int32 fontSize) throws ComException {
        // fontSize is forwarded without a range check, so zero or negative sizes reach the server
        // as they are.
        Automation.setDispatchProperty(this, "fontSize", new Parameter[] {
                fontSize
            });
    }

    /**
     * Returns the font style.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *fontStyle
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getFontStyle() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "fontStyle", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param fontStyle New value of the property. Type spec: [in] BSTR fontStyle
     * @throws ComException any Com problem occurs during this method
     */
    public void setFontStyle(BStr fontStyle) throws ComException {
        Automation.setDispatchProperty(this, "fontStyle", new Parameter[] {
                fontStyle == null?PTR_NULL:fontStyle
            });
    }

    /**
     * Returns the font face.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *fontFace
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getFontFace() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "fontFace", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param fontFace New value of the property. Type spec: [in] BSTR fontFace
     * @throws ComException any Com problem occurs during this method
     */
    public void setFontFace(BStr fontFace) throws ComException {
        Automation.setDispatchProperty(this, "fontFace", new Parameter[] {
                fontFace == null?PTR_NULL:fontFace
            });
    }

    /**
     * Returns the filter name.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *filter
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getFilter() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "filter", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param filter New value of the property. Type spec: [in] BSTR filter
     * @throws ComException any Com problem occurs during this method
     */
    public void setFilter(BStr filter) throws ComException {
        // A null filter is sent as PTR_NULL and is not turned into an empty string.
        Automation.setDispatchProperty(this, "filter", new Parameter[] {
                filter == null?PTR_NULL:filter
            });
    }

    /**
     * Returns the expand state.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *expandState
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getExpandState() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "expandState", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param expandState New value of the property. Type spec: [in] BSTR expandState
     * @throws ComException any Com problem occurs during this method
     */
    public void setExpandState(BStr expandState) throws ComException {
        // expandState is passed through as an opaque string. Its content is neither parsed nor
        // checked here.
        Automation.setDispatchProperty(this, "expandState", new Parameter[] {
                expandState == null?PTR_NULL:expandState
            });
    }

    /**
     * Returns the Playlist property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] IWMPPlaylist **pPlaylist
     * @throws ComException any Com problem occurs during this method
     */
    public IWMPPlaylist getPlaylist() throws ComException {
        // The result is wrapped as IWMPPlaylistImpl because an interface type cannot be
        // instantiated by the dispatch layer. The cast to IWMPPlaylist then holds because the Impl
        // implements it.
        return (IWMPPlaylist)Automation.getDispatchProperty(this, "Playlist", new Parameter[] {
            }, IWMPPlaylistImpl.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param pPlaylist New value of the property. Type spec: [in] IWMPPlaylist *pPlaylist
     * @throws ComException any Com problem occurs during this method
     */
    public void setPlaylist(IWMPPlaylist pPlaylist) throws ComException {
        // The playlist is cast to Parameter, so any non-null IWMPPlaylist passed here must also be
        // a Parameter, such as IWMPPlaylistImpl. Otherwise a ClassCastException is thrown before
        // any COM call. Null is sent as PTR_NULL.
        Automation.setDispatchProperty(this, "Playlist", new Parameter[] {
                pPlaylist == null?PTR_NULL:(Parameter)pPlaylist
            });
    }

    /**
     * Returns the selected playlist.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] IWMPPlaylist **pPlaylist
     * @throws ComException any Com problem occurs during this method
     */
    public IWMPPlaylist getSelectedPlaylist() throws ComException {
        // selectedPlaylist has no setter here, while Playlist has both a getter and a setter. The
        // two are separate dispatch names.
        return (IWMPPlaylist)Automation.getDispatchProperty(this, "selectedPlaylist", new Parameter[] {
            }, IWMPPlaylistImpl.class);
    }

    /**
     * Returns the selected media.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] IWMPMedia **ppMedia
     * @throws ComException any Com problem occurs during this method
     */
    public IWMPMedia getSelectedMedia() throws ComException {
        // The result is wrapped as IWMPMediaImpl for the same reason as the playlist getters.
        return (IWMPMedia)Automation.getDispatchProperty(this, "selectedMedia", new Parameter[] {
            }, IWMPMediaImpl.class);
    }

    /**
     * Returns the interface identifier as IID object.
     *
     * @return the interface identifier as IID object
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Returns a copy of this object. The New object will be based on the same native code as this.
     *
     * @return copy of this object
     */
    public Object clone() {
        // The clone shares the native interface of this object, so setting a property on either
        // changes the same tree control.
        return new IWMPLibraryTreeCtrlImpl(this);
    }
}

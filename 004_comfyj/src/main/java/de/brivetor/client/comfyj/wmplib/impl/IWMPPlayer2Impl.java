/*
 * Extends IWMPCoreImpl with late-bound access to player settings: enabled state, full-screen mode,
 * context menu, UI mode, stretch-to-fit and windowless video. Each getter reads a named dispatch
 * property with no arguments and casts the result. Each setter writes that property with one
 * parameter, and the UI mode string is replaced by PTR_NULL when it is null. getIID and clone are
 * overridden, so an instance reports this interface's id and copies itself as this subtype rather
 * than as IWMPCoreImpl.
 */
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

import de.brivetor.client.comfyj.wmplib.IWMPPlayer2;

/**
 * This class provides the implementation of the 
 * <code>{0E6B01D1-D407-4C85-BF5F-1C01F6150280}</code> COM interface as an IDispatch 
 * interface. 
 */
public class IWMPPlayer2Impl extends IWMPCoreImpl implements IWMPPlayer2
{
        /**
         * Unique identifier of the interface.
         */
        public static final String INTERFACE_IDENTIFIER = "{0E6B01D1-D407-4C85-BF5F-1C01F6150280}";
                
        /**
         * IID of the interface.
         */
        private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /******************************************************************************************
     * Construction                                                                           *
     ******************************************************************************************/
    
    public IWMPPlayer2Impl()
    {
        super();
    }

    protected IWMPPlayer2Impl(IUnknownImpl unknownProxy) throws ComException
    {
        // clone uses this constructor, passing the wrapper being copied.
        super(unknownProxy);
    }

    public IWMPPlayer2Impl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }

    public IWMPPlayer2Impl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }

    public IWMPPlayer2Impl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }

    /******************************************************************************************
     * IWMPPlayer2 implementation                                                         *
     ******************************************************************************************/

    public VariantBool getEnabled() throws ComException
    {
        // The property name is looked up at call time, so a misspelled name fails only when the
        // method runs, as a ComException from Automation.
        return (VariantBool) Automation.getDispatchProperty(this, "enabled", new Parameter[] {}, VariantBool.class);
    }

    public void setEnabled(VariantBool enabled) throws ComException
    {
        Automation.setDispatchProperty(this, "enabled", new Parameter[] {enabled});
    }

    public VariantBool getFullScreen() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "fullScreen", new Parameter[] {}, VariantBool.class);
    }

    public void setFullScreen(VariantBool fullScreen) throws ComException
    {
        Automation.setDispatchProperty(this, "fullScreen", new Parameter[] {fullScreen});
    }

    public VariantBool getEnableContextMenu() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "enableContextMenu", new Parameter[] {}, VariantBool.class);
    }

    public void setEnableContextMenu(VariantBool enableContextMenu) throws ComException
    {
        Automation.setDispatchProperty(this, "enableContextMenu", new Parameter[] {enableContextMenu});
    }

    public void setUiMode(BStr mode) throws ComException
    {
        // A null mode is sent as the inherited PTR_NULL parameter, so the array never holds a Java
        // null. This is the only setter here with that substitution, because the other setters
        // take VariantBool values that are passed as given.
        Automation.setDispatchProperty(this, "uiMode", new Parameter[] {mode!=null ? mode : PTR_NULL});
    }

    public BStr getUiMode() throws ComException
    {
        // Returns the same property written by setUiMode, cast to BStr.
        return (BStr) Automation.getDispatchProperty(this, "uiMode", new Parameter[] {}, BStr.class);
    }

    public VariantBool getStretchToFit() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "stretchToFit", new Parameter[] {}, VariantBool.class);
    }

    public void setStretchToFit(VariantBool stretchToFit) throws ComException
    {
        Automation.setDispatchProperty(this, "stretchToFit", new Parameter[] {stretchToFit});
    }

    public VariantBool getWindowlessVideo() throws ComException
    {
        return (VariantBool) Automation.getDispatchProperty(this, "windowlessVideo", new Parameter[] {}, VariantBool.class);
    }

    public void setWindowlessVideo(VariantBool windowlessVideo) throws ComException
    {
        Automation.setDispatchProperty(this, "windowlessVideo", new Parameter[] {windowlessVideo});
    }

    /******************************************************************************************
     * IUnknownImpl implementation
     ******************************************************************************************/

    public IID getIID()
    {
        // Returns this interface's IID instead of the one IWMPCoreImpl would report.
        return _iid;
    }

    public Object clone()
    {
        // The copy is built around this wrapper and keeps the IWMPPlayer2Impl type.
        return new IWMPPlayer2Impl(this);
    }
}

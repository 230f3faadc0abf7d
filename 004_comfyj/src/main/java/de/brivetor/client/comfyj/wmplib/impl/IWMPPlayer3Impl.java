/*
 * Extends IWMPCore2Impl with late-bound access to the same player settings that IWMPPlayer2Impl
 * exposes: enabled state, full-screen mode, context menu, UI mode, stretch-to-fit and windowless
 * video. Because the base class is different, each member is declared again here and shares no
 * code with that class. Getters read a named dispatch property with no arguments and cast the
 * result, and setters write it with one parameter. getIID and clone are overridden, so the wrapper
 * identifies and copies itself as this subtype.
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

import de.brivetor.client.comfyj.wmplib.IWMPPlayer3;

/**
 * This class provides the implementation of the 
 * <code>{54062B68-052A-4C25-A39F-8B63346511D4}</code> COM interface as an IDispatch 
 * interface. 
 */
public class IWMPPlayer3Impl extends IWMPCore2Impl implements IWMPPlayer3
{
        /**
         * Unique identifier of the interface.
         */
        public static final String INTERFACE_IDENTIFIER = "{54062B68-052A-4C25-A39F-8B63346511D4}";
                
        /**
         * IID of the interface.
         */
        private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /******************************************************************************************
     * Construction                                                                           *
     ******************************************************************************************/
    
    public IWMPPlayer3Impl()
    {
        super();
    }

    protected IWMPPlayer3Impl(IUnknownImpl unknownProxy) throws ComException
    {
        // clone uses this constructor, passing the wrapper being copied.
        super(unknownProxy);
    }

    public IWMPPlayer3Impl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }

    public IWMPPlayer3Impl(CLSID clsid, ClsCtx clsctx) throws ComException
    {
        super(clsid, clsctx);
    }

    public IWMPPlayer3Impl(CLSID clsid, IUnknownImpl outer, ClsCtx clsctx) throws ComException
    {
        super(clsid, outer, clsctx);
    }

    /******************************************************************************************
     * IWMPPlayer3 implementation                                                         *
     ******************************************************************************************/

    public VariantBool getEnabled() throws ComException
    {
        // The property name is looked up at call time, so the string must match the COM member
        // name exactly, because the compiler cannot check it.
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
        // A null mode is replaced by the inherited PTR_NULL parameter, so the array never holds a
        // Java null. The VariantBool setters pass their value as given.
        Automation.setDispatchProperty(this, "uiMode", new Parameter[] {mode!=null ? mode : PTR_NULL});
    }

    public BStr getUiMode() throws ComException
    {
        // Reads the value that setUiMode writes, cast to BStr.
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
        // Returns this interface's IID rather than the one IWMPCore2Impl would report.
        return _iid;
    }

    public Object clone()
    {
        // The copy is built around this wrapper and keeps the IWMPPlayer3Impl type.
        return new IWMPPlayer3Impl(this);
    }
}

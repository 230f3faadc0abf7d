/*
 * Wraps a COM dispatch interface for player settings. It adds a request for media access rights
 * and two read-only properties to the inherited settings wrapper. Each call is bound late by
 * member name through JNIWrapper's Automation, so errors surface as ComException. The constructors
 * only forward to the parent.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.wmplib.IWMPSettings2;

/**
 * The IWMPSettings2 interface exposes methods and properties relating
 * to the operational settings of Windows Media Player.
 */
public class IWMPSettings2Impl extends IWMPSettingsImpl
    implements IWMPSettings2
{
    public static final String INTERFACE_IDENTIFIER = "{FDA937A4-EECE-4DA5-A0B6-39BF89ADE2C2}";
    /**
     * Parsed once from the identifier string and shared by every instance; getIID returns it.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public IWMPSettings2Impl(CLSID clsid, ClsCtx clsCtx)
        throws ComException
    {
        super(clsid, clsCtx);
    }

    public IWMPSettings2Impl()
    {
    }

    protected IWMPSettings2Impl(IUnknownImpl unknown)
        throws ComException
    {
        super(unknown);
    }

    public IWMPSettings2Impl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsCtx)
        throws ComException
    {
        super(clsid, unknown, clsCtx);
    }

    public IWMPSettings2Impl(IUnknown unknown)
        throws ComException
    {
        super(unknown);
    }

    public VariantBool requestMediaAccessRights(BStr DesiredAccess)
        throws ComException
    {
        // A null argument becomes PTR_NULL, so the dispatch call gets a null pointer instead of a
        // Java null in the parameter array. The result is cast to the VariantBool class passed in.
        return (VariantBool) Automation.invokeDispatch(this, "requestMediaAccessRights",
                                                       new Parameter[] {
                                                           DesiredAccess == null ? com.jniwrapper.Parameter.PTR_NULL : DesiredAccess
                                                       },
                                                       VariantBool.class);
    }

    public Int32 getDefaultAudioLanguage()
        throws ComException
    {
        // Property reads take no arguments, hence the empty parameter array; the result is cast to
        // Int32.
        return (Int32) Automation.getDispatchProperty(this, "defaultAudioLanguage",
                                                      new Parameter[0], Int32.class);
    }

    public BStr getMediaAccessRights()
        throws ComException
    {
        return (BStr) Automation.getDispatchProperty(this, "mediaAccessRights",
                                                     new Parameter[0], BStr.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        // Passes this wrapper to the protected IUnknownImpl constructor.
        return new IWMPSettings2Impl(this);
    }
}

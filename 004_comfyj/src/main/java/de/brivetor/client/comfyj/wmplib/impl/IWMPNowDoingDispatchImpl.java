/*
 * Wraps a COM automation object that exposes the IWMPNowDoingDispatch interface, and forwards each
 * Java call by name through the jniwrapper Automation helpers using IDispatch late binding. Action
 * methods call invokeDispatch with Void.TYPE. Getters call getDispatchProperty with the expected
 * result class and cast what comes back. Setters call setDispatchProperty with one argument.
 * Constructors either wrap an existing interface pointer or create a new instance from a class id
 * and context, and every instance shares one static IID.
 */
package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPNowDoingDispatch;

public class IWMPNowDoingDispatchImpl extends IDispatchImpl implements IWMPNowDoingDispatch
{
    /**
     * Holds the same text that _iid is parsed from, so the two must be kept identical when either
     * changes.
     */
    public static final String INTERFACE_IDENTIFIER = "{2A2E0DA3-19FA-4F82-BE18-CD7D7A3B977F}";
    /**
     * Parsed once when the class loads; getIID hands this single object to every instance.
     */
    private static final IID _iid = IID.create("{2A2E0DA3-19FA-4F82-BE18-CD7D7A3B977F}");

    /**
     * Passes nothing to the base class, so no COM object is named or created in this constructor.
     */
    public IWMPNowDoingDispatchImpl()
    {
    }

    /**
     * Protected delegate form, reachable only from this package or from subclasses.
     */
    protected IWMPNowDoingDispatchImpl(IUnknownImpl delegate) throws ComException
    {
        super(delegate);
    }

    public IWMPNowDoingDispatchImpl(IUnknown impl)
      throws ComException
    {
        super(impl);
    }

    /**
     * Creates a new object of class classId in the given context; creation failures surface as
     * ComException.
     */
    public IWMPNowDoingDispatchImpl(CLSID classId, ClsCtx classContext)
      throws ComException
    {
        super(classId, classContext);
    }

    public IWMPNowDoingDispatchImpl(CLSID classId, IUnknownImpl delegate, ClsCtx classContext) throws ComException
    {
        super(classId, delegate, classContext);
    }

    public void buyContent()
      throws ComException
    {
        // The empty Parameter array sends no arguments, and Void.TYPE tells Automation that no
        // result is expected.
        Automation.invokeDispatch(this, "buyContent", new Parameter[0], Void.TYPE);
    }

    public void hideBasket()
      throws ComException
    {
        Automation.invokeDispatch(this, "hideBasket", new Parameter[0], Void.TYPE);
    }

    public void burnNavigateToStatus()
      throws ComException
    {
        Automation.invokeDispatch(this, "burnNavigateToStatus", new Parameter[0], Void.TYPE);
    }

    public void syncNavigateToStatus()
      throws ComException
    {
        Automation.invokeDispatch(this, "syncNavigateToStatus", new Parameter[0], Void.TYPE);
    }

    public void logData(BStr pbstrCategory, BStr pbstrData)
      throws ComException
    {
        // Null arguments are replaced with PTR_NULL so they reach COM as null pointers; for
        // example, logData(null, data) sends (PTR_NULL, data).
        Automation.invokeDispatch(this, "logData", new Parameter[] { pbstrCategory == null ? PTR_NULL : pbstrCategory, pbstrData == null ? PTR_NULL : pbstrData }, Void.TYPE);
    }

    public BStr formatTime(Int32 puSeconds)
      throws ComException
    {
        // Asking for BStr.class makes Automation convert the returned value to a BStr, which the
        // cast then relies on.
        return (BStr)Automation.invokeDispatch(this, "formatTime", new Parameter[] { puSeconds }, BStr.class) ;
    }

    public Int32 getDPI()
      throws ComException
    {
        // Property names are resolved by the server at run time, so "DPI" must match its exact
        // spelling and case; a mismatch shows up only as a ComException when the method is called.
        return (Int32)Automation.getDispatchProperty(this, "DPI", new Parameter[0], Int32.class);
    }

    public BStr getMode()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "mode", new Parameter[0], BStr.class);
    }

    public void setBurn_selectedDrive(Int32 arg)
      throws ComException
    {
        // The new value travels as the single parameter; getBurn_selectedDrive reads back the same
        // property name.
        Automation.setDispatchProperty(this, "burn_selectedDrive", new Parameter[] { arg });
    }

    public Int32 getBurn_selectedDrive()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "burn_selectedDrive", new Parameter[0], Int32.class);
    }

    public Int32 getSync_selectedDevice()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "sync_selectedDevice", new Parameter[0], Int32.class);
    }

    public void setSync_selectedDevice(Int32 arg)
      throws ComException
    {
        // Pairs with getSync_selectedDevice above, and both use the name "sync_selectedDevice".
        Automation.setDispatchProperty(this, "sync_selectedDevice", new Parameter[] { arg });
    }

    public Int32 getBurn_numDiscsSpanned()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "burn_numDiscsSpanned", new Parameter[0], Int32.class);
    }

    public IDispatch getEditPlaylist()
      throws ComException
    {
        // Requesting IDispatchImpl.class wraps the result as a generic dispatch object, which is
        // returned through the IDispatch interface.
        return (IDispatch)Automation.getDispatchProperty(this, "editPlaylist", new Parameter[0], IDispatchImpl.class);
    }

    public BStr getBasketPlaylistName()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "basketPlaylistName", new Parameter[0], BStr.class);
    }

    public VariantBool getIsHighContrastMode()
      throws ComException
    {
        // Boolean properties come back as VariantBool, the automation boolean type, rather than a
        // Java boolean.
        return (VariantBool)Automation.getDispatchProperty(this, "isHighContrastMode", new Parameter[0], VariantBool.class);
    }

    public VariantBool getAllowRating()
      throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "allowRating", new Parameter[0], VariantBool.class);
    }

    public VariantBool getAllowShop()
      throws ComException
    {
        return (VariantBool)Automation.getDispatchProperty(this, "allowShop", new Parameter[0], VariantBool.class);
    }

    public BStr getBurn_mediaType()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "burn_mediaType", new Parameter[0], BStr.class);
    }

    public BStr getBurn_contentType()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "burn_contentType", new Parameter[0], BStr.class);
    }

    public Int32 getBurn_freeSpace()
      throws ComException
    {
        // Each getter is its own dispatch round trip, so reading burn_freeSpace and then
        // burn_totalSpace gives two separate snapshots and not one consistent pair.
        return (Int32)Automation.getDispatchProperty(this, "burn_freeSpace", new Parameter[0], Int32.class);
    }

    public Int32 getBurn_totalSpace()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "burn_totalSpace", new Parameter[0], Int32.class);
    }

    public BStr getBurn_driveName()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "burn_driveName", new Parameter[0], BStr.class);
    }

    public Int32 getBurn_numDevices()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "burn_numDevices", new Parameter[0], Int32.class);
    }

    public Int32 getBurn_spaceToUse()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "burn_spaceToUse", new Parameter[0], Int32.class);
    }

    public Int32 getBurn_percentComplete()
      throws ComException
    {
        // The value is read fresh from the server on each call and is never cached, so progress
        // must be polled by calling this again.
        return (Int32)Automation.getDispatchProperty(this, "burn_percentComplete", new Parameter[0], Int32.class);
    }

    public Int32 getSync_spaceToUse()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "sync_spaceToUse", new Parameter[0], Int32.class);
    }

    public Int32 getSync_spaceUsed()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "sync_spaceUsed", new Parameter[0], Int32.class);
    }

    public Int32 getSync_totalSpace()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "sync_totalSpace", new Parameter[0], Int32.class);
    }

    public BStr getSync_deviceName()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "sync_deviceName", new Parameter[0], BStr.class);
    }

    public Int32 getSync_numDevices()
      throws ComException
    {
        return (Int32)Automation.getDispatchProperty(this, "sync_numDevices", new Parameter[0], Int32.class);
    }

    public BStr getSync_oemName()
      throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "sync_oemName", new Parameter[0], BStr.class);
    }

    public Int32 getSync_percentComplete()
      throws ComException
    {
        // Like the burn progress getter, this is read on demand and is never stored in this
        // wrapper.
        return (Int32)Automation.getDispatchProperty(this, "sync_percentComplete", new Parameter[0], Int32.class);
    }

    public IID getIID()
    {
        // Returns the shared static instance rather than a new IID per call.
        return _iid;
    }

    public Object clone()
    {
        // Builds a second wrapper by passing this object to the IUnknown constructor, instead of
        // copying any fields.
        return new IWMPNowDoingDispatchImpl(this);
    }
}

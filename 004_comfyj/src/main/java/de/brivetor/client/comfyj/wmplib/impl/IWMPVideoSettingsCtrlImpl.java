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

import de.brivetor.client.comfyj.wmplib.IWMPVideoSettingsCtrl;

/**
 * IWMPVideoSettingsCtrl interface wrapper.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class IWMPVideoSettingsCtrlImpl extends IDispatchImpl implements IWMPVideoSettingsCtrl
{
    // The interface identifier of the COM interface this class wraps, in registry string form;
    // getIID reports it, so it must match the interface the object actually exposes.
    public static final String INTERFACE_IDENTIFIER = "{07EC23DA-EF73-4BDE-A40F-F269E0B7AFD6}";

    // Parsed once per class load and shared by every instance, since the identifier never changes.
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a new instance of object.
     */
    public IWMPVideoSettingsCtrlImpl()
    {
        super();
    }

    // Wraps an existing wrapper so that clone can share its connection and interface pointer
    // instead of creating a new COM object.
    protected IWMPVideoSettingsCtrlImpl(IUnknownImpl unknown) throws ComException
    {
        super(unknown);
    }

    public IWMPVideoSettingsCtrlImpl(IUnknown pUnk) throws ComException
    {
        super(pUnk);
    }

    // Creates a new COM object of the given class in the given execution context; fails with
    // ComException if it cannot be created.
    public IWMPVideoSettingsCtrlImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    // Creates the COM object as part of an aggregate whose outer unknown is supplied by the
    // caller.
    public IWMPVideoSettingsCtrlImpl(CLSID clsID, IUnknownImpl outerIUnknown, ClsCtx clsCtx) throws ComException
    {
        super(clsID, outerIUnknown, clsCtx);
    }


    /**
     * The reset method.
     *
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void reset() throws ComException
    {
        // Called late-bound through IDispatch by name, so a misspelt member name fails only at run
        // time with ComException.
        Automation.invokeDispatch(this, "reset", new Parameter[] {
        }, void.class);
    }

    /**
     * The getBrightness method.
     *
     * @return The <code>integer</code> which is value of the brightness property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getBrightness() throws ComException
    {
        // The property is read by name; the cast relies on Int32.class being the requested return
        // type.
        return (Int32) Automation.getDispatchProperty(this, "brightness", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setBrightness method.
     *
     * @param brightness <code>integer</code> which is value for the brightness property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setBrightness(Int32 brightness) throws ComException
    {
        // The new value is passed as the only argument of the property put.
        Automation.setDispatchProperty(this, "brightness", new Parameter[] {
                brightness
        });
    }

    /**
     * The getContrast method.
     *
     * @return The <code>integer</code> which is value of the contrast property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getContrast() throws ComException
    {
        // The same by-name read as brightness, for the contrast property.
        return (Int32) Automation.getDispatchProperty(this, "contrast", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setContrast method.
     *
     * @param contrast <code>integer</code> which is value for the contrast property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setContrast(Int32 contrast) throws ComException
    {
        Automation.setDispatchProperty(this, "contrast", new Parameter[] {
                contrast
        });
    }

    /**
     * The getHue method.
     *
     * @return The <code>integer</code> which is value of the hue property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getHue() throws ComException
    {
        // The same by-name read as brightness, for the hue property.
        return (Int32) Automation.getDispatchProperty(this, "hue", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setHue method.
     *
     * @param hue <code>integer</code> which is value for the hue property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setHue(Int32 hue) throws ComException
    {
        Automation.setDispatchProperty(this, "hue", new Parameter[] {
                hue
        });
    }

    /**
     * The getSaturation method.
     *
     * @return The <code>integer</code> which is value of the saturation property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getSaturation() throws ComException
    {
        // The same by-name read as brightness, for the saturation property.
        return (Int32) Automation.getDispatchProperty(this, "saturation", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setSaturation method.
     *
     * @param saturation <code>integer</code> which is value for the saturation property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setSaturation(Int32 saturation) throws ComException
    {
        Automation.setDispatchProperty(this, "saturation", new Parameter[] {
                saturation
        });
    }


    /**
     * Returns interface identifier of the interface.
     *
     * @return the instance of the {@link IID} class which is interface identifier.
     */
    public IID getIID()
    {
        return _iid;
    }

    /**
     * Returns a copy of this object with the same connection and pointer to IDispatch interface.
     */
    public Object clone()
    {
        // The copy shares this object's connection rather than creating a new COM object.
        return new IWMPVideoSettingsCtrlImpl(this);
    }

}

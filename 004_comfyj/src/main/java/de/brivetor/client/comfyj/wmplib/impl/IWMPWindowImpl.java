package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPWindow;

/**
 * IWMPWindow interface wrapper.
 */
@SuppressWarnings({"UnusedDeclaration"})
public class IWMPWindowImpl extends IDispatchImpl implements IWMPWindow
{
    // The interface identifier of the wrapped COM interface; getIID reports this value, so it must
    // match the interface the object exposes.
    public static final String INTERFACE_IDENTIFIER = "{43D5AE92-4332-477C-8883-E0B3B063C5D2}";

    // Parsed once per class load and shared by all instances.
    private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a new instance of object.
     */
    public IWMPWindowImpl()
    {
        super();
    }

    // Wraps an existing wrapper; clone uses this to share the same connection and interface
    // pointer.
    protected IWMPWindowImpl(IUnknownImpl unknown) throws ComException
    {
        super(unknown);
    }

    public IWMPWindowImpl(IUnknown pUnk) throws ComException
    {
        super(pUnk);
    }

    public IWMPWindowImpl(CLSID clsid, ClsCtx clsCtx) throws ComException
    {
        super(clsid, clsCtx);
    }

    public IWMPWindowImpl(CLSID clsID, IUnknownImpl outerIUnknown, ClsCtx clsCtx) throws ComException
    {
        super(clsID, outerIUnknown, clsCtx);
    }


    /**
     * The setWindowPos method.
     *
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setWindowPos(Int32 x, Int32 y, Int32 width, Int32 height) throws ComException
    {
        // Arguments are passed in the order x, y, width, height; the dispatch call matches them by
        // position, so reordering them changes their meaning.
        Automation.invokeDispatch(this, "setWindowPos", new Parameter[] {
                x, y, width, height
        }, void.class);
    }

    /**
     * The openViewAlwaysOnTop method.
     *
     * @param viewStr object of {@link com.jniwrapper.win32.automation.types.BStr} interface.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void openViewAlwaysOnTop(BStr viewStr) throws ComException
    {
        // A null argument is sent as a null pointer, because the parameter array cannot hold a
        // Java null.
        Automation.invokeDispatch(this, "openViewAlwaysOnTop", new Parameter[] {
                (viewStr == null) ? PTR_NULL : viewStr
        }, void.class);
    }

    /**
     * The getFrameRate method.
     *
     * @return The <code>integer</code> which is value of the frameRate property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getFrameRate() throws ComException
    {
        // The property is read late-bound by name; the result is cast to the requested Int32 type.
        return (Int32) Automation.getDispatchProperty(this, "frameRate", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setFrameRate method.
     *
     * @param frameRate <code>integer</code> which is value for the frameRate property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setFrameRate(Int32 frameRate) throws ComException
    {
        Automation.setDispatchProperty(this, "frameRate", new Parameter[] {
                frameRate
        });
    }

    /**
     * The getMouseX method.
     *
     * @return The <code>integer</code> which is value of the mouseX property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getMouseX() throws ComException
    {
        // Read-only here: no setter is shown for mouseX or mouseY.
        return (Int32) Automation.getDispatchProperty(this, "mouseX", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The getMouseY method.
     *
     * @return The <code>integer</code> which is value of the mouseY property.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public Int32 getMouseY() throws ComException
    {
        return (Int32) Automation.getDispatchProperty(this, "mouseY", new Parameter[] {
        }, Int32.class);
    }

    /**
     * The setOnsizing method.
     *
     * @param onsizingDisp object of {@link com.jniwrapper.win32.automation.IDispatch} interface.
     * @throws ComException is thrown in case the method invocation is failed.
     */
    public void setOnsizing(IDispatch onsizingDisp) throws ComException
    {
        // The handler is passed as a dispatch pointer; null becomes a null pointer so the handler
        // can be cleared, otherwise the object is cast to Parameter for marshalling.
        Automation.setDispatchProperty(this, "onsizing", new Parameter[] {
                (onsizingDisp == null) ? PTR_NULL : (Parameter) onsizingDisp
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
        return new IWMPWindowImpl(this);
    }

}

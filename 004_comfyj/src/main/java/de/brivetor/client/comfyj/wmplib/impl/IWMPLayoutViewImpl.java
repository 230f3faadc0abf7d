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

import de.brivetor.client.comfyj.wmplib.IWMPLayoutView;

/**
 * This class implements dispatch interface of the Com server.
 */
public class IWMPLayoutViewImpl extends IWMPLayoutSubViewImpl
        implements IWMPLayoutView {

    // Constant with interface identifier
    static public final String INTERFACE_IDENTIFIER = "{172E905D-80D9-4C2F-B7CE-2CCB771787A2}";

    /**
     * The IID is parsed once when the class loads. A malformed INTERFACE_IDENTIFIER would fail
     * class initialisation, not a single call.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    // The constructors
    public IWMPLayoutViewImpl() {
    }

    /**
     * The protected form is used by clone(), so that a copy shares this object's native interface.
     */
    protected IWMPLayoutViewImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public IWMPLayoutViewImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates a new COM object from the class id in the given context, which may throw
     * ComException if it cannot be created.
     */
    public IWMPLayoutViewImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    public IWMPLayoutViewImpl(CLSID clsid, IUnknownImpl unknownImpl,
            ClsCtx ctx) throws ComException {
        super(clsid, unknownImpl, ctx);
    }

    /**
     * Closes this view.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void close() throws ComException {
        // Methods without arguments still pass an empty Parameter array, and void.class marks that
        // no return value is read.
        Automation.invokeDispatch(this, "close", new Parameter[] {
            }, void.class);
    }

    /**
     * Minimizes this view.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void minimize() throws ComException {
        Automation.invokeDispatch(this, "minimize", new Parameter[] {
            }, void.class);
    }

    /**
     * Maximizes this view.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void maximize() throws ComException {
        Automation.invokeDispatch(this, "maximize", new Parameter[] {
            }, void.class);
    }

    /**
     * Restores this view.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void restore() throws ComException {
        Automation.invokeDispatch(this, "restore", new Parameter[] {
            }, void.class);
    }

    /**
     * Sizes the hosting window.
     *
     * @param size type spec: [in] BSTR size. Size can be small, medium or large.
     * @throws ComException any Com problem occurs during this method
     */
    public void size(BStr size) throws ComException {
        // A null size is sent as PTR_NULL so that the dispatch call always receives a Parameter.
        // The server is left to accept or reject a null BSTR.
        Automation.invokeDispatch(this, "size", new Parameter[] {
                size == null?PTR_NULL:size
            }, void.class);
    }

    /**
     * Returns to the media center shell.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void returnToMediaCenter() throws ComException {
        Automation.invokeDispatch(this, "returnToMediaCenter", new Parameter[] {
            }, void.class);
    }

    /**
     * Tells the player to update a view.
     *
     * @throws ComException any Com problem occurs during this method
     */
    public void updateWindow() throws ComException {
        Automation.invokeDispatch(this, "updateWindow", new Parameter[] {
            }, void.class);
    }

    /**
     * Returns the title of the view.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *title
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getTitle() throws ComException {
        // The result is cast to the same BStr class that was requested, so the cast only fails if
        // the dispatch layer returns some other type.
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "title", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param title New value of the property. Type spec: [in] BSTR title
     * @throws ComException any Com problem occurs during this method
     */
    public void setTitle(BStr title) throws ComException {
        // A null title is passed as PTR_NULL and is not turned into an empty string, so the server
        // can tell "no value" apart from "".
        Automation.setDispatchProperty(this, "title", new Parameter[] {
                title == null?PTR_NULL:title
            });
    }

    /**
     * Returns the category property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *category
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getCategory() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "category", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param category New value of the property. Type spec: [in] BSTR category
     * @throws ComException any Com problem occurs during this method
     */
    public void setCategory(BStr category) throws ComException {
        Automation.setDispatchProperty(this, "category", new Parameter[] {
                category == null?PTR_NULL:category
            });
    }

    /**
     * Returns the focus object id.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] BSTR *focusObjectID
     * @throws ComException any Com problem occurs during this method
     */
    public BStr getFocusObjectID() throws ComException {
        return (com.jniwrapper.win32.automation.types.BStr)Automation.getDispatchProperty(this, "focusObjectID", new Parameter[] {
            }, BStr.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param focusObjectID New value of the property. Type spec: [in] BSTR focusObjectID
     * @throws ComException any Com problem occurs during this method
     */
    public void setFocusObjectID(BStr focusObjectID) throws ComException {
        Automation.setDispatchProperty(this, "focusObjectID", new Parameter[] {
                focusObjectID == null?PTR_NULL:focusObjectID
            });
    }

    /**
     * Returns the titleBar property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] VARIANT_BOOL *titleBar
     * @throws ComException any Com problem occurs during this method
     */
    public VariantBool getTitleBar() throws ComException {
        // titleBar, resizable, maximized and minimized have only getters in this class. They are
        // read-only through this wrapper.
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "titleBar", new Parameter[] {
            }, VariantBool.class);
    }

    /**
     * Returns the resizable property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] VARIANT_BOOL *resizable
     * @throws ComException any Com problem occurs during this method
     */
    public VariantBool getResizable() throws ComException {
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "resizable", new Parameter[] {
            }, VariantBool.class);
    }

    /**
     * Returns the timerInterval property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *timerInterval
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getTimerInterval() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "timerInterval", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param timerInterval New value of the property. Type spec: [in] int timerInterval
     * @throws ComException any Com problem occurs during this method
     */
    public void setTimerInterval(Int32 timerInterval) throws ComException {
        // Int32 values are passed as given with no null check, unlike the BStr setters. A null
        // Int32 is therefore handed straight to the dispatch call.
        Automation.setDispatchProperty(this, "timerInterval", new Parameter[] {
                timerInterval
            });
    }

    /**
     * Returns the minimum width of a view.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *minWidth
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getMinWidth() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "minWidth", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param minWidth New value of the property. Type spec: [in] int minWidth
     * @throws ComException any Com problem occurs during this method
     */
    public void setMinWidth(Int32 minWidth) throws ComException {
        // The minimum and maximum size setters check nothing against each other here. Keeping
        // minWidth at or below maxWidth is left to the caller and the server.
        Automation.setDispatchProperty(this, "minWidth", new Parameter[] {
                minWidth
            });
    }

    /**
     * Returns the maximum width of a view.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *maxWidth
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getMaxWidth() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "maxWidth", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param maxWidth New value of the property. Type spec: [in] int maxWidth
     * @throws ComException any Com problem occurs during this method
     */
    public void setMaxWidth(Int32 maxWidth) throws ComException {
        Automation.setDispatchProperty(this, "maxWidth", new Parameter[] {
                maxWidth
            });
    }

    /**
     * Returns the minimum height of a view.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *minHeight
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getMinHeight() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "minHeight", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param minHeight New value of the property. Type spec: [in] int minHeight
     * @throws ComException any Com problem occurs during this method
     */
    public void setMinHeight(Int32 minHeight) throws ComException {
        Automation.setDispatchProperty(this, "minHeight", new Parameter[] {
                minHeight
            });
    }

    /**
     * Returns the maximum height of a view.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] int *maxHeight
     * @throws ComException any Com problem occurs during this method
     */
    public Int32 getMaxHeight() throws ComException {
        return (com.jniwrapper.Int32)Automation.getDispatchProperty(this, "maxHeight", new Parameter[] {
            }, Int32.class);
    }

    /**
     * Sets new value of the property.
     *
     * @type property
     * @param maxHeight New value of the property. Type spec: [in] int maxHeight
     * @throws ComException any Com problem occurs during this method
     */
    public void setMaxHeight(Int32 maxHeight) throws ComException {
        Automation.setDispatchProperty(this, "maxHeight", new Parameter[] {
                maxHeight
            });
    }

    /**
     * Returns the maximized property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] VARIANT_BOOL *maximized
     * @throws ComException any Com problem occurs during this method
     */
    public VariantBool getMaximized() throws ComException {
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "maximized", new Parameter[] {
            }, VariantBool.class);
    }

    /**
     * Returns the minimized property value.
     *
     * @type property
     * @return The property value. Type spec: [out, retval] VARIANT_BOOL *minimized
     * @throws ComException any Com problem occurs during this method
     */
    public VariantBool getMinimized() throws ComException {
        return (com.jniwrapper.win32.automation.types.VariantBool)Automation.getDispatchProperty(this, "minimized", new Parameter[] {
            }, VariantBool.class);
    }

    /**
     * Returns the interface identifier as IID object.
     *
     * @return the interface identifier as IID object
     */
    public IID getIID() {
        // Every instance returns the same shared IID object.
        return _iid;
    }

    /**
     * Returns a copy of this object. The New object will be based on the same native code as this.
     *
     * @return copy of this object
     */
    public Object clone() {
        // The copy wraps the same native interface pointer as this object, so both refer to one
        // COM object and a change made through either is seen by the other.
        return new IWMPLayoutViewImpl(this);
    }
}

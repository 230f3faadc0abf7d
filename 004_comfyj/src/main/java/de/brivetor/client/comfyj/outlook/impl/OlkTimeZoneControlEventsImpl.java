package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlMouseButton;
import de.brivetor.client.comfyj.outlook.OlShiftState;
import de.brivetor.client.comfyj.outlook.OlkTimeZoneControlEvents;
import de.brivetor.client.comfyj.stdole.OLE_XPOS_CONTAINER;
import de.brivetor.client.comfyj.stdole.OLE_YPOS_CONTAINER;

/**
 * OlkTimeZoneControl events
 */
public class OlkTimeZoneControlEventsImpl extends IDispatchImpl implements OlkTimeZoneControlEvents {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{00067368-0000-0000-C000-000000000046}";
    /**
     * The identifier is parsed once per class load; getIID returns this same instance for every
     * wrapper, so it must stay in step with INTERFACE_IDENTIFIER.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OlkTimeZoneControlEventsImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OlkTimeZoneControlEventsImpl(IUnknownImpl impl) throws ComException {
        // Wraps the same COM object as impl, so the new wrapper shares identity with the one it
        // was cloned from.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OlkTimeZoneControlEventsImpl(IUnknown unk) throws ComException {
        // Binds to the object behind unk rather than creating a new COM object.
        super(unk);
    }

    /**
     * Creates parameter bound to new object of specified class
     *
     * @param coClass the CLSID of the class
     * @param clsctx  the ClsCtx reference to use
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OlkTimeZoneControlEventsImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
        // Creates a fresh COM instance of coClass in the given context; a failure surfaces as
        // ComException.
        super(coClass, clsctx);
    }

    /**
     * Creates parameter bound to new object of specified class
     *
     * @param coClass    the CLSID of the class
     * @param outerUnkown the outer object
     * @param clsctx     the ClsCtx reference to use
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OlkTimeZoneControlEventsImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation: outerUnkown becomes the controlling unknown of the new object.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OlkTimeZoneControlEvents Methods */
    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void click() {
        // Dispatch is by member name, so the string must match the event name exactly; an empty
        // Parameter array means the call carries no arguments.
        Automation.invokeDispatch(this, "Click"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void doubleClick() {
        Automation.invokeDispatch(this, "DoubleClick"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param button See description of MouseButton constant
     * @param shift  See description of ShiftState constant
     * @param X      Integer
     * @param Y      Integer
     */
    public void mouseDown(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER X, OLE_YPOS_CONTAINER Y) {
        // Arguments go in declared order, button, shift, X, Y; reordering them would pass values
        // to the wrong positions on the dispatch side.
        Automation.invokeDispatch(this, "MouseDown"
                , new Parameter[]{
                button
                , shift
                , X
                , Y
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param button See description of MouseButton constant
     * @param shift  See description of ShiftState constant
     * @param X      Integer
     * @param Y      Integer
     */
    public void mouseMove(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER X, OLE_YPOS_CONTAINER Y) {
        Automation.invokeDispatch(this, "MouseMove"
                , new Parameter[]{
                button
                , shift
                , X
                , Y
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param button See description of MouseButton constant
     * @param shift  See description of ShiftState constant
     * @param X      Integer
     * @param Y      Integer
     */
    public void mouseUp(OlMouseButton button, OlShiftState shift, OLE_XPOS_CONTAINER X, OLE_YPOS_CONTAINER Y) {
        Automation.invokeDispatch(this, "MouseUp"
                , new Parameter[]{
                button
                , shift
                , X
                , Y
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void enter() {
        Automation.invokeDispatch(this, "Enter"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param Cancel See description of VariantBool constant
     */
    public void exit(VariantBool Cancel) {
        // Cancel is passed by reference through a Pointer so the handler can write back to it; a
        // null Cancel becomes PTR_NULL instead of a pointer to nothing.
        Automation.invokeDispatch(this, "Exit"
                , new Parameter[]{
                (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param keyCode Integer
     * @param shift   See description of ShiftState constant
     */
    public void keyDown(Int32 keyCode, OlShiftState shift) {
        // keyCode is sent by reference so a handler may change it; shift goes by value. A null
        // keyCode is passed as PTR_NULL.
        Automation.invokeDispatch(this, "KeyDown"
                , new Parameter[]{
                (null == keyCode) ? PTR_NULL : new Pointer(keyCode)
                , shift
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param keyChar Integer
     */
    public void keyPress(Int32 keyChar) {
        // keyChar is by reference as well, so changes made by the handler reach the caller's
        // Int32; null becomes PTR_NULL.
        Automation.invokeDispatch(this, "KeyPress"
                , new Parameter[]{
                (null == keyChar) ? PTR_NULL : new Pointer(keyChar)
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param keyCode Integer
     * @param shift   See description of ShiftState constant
     */
    public void keyUp(Int32 keyCode, OlShiftState shift) {
        Automation.invokeDispatch(this, "KeyUp"
                , new Parameter[]{
                (null == keyCode) ? PTR_NULL : new Pointer(keyCode)
                , shift
        }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void change() {
        Automation.invokeDispatch(this, "Change"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void dropButtonClick() {
        Automation.invokeDispatch(this, "DropButtonClick"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     */
    public void afterUpdate() {
        Automation.invokeDispatch(this, "AfterUpdate"
                , new Parameter[]{
                }
                , void.class);
    }

    /**
     * Implementation of OlkTimeZoneControlEvents method.
     *
     * @param Cancel See description of VariantBool constant
     */
    public void beforeUpdate(VariantBool Cancel) {
        // Same by-reference Cancel handling as exit: null maps to PTR_NULL, otherwise the
        // VariantBool is wrapped in a Pointer.
        Automation.invokeDispatch(this, "BeforeUpdate"
                , new Parameter[]{
                (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }


    /**
     * Method from IDispatchImpl
     *
     * @see IDispatchImpl
     */
    public IID getIID() {
        // Returns the shared static IID built from INTERFACE_IDENTIFIER.
        return _iid;
    }


    /**
     * Use to perform one level deep copy/clone of object
     *
     * @return the new object of same parameters
     */
    public Object clone() {
        // The copy wraps the same underlying COM object through the protected IUnknownImpl
        // constructor; no new COM instance is created.
        final OlkTimeZoneControlEventsImpl comObj = new OlkTimeZoneControlEventsImpl(this);
        return comObj;
    }
}

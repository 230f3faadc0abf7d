package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcutsEvents;

/**
 * OutlookBarShortcutsEvents events
 */
public class OutlookBarShortcutsEventsImpl extends IDispatchImpl implements OutlookBarShortcutsEvents {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{0006307C-0000-0000-C000-000000000046}";
    /**
     * Built once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarShortcutsEventsImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarShortcutsEventsImpl(IUnknownImpl impl) throws ComException {
        // Shares the COM object held by impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarShortcutsEventsImpl(IUnknown unk) throws ComException {
        // Binds to the existing object behind unk.
        super(unk);
    }

    /**
     * Creates parameter bound to new object of specified class
     *
     * @param coClass the CLSID of the class
     * @param clsctx  the ClsCtx reference to use
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarShortcutsEventsImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
        // Creates a new COM instance of coClass.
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
    public OutlookBarShortcutsEventsImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation controlled by outerUnkown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarShortcutsEvents Methods */
    /**
     * Implementation of OutlookBarShortcutsEvents method.
     *
     * @param NewShortcut OutlookBarShortcut reference object
     */
    public void shortcutAdd(OutlookBarShortcut NewShortcut) {
        // The new shortcut is passed as a reference; null becomes PTR_NULL.
        Automation.invokeDispatch(this, "ShortcutAdd"
                , new Parameter[]{
                (null == NewShortcut) ? PTR_NULL : NewShortcut
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarShortcutsEvents method.
     *
     * @param Cancel See description of VariantBool constant
     */
    public void beforeShortcutAdd(VariantBool Cancel) {
        // Cancel is passed by reference so a handler can block the add; null gives PTR_NULL.
        Automation.invokeDispatch(this, "BeforeShortcutAdd"
                , new Parameter[]{
                (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarShortcutsEvents method.
     *
     * @param Shortcut OutlookBarShortcut reference object
     * @param Cancel   See description of VariantBool constant
     */
    public void beforeShortcutRemove(OutlookBarShortcut Shortcut, VariantBool Cancel) {
        // Shortcut goes by value, Cancel through a Pointer; each null is mapped to PTR_NULL on its
        // own.
        Automation.invokeDispatch(this, "BeforeShortcutRemove"
                , new Parameter[]{
                (null == Shortcut) ? PTR_NULL : Shortcut
                , (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }


    /**
     * Method from IDispatchImpl
     *
     * @see IDispatchImpl
     */
    public IID getIID() {
        // Returns the shared static IID.
        return _iid;
    }


    /**
     * Use to perform one level deep copy/clone of object
     *
     * @return the new object of same parameters
     */
    public Object clone() {
        // Clone wraps the same COM object.
        final OutlookBarShortcutsEventsImpl comObj = new OutlookBarShortcutsEventsImpl(this);
        return comObj;
    }
}

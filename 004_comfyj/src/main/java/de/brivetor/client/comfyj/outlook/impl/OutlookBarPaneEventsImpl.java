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

import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook.OutlookBarPaneEvents;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;

/**
 * OutlookBarPaneEvents events
 */
public class OutlookBarPaneEventsImpl extends IDispatchImpl implements OutlookBarPaneEvents {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{0006307A-0000-0000-C000-000000000046}";
    /**
     * Built once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarPaneEventsImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarPaneEventsImpl(IUnknownImpl impl) throws ComException {
        // Shares the COM object held by impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarPaneEventsImpl(IUnknown unk) throws ComException {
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
    public OutlookBarPaneEventsImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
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
    public OutlookBarPaneEventsImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation controlled by outerUnkown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarPaneEvents Methods */
    /**
     * Implementation of OutlookBarPaneEvents method.
     *
     * @param Shortcut OutlookBarShortcut reference object
     * @param Cancel   See description of VariantBool constant
     */
    public void beforeNavigate(OutlookBarShortcut Shortcut, VariantBool Cancel) {
        // Shortcut is passed by value and Cancel by reference so the handler can stop navigation;
        // either null becomes PTR_NULL.
        Automation.invokeDispatch(this, "BeforeNavigate"
                , new Parameter[]{
                (null == Shortcut) ? PTR_NULL : Shortcut
                , (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarPaneEvents method.
     *
     * @param Group  OutlookBarGroup reference object
     * @param Cancel See description of VariantBool constant
     */
    public void beforeGroupSwitch(OutlookBarGroup Group, VariantBool Cancel) {
        // Same shape as beforeNavigate: Group by value, Cancel through a Pointer, nulls as
        // PTR_NULL.
        Automation.invokeDispatch(this, "BeforeGroupSwitch"
                , new Parameter[]{
                (null == Group) ? PTR_NULL : Group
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
        final OutlookBarPaneEventsImpl comObj = new OutlookBarPaneEventsImpl(this);
        return comObj;
    }
}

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
import de.brivetor.client.comfyj.outlook.OutlookBarGroupsEvents;

/**
 * OutlookBarGroupsEvents events
 */
public class OutlookBarGroupsEventsImpl extends IDispatchImpl implements OutlookBarGroupsEvents {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{0006307B-0000-0000-C000-000000000046}";
    /**
     * Built once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarGroupsEventsImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarGroupsEventsImpl(IUnknownImpl impl) throws ComException {
        // Shares the COM object held by impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarGroupsEventsImpl(IUnknown unk) throws ComException {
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
    public OutlookBarGroupsEventsImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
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
    public OutlookBarGroupsEventsImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation controlled by outerUnkown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarGroupsEvents Methods */
    /**
     * Implementation of OutlookBarGroupsEvents method.
     *
     * @param NewGroup OutlookBarGroup reference object
     */
    public void groupAdd(OutlookBarGroup NewGroup) {
        // The group is passed as an interface reference; null is replaced by PTR_NULL.
        Automation.invokeDispatch(this, "GroupAdd"
                , new Parameter[]{
                (null == NewGroup) ? PTR_NULL : NewGroup
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarGroupsEvents method.
     *
     * @param Cancel See description of VariantBool constant
     */
    public void beforeGroupAdd(VariantBool Cancel) {
        // Cancel is passed through a Pointer so a handler can set it and veto the add; null gives
        // PTR_NULL.
        Automation.invokeDispatch(this, "BeforeGroupAdd"
                , new Parameter[]{
                (null == Cancel) ? PTR_NULL : new Pointer(Cancel)
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarGroupsEvents method.
     *
     * @param Group  OutlookBarGroup reference object
     * @param Cancel See description of VariantBool constant
     */
    public void beforeGroupRemove(OutlookBarGroup Group, VariantBool Cancel) {
        // Group goes by value, Cancel by reference; each null argument is sent as PTR_NULL
        // independently.
        Automation.invokeDispatch(this, "BeforeGroupRemove"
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
        // Wraps the same COM object through the protected constructor.
        final OutlookBarGroupsEventsImpl comObj = new OutlookBarGroupsEventsImpl(this);
        return comObj;
    }
}

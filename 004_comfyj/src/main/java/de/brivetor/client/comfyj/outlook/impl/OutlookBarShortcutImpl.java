package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Represents a shortcut appearing on the Outlook Bar.
 */
public class OutlookBarShortcutImpl extends IDispatchImpl implements OutlookBarShortcut {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{00063075-0000-0000-C000-000000000046}";
    /**
     * Built once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarShortcutImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarShortcutImpl(IUnknownImpl impl) throws ComException {
        // Shares the COM object held by impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarShortcutImpl(IUnknown unk) throws ComException {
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
    public OutlookBarShortcutImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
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
    public OutlookBarShortcutImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation controlled by outerUnkown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarShortcut Methods */
    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @param Icon Variant
     */
    public void setIcon(Variant Icon) throws ComException {
        // SetIcon is invoked as a method, not set as a property; Icon is passed as is with no null
        // mapping.
        Automation.invokeDispatch(this, "SetIcon"
                , new Parameter[]{
                Icon
        }
                , void.class);
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public _Application getApplication() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Application"
                , new Parameter[]{

                }, _ApplicationImpl.class);
        return (_Application) obj;
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public OlObjectClass getClassProperty() throws ComException {
        // "Class" is read through getClassProperty to avoid clashing with Object.getClass.
        final Object obj = Automation.getDispatchProperty(this, "Class"
                , new Parameter[]{

                }, OlObjectClass.class);
        return (OlObjectClass) obj;
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public _NameSpace getSession() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Session"
                , new Parameter[]{

                }, _NameSpaceImpl.class);
        return (_NameSpace) obj;
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public IDispatch getParent() throws ComException {
        // Parent comes back as a generic IDispatch wrapper.
        final Object obj = Automation.getDispatchProperty(this, "Parent"
                , new Parameter[]{

                }, IDispatchImpl.class);
        return (IDispatch) obj;
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public BStr getName() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Name"
                , new Parameter[]{

                }, BStr.class);
        return (BStr) obj;
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public void setName(BStr Name) throws ComException {
        // A null Name is sent as PTR_NULL.
        Automation.setDispatchProperty(this, "Name"
                , new Parameter[]{
                (null == Name) ? PTR_NULL : Name
        });
    }

    /**
     * Implementation of OutlookBarShortcut method.
     *
     * @see OutlookBarShortcut
     */
    public Variant getTarget() throws ComException {
        // Target is returned as a Variant, since its content type is not fixed by this wrapper.
        final Object obj = Automation.getDispatchProperty(this, "Target"
                , new Parameter[]{

                }, Variant.class);
        return (Variant) obj;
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
        // Clone shares the underlying COM object.
        final OutlookBarShortcutImpl comObj = new OutlookBarShortcutImpl(this);
        return comObj;
    }
}

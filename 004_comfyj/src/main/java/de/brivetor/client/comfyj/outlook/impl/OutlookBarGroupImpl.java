package de.brivetor.client.comfyj.outlook.impl;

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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlOutlookBarViewType;
import de.brivetor.client.comfyj.outlook.OutlookBarGroup;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OutlookBarShortcuts;

/**
 * Represents the contents and structure of a group appearing on the Outlook Bar.
 */
public class OutlookBarGroupImpl extends IDispatchImpl implements OutlookBarGroup {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{00063073-0000-0000-C000-000000000046}";
    /**
     * Parsed once per class load and returned by getIID for every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarGroupImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarGroupImpl(IUnknownImpl impl) throws ComException {
        // The new wrapper refers to the same COM object as impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarGroupImpl(IUnknown unk) throws ComException {
        // Attaches to the object behind unk instead of creating one.
        super(unk);
    }

    /**
     * Creates parameter bound to new object of specified class
     *
     * @param coClass the CLSID of the class
     * @param clsctx  the ClsCtx reference to use
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarGroupImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
        // Creates a new COM instance of coClass in the clsctx context.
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
    public OutlookBarGroupImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation with outerUnkown as the controlling unknown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarGroup Methods */
    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public _Application getApplication() throws ComException {
        // The result is typed through _ApplicationImpl.class, which sets the wrapper class used
        // for the returned interface; the cast below relies on that class implementing
        // _Application.
        final Object obj = Automation.getDispatchProperty(this, "Application"
                , new Parameter[]{

                }, _ApplicationImpl.class);
        return (_Application) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public OlObjectClass getClassProperty() throws ComException {
        // Property name "Class" is fetched here because getClass is taken by java.lang.Object,
        // hence the getClassProperty method name.
        final Object obj = Automation.getDispatchProperty(this, "Class"
                , new Parameter[]{

                }, OlObjectClass.class);
        return (OlObjectClass) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public _NameSpace getSession() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Session"
                , new Parameter[]{

                }, _NameSpaceImpl.class);
        return (_NameSpace) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public IDispatch getParent() throws ComException {
        // Parent is returned as a plain IDispatch, since only the generic dispatch wrapper is
        // requested.
        final Object obj = Automation.getDispatchProperty(this, "Parent"
                , new Parameter[]{

                }, IDispatchImpl.class);
        return (IDispatch) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public BStr getName() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Name"
                , new Parameter[]{

                }, BStr.class);
        return (BStr) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public void setName(BStr Name) throws ComException {
        // A null Name is sent as PTR_NULL rather than passing a Java null into the parameter
        // array.
        Automation.setDispatchProperty(this, "Name"
                , new Parameter[]{
                (null == Name) ? PTR_NULL : Name
        });
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public _OutlookBarShortcuts getShortcuts() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Shortcuts"
                , new Parameter[]{

                }, _OutlookBarShortcutsImpl.class);
        return (_OutlookBarShortcuts) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public OlOutlookBarViewType getViewType() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "ViewType"
                , new Parameter[]{

                }, OlOutlookBarViewType.class);
        return (OlOutlookBarViewType) obj;
    }

    /**
     * Implementation of OutlookBarGroup property.
     *
     * @see OutlookBarGroup
     */
    public void setViewType(OlOutlookBarViewType ViewType) throws ComException {
        // ViewType is passed as given with no null check, unlike setName.
        Automation.setDispatchProperty(this, "ViewType"
                , new Parameter[]{
                ViewType
        });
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
        // Clone shares the underlying COM object; only the Java wrapper is new.
        final OutlookBarGroupImpl comObj = new OutlookBarGroupImpl(this);
        return comObj;
    }
}

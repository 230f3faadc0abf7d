package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OutlookBarStorage;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._OutlookBarGroups;

/**
 * Represents the contents and structure of the Outlook Bar.
 */
public class OutlookBarStorageImpl extends IDispatchImpl implements OutlookBarStorage {

    /**
     * InterfaceIdentifier
     */
    public static final String INTERFACE_IDENTIFIER = "{00063071-0000-0000-C000-000000000046}";
    /**
     * Built once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates new unconnected object
     */
    public OutlookBarStorageImpl() {
    }

    /**
     * Constructs cloned parameter
     *
     * @param impl parameter to clone
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    protected OutlookBarStorageImpl(IUnknownImpl impl) throws ComException {
        // Shares the COM object held by impl.
        super(impl);
    }

    /**
     * Constructs identical parameter from another instance of object.
     *
     * @param unk creates interface linked to an original object (java-com identity)
     * @throws com.jniwrapper.win32.com.ComException in case of some unrecoverable error
     */
    public OutlookBarStorageImpl(IUnknown unk) throws ComException {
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
    public OutlookBarStorageImpl(CLSID coClass, ClsCtx clsctx) throws ComException {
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
    public OutlookBarStorageImpl(CLSID coClass, IUnknownImpl outerUnkown, ClsCtx clsctx) throws ComException {
        // Aggregated creation controlled by outerUnkown.
        super(coClass, outerUnkown, clsctx);
    }

    /* Implementation of OutlookBarStorage Methods */
    /**
     * Implementation of OutlookBarStorage property.
     *
     * @see OutlookBarStorage
     */
    public _Application getApplication() throws ComException {
        // The wrapper class passed here decides the returned type; the cast relies on
        // _ApplicationImpl implementing _Application.
        final Object obj = Automation.getDispatchProperty(this, "Application"
                , new Parameter[]{

                }, _ApplicationImpl.class);
        return (_Application) obj;
    }

    /**
     * Implementation of OutlookBarStorage property.
     *
     * @see OutlookBarStorage
     */
    public OlObjectClass getClassProperty() throws ComException {
        // Read as getClassProperty because getClass belongs to java.lang.Object.
        final Object obj = Automation.getDispatchProperty(this, "Class"
                , new Parameter[]{

                }, OlObjectClass.class);
        return (OlObjectClass) obj;
    }

    /**
     * Implementation of OutlookBarStorage property.
     *
     * @see OutlookBarStorage
     */
    public _NameSpace getSession() throws ComException {
        final Object obj = Automation.getDispatchProperty(this, "Session"
                , new Parameter[]{

                }, _NameSpaceImpl.class);
        return (_NameSpace) obj;
    }

    /**
     * Implementation of OutlookBarStorage property.
     *
     * @see OutlookBarStorage
     */
    public IDispatch getParent() throws ComException {
        // Parent is returned as a generic IDispatch.
        final Object obj = Automation.getDispatchProperty(this, "Parent"
                , new Parameter[]{

                }, IDispatchImpl.class);
        return (IDispatch) obj;
    }

    /**
     * Implementation of OutlookBarStorage property.
     *
     * @see OutlookBarStorage
     */
    public _OutlookBarGroups getGroups() throws ComException {
        // Groups is wrapped in _OutlookBarGroupsImpl; the cast depends on it implementing
        // _OutlookBarGroups.
        final Object obj = Automation.getDispatchProperty(this, "Groups"
                , new Parameter[]{

                }, _OutlookBarGroupsImpl.class);
        return (_OutlookBarGroups) obj;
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
        // Clone shares the underlying COM object; only the wrapper is new.
        final OutlookBarStorageImpl comObj = new OutlookBarStorageImpl(this);
        return comObj;
    }
}

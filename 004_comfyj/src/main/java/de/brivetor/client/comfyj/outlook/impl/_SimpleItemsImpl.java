/*
 * Wraps a COM collection for late-bound access: item looks up one element by a Variant key and
 * getCount reads how many there are, while the other getters return the collection's application,
 * session, parent and class. Every call packs its arguments into a Parameter array and lets
 * Automation dispatch the named member and convert the result. Nothing is kept between calls, so a
 * count read earlier is not updated if the collection changes before a later item call.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SimpleItems;

public class _SimpleItemsImpl extends IDispatchImpl implements _SimpleItems {

    public static final String INTERFACE_IDENTIFIER = "{00063102-0000-0000-C000-000000000046}";
    /**
     * Parsed from the same text as INTERFACE_IDENTIFIER; the two must be changed together.
     */
    private static final IID _iid = IID.create("{00063102-0000-0000-C000-000000000046}");

    public _SimpleItemsImpl() {
    }

    /**
     * Chosen by clone(), since an IDispatchImpl argument matches IUnknownImpl more closely than
     * IUnknown.
     */
    protected _SimpleItemsImpl(IUnknownImpl pUnknown) throws ComException {
        super(pUnknown);
    }

    public _SimpleItemsImpl(IUnknown pUnknown) throws ComException {
        super(pUnknown);
    }

    public _SimpleItemsImpl(CLSID clsid, ClsCtx dwClsCtx) throws ComException {
        super(clsid, dwClsCtx);
    }

    public _SimpleItemsImpl(CLSID clsid,
        IUnknownImpl outerUnknown,
        ClsCtx dwClsCtx) throws ComException {
        super(clsid, outerUnknown, dwClsCtx);
    }

    //----------------------------------------------------------------------
    // _SimpleItems methods
    //----------------------------------------------------------------------

    public IDispatch item(Variant index)
        throws ComException {
        // The Variant key is forwarded unchanged; which keys are valid and what happens for one
        // that matches no element is decided by the COM object, as nothing is checked here.
        Parameter[] parameters = new Parameter[] {
            index
        };

        // Item is invoked as a method, not read as a property, and its result is wrapped only as a
        // generic IDispatchImpl, so the caller must know the element's real interface to wrap it
        // further.
        return (IDispatch)Automation.invokeDispatch(
            this,
            "Item",
            parameters,
            IDispatchImpl.class);

    }

    //----------------------------------------------------------------------
    // _SimpleItems properties
    //----------------------------------------------------------------------

    public _Application getApplication()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_Application)Automation.getDispatchProperty(
            this,
            "Application",
            parameters,
            _ApplicationImpl.class);

    }

    public OlObjectClass getClassProperty()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The class value is converted into OlObjectClass itself, because it is a value type,
        // while object results such as the application use an Impl wrapper class.
        return (OlObjectClass)Automation.getDispatchProperty(
            this,
            "Class",
            parameters,
            OlObjectClass.class);

    }

    public _NameSpace getSession()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (_NameSpace)Automation.getDispatchProperty(
            this,
            "Session",
            parameters,
            _NameSpaceImpl.class);

    }

    public IDispatch getParent()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        return (IDispatch)Automation.getDispatchProperty(
            this,
            "Parent",
            parameters,
            IDispatchImpl.class);

    }

    public Int32 getCount()
        throws ComException {
        Parameter[] parameters = new Parameter[] {
        };

        // The count comes back as a JNIWrapper Int32, not a Java int, and is read through
        // Automation on every call rather than cached in the wrapper.
        return (Int32)Automation.getDispatchProperty(
            this,
            "Count",
            parameters,
            Int32.class);

    }

    public IID getIID() {
        return _iid;
    }

    public Object clone() {
        // Builds a second wrapper from this one through the protected IUnknownImpl constructor.
        return new _SimpleItemsImpl(this);
    }
}

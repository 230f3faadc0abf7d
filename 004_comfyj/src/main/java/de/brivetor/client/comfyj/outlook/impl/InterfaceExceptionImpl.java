/*
 * Exposes a COM object through read-only IDispatch property getters. Common ones return the owning
 * application, session, parent and class, and item-specific ones return an appointment item, a
 * deleted flag, an original date and the item properties. Each getter sends no arguments and names
 * the wrapper class the Automation helper builds for the result, which is then cast to the
 * declared type. No setters or methods are wrapped, so the object cannot be changed through this
 * class.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.InterfaceException;
import de.brivetor.client.comfyj.outlook.ItemProperties;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AppointmentItem;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps COM automation object
 */
public class InterfaceExceptionImpl extends IDispatchImpl implements InterfaceException
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{0006304D-0000-0000-C000-000000000046}";
    /**
     * Parsed once per class load and returned by getIID for all instances.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public InterfaceExceptionImpl() {}

    protected InterfaceExceptionImpl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public InterfaceExceptionImpl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public InterfaceExceptionImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public InterfaceExceptionImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps property <code>_Application* Application</code>
     */
    public _Application getApplication() throws ComException {

        // The class literal tells the helper which wrapper to create around the returned interface
        // pointer before it is cast to _Application.
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl._ApplicationImpl.class);
    }

    /**
     * Wraps property <code>OlObjectClass Class</code>
     */
    public OlObjectClass getClassProperty() throws ComException {

        // Named getClassProperty because Object.getClass() is final and cannot be overridden; the
        // COM property read is "Class".
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {}, OlObjectClass.class);
    }

    /**
     * Wraps property <code>_NameSpace* Session</code>
     */
    public _NameSpace getSession() throws ComException {

        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl.class);
    }

    /**
     * Wraps property <code>IDispatch* Parent</code>
     */
    public IDispatch getParent() throws ComException {

        // Parent is only known as IDispatch, so it is wrapped in the generic IDispatchImpl, and
        // any more specific type has to be obtained separately.
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[] {}, com.jniwrapper.win32.automation.impl.IDispatchImpl.class);
    }

    /**
     * Wraps property <code>_AppointmentItem* AppointmentItem</code>
     */
    public _AppointmentItem getAppointmentItem() throws ComException {

        // The appointment item comes back wrapped as _AppointmentItemImpl and is cast to its
        // interface.
        return (_AppointmentItem) Automation.getDispatchProperty(this, "AppointmentItem", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl._AppointmentItemImpl.class);
    }

    /**
     * Wraps property <code>protected VariantBool deleted</code>
     */
    public VariantBool getDeleted() throws ComException {

        return (VariantBool) Automation.getDispatchProperty(this, "Deleted", new Parameter[] {}, com.jniwrapper.win32.automation.types.VariantBool.class);
    }

    /**
     * Wraps property <code>Date originalDate</code>
     */
    public Date getOriginalDate() throws ComException {

        // The result is the library's COM Date type from com.jniwrapper.win32.com.types, not
        // java.util.Date, so callers convert it themselves.
        return (Date) Automation.getDispatchProperty(this, "OriginalDate", new Parameter[] {}, com.jniwrapper.win32.com.types.Date.class);
    }

    /**
     * Wraps property <code>protected ItemProperties* itemProperties</code>
     */
    public ItemProperties getItemProperties() throws ComException {

        // The item properties collection is wrapped as ItemPropertiesImpl before the cast to
        // ItemProperties.
        return (ItemProperties) Automation.getDispatchProperty(this, "ItemProperties", new Parameter[] {}, de.brivetor.client.comfyj.outlook.impl.ItemPropertiesImpl.class);
    }

    /**
     * For internal use only
     */
    public IID getIID() {

        return _iid;
    }

    /**
     * For internal use only
     */
    public Object clone() {

        // The copy is a fresh wrapper made by passing this instance to a constructor.
        return new InterfaceExceptionImpl(this);
    }

}

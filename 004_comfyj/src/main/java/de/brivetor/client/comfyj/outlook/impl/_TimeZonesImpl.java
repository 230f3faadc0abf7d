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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._TimeZone;
import de.brivetor.client.comfyj.outlook._TimeZones;

/**
 * Late-bound wrapper over the Outlook collection of time zones, offering lookup by index and
 * conversion of times between two zones.
 */
public class _TimeZonesImpl extends IDispatchImpl implements _TimeZones {
    
    public static final String INTERFACE_IDENTIFIER = "{000630FC-0000-0000-C000-000000000046}";

    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an interface automatically.
     */
    public _TimeZonesImpl() {
    }

    /**
     * Performs cast operation.
     */
    protected _TimeZonesImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    /**
     * Performs cast operation.
     */
    public _TimeZonesImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the COM object with the given CLSID.
     */
    public _TimeZonesImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an instance of the object with given CLSID inside the given object.
     */
    public _TimeZonesImpl(CLSID clsid, IUnknownImpl controllingUnk, ClsCtx clsctx) throws ComException {
        super(clsid, controllingUnk, clsctx);
    }

    /**
     * 
     *
     * @param index <code>Variant</code>
     * @return <code>_TimeZone</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#item
     */
    public _TimeZone item(Variant index) throws ComException {
        // Item is invoked as a method rather than read as a property, with the Variant passed
        // through unchanged, so whether it holds a number or a key string is left to Outlook.
        return (_TimeZone) Automation.invokeDispatch(this, "Item",
            new Parameter[] 
                {
                    index
                }, _TimeZoneImpl.class);
    }

    /**
     * 
     *
     * @param dateTime <code>Date</code>
     * @param sourceTimeZone <code>_TimeZone</code>
     * @param targetTimeZone <code>_TimeZone</code>
     * @return <code>Date</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#convertTime
     */
    public Date convertTime(Date dateTime, _TimeZone sourceTimeZone, _TimeZone targetTimeZone) throws ComException {
        // A null zone is sent as a null pointer instead of failing in Java, leaving Outlook to
        // decide how to treat the missing zone; the Date is passed as is and must not be null.
        return (Date) Automation.invokeDispatch(this, "ConvertTime",
            new Parameter[] 
                {
                    (dateTime),
                    (sourceTimeZone == null) ? PTR_NULL : (Parameter) sourceTimeZone,
                    (targetTimeZone == null) ? PTR_NULL : (Parameter) targetTimeZone
                }, Date.class);
    }

    /**
     * 
     *
     * @return <code>_Application</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getApplication
     */
    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application",
            new Parameter[] 
                {
                }, _ApplicationImpl.class);
    }

    /**
     * 
     *
     * @return <code>OlObjectClass</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getClassProperty
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class",
            new Parameter[] 
                {
                }, OlObjectClass.class);
    }

    /**
     * 
     *
     * @return <code>_NameSpace</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getSession
     */
    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session",
            new Parameter[] 
                {
                }, _NameSpaceImpl.class);
    }

    /**
     * 
     *
     * @return <code>IDispatch</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getParent
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent",
            new Parameter[] 
                {
                }, IDispatchImpl.class);
    }

    /**
     * 
     *
     * @return <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getCount
     */
    public Int32 getCount() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Count",
            new Parameter[] 
                {
                }, Int32.class);
    }

    /**
     * 
     *
     * @return <code>_TimeZone</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZones#getCurrentTimeZone
     */
    public _TimeZone getCurrentTimeZone() throws ComException {
        // The result is wrapped as a _TimeZoneImpl, so it can be passed straight back into
        // convertTime as a source or target.
        return (_TimeZone) Automation.getDispatchProperty(this, "CurrentTimeZone",
            new Parameter[] 
                {
                }, _TimeZoneImpl.class);
    }

    /**
     * Retrieves the interface GUID
     * @return GUID of the interface
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Creates a copy of the COM object.
     */
    public Object clone() {
        // The copy wraps the same COM collection pointer rather than duplicating the collection.
        return new _TimeZonesImpl(this);
    }
}

package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._TimeZone;

/**
 * Late-bound wrapper over an Outlook time zone object: every accessor goes through IDispatch by
 * member name, so a misspelt name only fails at run time with a ComException.
 */
public class _TimeZoneImpl extends IDispatchImpl implements _TimeZone {
    
    public static final String INTERFACE_IDENTIFIER = "{000630FD-0000-0000-C000-000000000046}";

    /**
     * Parsed once per class and returned by getIID, so every wrapper of this interface reports the
     * same identifier without re-parsing the string.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates an interface automatically.
     */
    public _TimeZoneImpl() {
    }

    /**
     * Performs cast operation.
     */
    protected _TimeZoneImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    /**
     * Performs cast operation.
     */
    public _TimeZoneImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    /**
     * Creates an instance of the COM object with the given CLSID.
     */
    public _TimeZoneImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an instance of the object with given CLSID inside the given object.
     */
    public _TimeZoneImpl(CLSID clsid, IUnknownImpl controllingUnk, ClsCtx clsctx) throws ComException {
        super(clsid, controllingUnk, clsctx);
    }

    /**
     * 
     *
     * @return <code>_Application</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getApplication
     */
    public _Application getApplication() throws ComException {
        // Each getter passes an empty argument array because these are parameterless properties;
        // the last argument names the Java class the returned dispatch pointer or value is wrapped
        // in.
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
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getClassProperty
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
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getSession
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
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getParent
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
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getName
     */
    public BStr getName() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "Name",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getDaylightDesignation
     */
    public BStr getDaylightDesignation() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "DaylightDesignation",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getStandardDesignation
     */
    public BStr getStandardDesignation() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "StandardDesignation",
            new Parameter[] 
                {
                }, BStr.class);
    }

    /**
     * 
     *
     * @return <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getBias
     */
    public Int32 getBias() throws ComException {
        // Bias values come back as Int32 wrappers, not Java ints, so callers must read the value
        // out before doing arithmetic with them.
        return (Int32) Automation.getDispatchProperty(this, "Bias",
            new Parameter[] 
                {
                }, Int32.class);
    }

    /**
     * 
     *
     * @return <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getStandardBias
     */
    public Int32 getStandardBias() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "StandardBias",
            new Parameter[] 
                {
                }, Int32.class);
    }

    /**
     * 
     *
     * @return <code>Int32</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getDaylightBias
     */
    public Int32 getDaylightBias() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "DaylightBias",
            new Parameter[] 
                {
                }, Int32.class);
    }

    /**
     * 
     *
     * @return <code>Date</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getStandardDate
     */
    public Date getStandardDate() throws ComException {
        // StandardDate and DaylightDate are returned as COM Date values exactly as Outlook reports
        // them; no conversion to Java dates happens here.
        return (Date) Automation.getDispatchProperty(this, "StandardDate",
            new Parameter[] 
                {
                }, Date.class);
    }

    /**
     * 
     *
     * @return <code>Date</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getDaylightDate
     */
    public Date getDaylightDate() throws ComException {
        return (Date) Automation.getDispatchProperty(this, "DaylightDate",
            new Parameter[] 
                {
                }, Date.class);
    }

    /**
     * 
     *
     * @return <code>BStr</code>
     * @throws ComException on error
     * @see de.brivetor.client.comfyj.outlook._TimeZone#getID
     */
    public BStr getID() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "ID",
            new Parameter[] 
                {
                }, BStr.class);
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
        return new _TimeZoneImpl(this);
    }
}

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
import com.jniwrapper.win32.com.types.Date;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Row;

/**
 * <p>
 * Internal implementation class of the _Row interface for a native COM object
 * represented by the IDispatch interface.
 *
 */
public class
        _RowImpl extends IDispatchImpl
        implements _Row
{
    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{000630D3-0000-0000-C000-000000000046}";

    /**
     * Parsed once and shared by every instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Constructs an instance with empty interface pointer.
     */
    public
    _RowImpl()
    {
    }

    /**
     * <p>
     * Called internally by the wrapper classes.
     */
    protected
    _RowImpl(IUnknownImpl pointer) throws ComException {
        // Wraps an existing pointer; clone depends on this constructor.
        super(pointer);
    }

    /**
     * Constructs an instance and references the COM object with the given IUnknown
     *
     * @param unknown the interface pointer to the COM object
     */
    public _RowImpl(IUnknown unknown)
            throws ComException
    {
        super(unknown);
    }

    /**
     * Instantiates new COM object with the given class and context and references it
     *
     * @param clsid   Class Id of the COM object
     * @param clsCtx Class context
     */
    public _RowImpl(CLSID clsid, ClsCtx clsCtx)
            throws ComException
    {
        super(clsid, clsCtx);
    }

    /**
     * Instantiates new COM object with the given class and context and references it
     *
     * @param clsid   Class Id of the COM object
     * @param outer  'this' pointer
     * @param clsCtx Class context
     */
    public _RowImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx)
            throws ComException
    {
        super(clsid, outer, clsCtx);
    }

    @Override
    public BStr
    binaryToString(Variant binaryPropArray)
            throws ComException
    {
        return ((BStr) Automation.invokeDispatch(this, "BinaryToString",
                new Parameter[]{
                        binaryPropArray
                },
                BStr.class));
    }

    /**
     * All row values come back in a single Variant that the caller must unpack.
     */
    @Override
    public Variant
    getValues()
            throws ComException
    {
        return ((Variant) Automation.invokeDispatch(this, "GetValues",
                new Parameter[]{
                },
                Variant.class));
    }

    /**
     * Unlike the collection Item methods, this returns the cell value as a Variant rather than an
     * IDispatch.
     */
    @Override
    public Variant
    item(Variant index)
            throws ComException
    {
        return ((Variant) Automation.invokeDispatch(this, "Item",
                new Parameter[]{
                        index
                },
                Variant.class));
    }

    /**
     * The argument is forwarded unchanged and the converted time is returned as a COM Date.
     */
    @Override
    public Date
    localTimeToUTC(Variant stringArrayList)
            throws ComException
    {
        return ((Date) Automation.invokeDispatch(this, "LocalTimeToUTC",
                new Parameter[]{
                        stringArrayList
                },
                Date.class));
    }

    /**
     * The method name keeps its upper-case COM spelling, so the Java name starts with a capital.
     */
    @Override
    public Date
    UTCToLocalTime(Variant stringArrayList)
            throws ComException
    {
        return ((Date) Automation.invokeDispatch(this, "UTCToLocalTime",
                new Parameter[]{
                        stringArrayList
                },
                Date.class));
    }

    @Override
    public _Application
    getApplication()
            throws ComException
    {
        return ((_Application) Automation.getDispatchProperty(this, "Application",
                new Parameter[]{
                },
                _ApplicationImpl.class));
    }

    /**
     * Named getClassProperty because Object.getClass is final.
     */
    @Override
    public OlObjectClass
    getClassProperty()
            throws ComException
    {
        return ((OlObjectClass) Automation.getDispatchProperty(this, "Class",
                new Parameter[]{
                },
                OlObjectClass.class));
    }

    @Override
    public _NameSpace
    getSession()
            throws ComException
    {
        return ((_NameSpace) Automation.getDispatchProperty(this, "Session",
                new Parameter[]{
                },
                _NameSpaceImpl.class));
    }

    @Override
    public IDispatch
    getParent()
            throws ComException
    {
        return ((IDispatch) Automation.getDispatchProperty(this, "Parent",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    public IID
    getIID()
    {
        return _iid;
    }

    /**
     * Returns a copy of this
     *
     * @return the copy of this
     */
    @Override
    public Object
    clone()
    {
        // The copy shares the same COM object through the protected pointer constructor.
        return new _RowImpl(this);
    }
}

/*
 * Wraps an Outlook results collection COM object and forwards each Java call as a late-bound
 * IDispatch call by member name through Automation. Navigation and Item return items as untyped
 * IDispatchImpl wrappers, so callers rewrap them for typed access. Members such as SetColumns and
 * Sort are invoked as methods, while DefaultItemType and the other properties use the property
 * helpers. Only the base-class pointer and the static IID live on the Java side; any cursor used
 * by GetNext and GetPrevious belongs to the COM object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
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

import de.brivetor.client.comfyj.outlook.OlItemType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Results;

/**
 * <p>
 * Internal implementation class of the _Results interface for a native COM object
 * represented by the IDispatch interface.
 *
 */
public class
        _ResultsImpl extends IDispatchImpl
        implements _Results
{
    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{0006300C-0000-0000-C000-000000000046}";

    /**
     * Created once from the identifier string and returned by getIID for all instances.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    /**
     * Constructs an instance with empty interface pointer.
     */
    public
    _ResultsImpl()
    {
    }

    /**
     * <p>
     * Called internally by the wrapper classes.
     */
    protected
    _ResultsImpl(IUnknownImpl pointer) throws ComException {
        super(pointer);
    }

    /**
     * Constructs an instance and references the COM object with the given IUnknown
     *
     * @param unknown the interface pointer to the COM object
     */
    public _ResultsImpl(IUnknown unknown)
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
    public _ResultsImpl(CLSID clsid, ClsCtx clsCtx)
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
    public _ResultsImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx)
            throws ComException
    {
        super(clsid, outer, clsCtx);
    }

    @Override
    public IDispatch
    item(Variant index)
            throws ComException
    {
        // The index is a Variant, so the caller chooses between a number and a string key. The
        // result is an untyped IDispatchImpl.
        return ((IDispatch) Automation.invokeDispatch(this, "Item",
                new Parameter[]{
                        index
                },
                IDispatchImpl.class));
    }

    @Override
    public IDispatch
    getFirst()
            throws ComException
    {
        // GetFirst, GetLast, GetNext and GetPrevious take no arguments. In Outlook's object model,
        // which item comes back depends on the collection's own position, set by the earlier calls
        // in this group.
        return ((IDispatch) Automation.invokeDispatch(this, "GetFirst",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public IDispatch
    getLast()
            throws ComException
    {
        return ((IDispatch) Automation.invokeDispatch(this, "GetLast",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public IDispatch
    getNext()
            throws ComException
    {
        return ((IDispatch) Automation.invokeDispatch(this, "GetNext",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public IDispatch
    getPrevious()
            throws ComException
    {
        return ((IDispatch) Automation.invokeDispatch(this, "GetPrevious",
                new Parameter[]{
                },
                IDispatchImpl.class));
    }

    @Override
    public void
    resetColumns()
            throws ComException
    {
        Automation.invokeDispatch(this, "ResetColumns",
                new Parameter[]{
                },
                Void.TYPE);
    }

    @Override
    public void
    setColumns(BStr columns)
            throws ComException
    {
        // Invoked as a method rather than set as a property; a null column list is sent as
        // PTR_NULL.
        Automation.invokeDispatch(this, "SetColumns",
                new Parameter[]{
                        columns == null ? PTR_NULL : columns
                },
                Void.TYPE);
    }

    @Override
    public void
    sort(BStr property, Variant descending)
            throws ComException
    {
        // A null property name becomes PTR_NULL, while descending is passed as given.
        Automation.invokeDispatch(this, "Sort",
                new Parameter[]{
                        property == null ? PTR_NULL : property,
                        descending
                },
                Void.TYPE);
    }

    @Override
    public void
    sort(BStr property)
            throws ComException
    {
        // Sends the descending slot as an unspecified Variant, so Sort uses its own default order.
        Automation.invokeDispatch(this, "Sort",
                new Parameter[]{
                        property == null ? PTR_NULL : property,
                        Variant.createUnspecifiedParameter()
                },
                Void.TYPE);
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

    @Override
    public Int32
    getCount()
            throws ComException
    {
        // The count arrives as an Int32 wrapper, not a Java int.
        return ((Int32) Automation.getDispatchProperty(this, "Count",
                new Parameter[]{
                },
                Int32.class));
    }

    @Override
    public IUnknown
    getRawTable()
            throws ComException
    {
        // The raw table is wrapped as IUnknownImpl, with no dispatch members available through
        // this class's pattern.
        return ((IUnknown) Automation.getDispatchProperty(this, "RawTable",
                new Parameter[]{
                },
                IUnknownImpl.class));
    }

    @Override
    public OlItemType
    getDefaultItemType()
            throws ComException
    {
        return ((OlItemType) Automation.getDispatchProperty(this, "DefaultItemType",
                new Parameter[]{
                },
                OlItemType.class));
    }

    @Override
    public void
    setDefaultItemType(OlItemType defaultItemType)
            throws ComException
    {
        // Written through setDispatchProperty with the enum passed unchanged.
        Automation.setDispatchProperty(this, "DefaultItemType",
                new Parameter[]{
                        defaultItemType
                });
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
        // Builds a new Java wrapper from this instance through the protected pointer constructor.
        return new _ResultsImpl(this);
    }
}

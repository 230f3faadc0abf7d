/*
 * Drives a COM picker dialog through by-name Automation calls. Callers can set Title and
 * DataHandlerId, and can fill the collection returned by getProperties. They then call show or
 * resolve, each of which returns a PickerResults wrapper. createPickerResults yields an object of
 * the type show accepts as its second argument. Null BStr and object arguments are replaced by
 * PTR_NULL before the call.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.PickerDialog;
import de.brivetor.client.comfyj.office.PickerProperties;
import de.brivetor.client.comfyj.office.PickerResults;

/**
 * Wrapper for COM interface <i>PickerDialog</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerDialog
 */
public class PickerDialogImpl
    extends _IMsoDispObjImpl
    implements PickerDialog
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E6-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerDialogImpl()
    {
    }

    protected PickerDialogImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerDialogImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerDialogImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerDialogImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public PickerResults createPickerResults()
        throws ComException
    {
        // Takes no arguments; the returned object is created as PickerResultsImpl and exposed
        // through the PickerResults interface.
        return (PickerResults)Automation.invokeDispatch(this, "CreatePickerResults", new Parameter[]{
        }, PickerResultsImpl.class);
    }

    public PickerResults show(VariantBool isInProcess, PickerResults pstrPickerResults)
        throws ComException
    {
        return (PickerResults)Automation.invokeDispatch(this, "Show", new Parameter[]{
        isInProcess, 
        (pstrPickerResults == null) ? com.jniwrapper.Parameter.PTR_NULL : (Parameter)pstrPickerResults, }, PickerResultsImpl.class);
    }

    public PickerResults show(Variant[] rhs)
        throws ComException
    {
        return (PickerResults)Automation.invokeDispatch(this, "Show", new Parameter[]{
        (rhs != null && rhs.length > 0) ? rhs[0] : new VariantBool(true), 
        (rhs != null && rhs.length > 1) ? rhs[1] : com.jniwrapper.Parameter.PTR_NULL, }, PickerResultsImpl.class);
    }

    public PickerResults show()
        throws ComException
    {
        // Sends the same two arguments as show(Variant[]) does for a null array.
        return (PickerResults)Automation.invokeDispatch(this, "Show", new Parameter[]{
        new VariantBool(true), 
        com.jniwrapper.Parameter.PTR_NULL, }, PickerResultsImpl.class);
    }

    public PickerResults resolve(BStr id, Int type)
        throws ComException
    {
        return (PickerResults)Automation.invokeDispatch(this, "Resolve", new Parameter[]{
        (id == null) ? com.jniwrapper.Parameter.PTR_NULL : id, 
        type, }, PickerResultsImpl.class);
    }

    public BStr getDataHandlerId()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "DataHandlerId", new Parameter[]{
        }, BStr.class);
    }

    public void setDataHandlerId(BStr value)
        throws ComException
    {
        // A null value is sent as PTR_NULL instead of a BStr; setTitle follows the same rule.
        Automation.setDispatchProperty(this, "DataHandlerId", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : value, });
    }

    public BStr getTitle()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "Title", new Parameter[]{
        }, BStr.class);
    }

    public void setTitle(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Title", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : value, });
    }

    public PickerProperties getProperties()
        throws ComException
    {
        // Returns the dialog's properties collection as a PickerPropertiesImpl, whose add and
        // getItem calls yield PickerPropertyImpl objects.
        return (PickerProperties)Automation.getDispatchProperty(this, "Properties", new Parameter[]{
        }, PickerPropertiesImpl.class);
    }

    public IID getIID()
    {
        return _iid;
    }

    /**
     *  Returns a copy of this object.
     *
     *  @return copy of this object.
     */
    public Object clone()
    {
        return new PickerDialogImpl(this);
    }

}

/*
 * Wraps an editable COM collection of picker properties, obtained from
 * PickerDialogImpl.getProperties. add and remove are method calls through
 * Automation.invokeDispatch, while Item, Count and _NewEnum are property reads through
 * getDispatchProperty. Entries come back wrapped as PickerPropertyImpl. remove takes a BStr id,
 * whereas getItem takes a numeric index.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.MsoPickerField;
import de.brivetor.client.comfyj.office.PickerProperties;
import de.brivetor.client.comfyj.office.PickerProperty;

/**
 * Wrapper for COM interface <i>PickerProperties</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerProperties
 */
public class PickerPropertiesImpl
    extends _IMsoDispObjImpl
    implements PickerProperties
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E3-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerPropertiesImpl()
    {
    }

    protected PickerPropertiesImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerPropertiesImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerPropertiesImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerPropertiesImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public PickerProperty add(BStr id, BStr name, MsoPickerField type)
        throws ComException
    {
        // Arguments go in id, name, type order. A null id or name becomes PTR_NULL, but type is
        // passed as given.
        return (PickerProperty)Automation.invokeDispatch(this, "Add", new Parameter[]{
        (id == null) ? com.jniwrapper.Parameter.PTR_NULL : id, 
        (name == null) ? com.jniwrapper.Parameter.PTR_NULL : name, 
        type, }, PickerPropertyImpl.class);
    }

    public void remove(BStr id)
        throws ComException
    {
        // Passes Void.TYPE as the result type, so the call yields nothing to return; a null id is
        // sent as PTR_NULL.
        Automation.invokeDispatch(this, "Remove", new Parameter[]{
        (id == null) ? com.jniwrapper.Parameter.PTR_NULL : id, }, java.lang.Void.TYPE);
    }

    public PickerProperty getItem(Int index)
        throws ComException
    {
        // Uses the same index lookup as PickerFieldsImpl.getItem, with the element wrapped as
        // PickerPropertyImpl and no bounds check here.
        return (PickerProperty)Automation.getDispatchProperty(this, "Item", new Parameter[]{
        index, }, PickerPropertyImpl.class);
    }

    public Int32 getCount()
        throws ComException
    {
        // Reads the size as Int32, while getItem takes an Int.
        return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[]{
        }, Int32.class);
    }

    public IUnknown get_NewEnum()
        throws ComException
    {
        // Returns the raw enumerator as IUnknownImpl without querying it further.
        return (IUnknown)Automation.getDispatchProperty(this, "_NewEnum", new Parameter[]{
        }, IUnknownImpl.class);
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
        return new PickerPropertiesImpl(this);
    }

}

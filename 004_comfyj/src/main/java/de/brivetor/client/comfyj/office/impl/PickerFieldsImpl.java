/*
 * Wraps a read-only COM collection of picker fields, as returned by PickerResultImpl.getFields.
 * Items are read one at a time by index through the Item property, Count gives the size, and
 * _NewEnum supplies a raw enumerator. Each is a by-name Automation property read whose result is
 * cast to the class passed in.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.PickerField;
import de.brivetor.client.comfyj.office.PickerFields;

/**
 * Wrapper for COM interface <i>PickerFields</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerFields
 */
public class PickerFieldsImpl
    extends _IMsoDispObjImpl
    implements PickerFields
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E1-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerFieldsImpl()
    {
    }

    protected PickerFieldsImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerFieldsImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerFieldsImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerFieldsImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public PickerField getItem(Int index)
        throws ComException
    {
        // The index is the property's only argument, and the element is wrapped as
        // PickerFieldImpl. No bounds check is done here.
        return (PickerField)Automation.getDispatchProperty(this, "Item", new Parameter[]{
        index, }, PickerFieldImpl.class);
    }

    public Int32 getCount()
        throws ComException
    {
        // Count is read as Int32 while getItem takes an Int, so a loop driven by the count must
        // convert between the two types.
        return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[]{
        }, Int32.class);
    }

    public IUnknown get_NewEnum()
        throws ComException
    {
        // The enumerator is returned only as an IUnknownImpl; nothing here queries it for an
        // enumeration interface.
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
        return new PickerFieldsImpl(this);
    }

}

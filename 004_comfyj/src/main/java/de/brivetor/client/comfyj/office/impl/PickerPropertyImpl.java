/*
 * Gives a read-only view of one picker property, as produced by PickerPropertiesImpl.add and
 * getItem. Id, Value and Type are each fetched by member name through
 * Automation.getDispatchProperty with no arguments. The returned object is cast to the class named
 * in the call.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.MsoPickerField;
import de.brivetor.client.comfyj.office.PickerProperty;

/**
 * Wrapper for COM interface <i>PickerProperty</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerProperty
 */
public class PickerPropertyImpl
    extends _IMsoDispObjImpl
    implements PickerProperty
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E2-0000-0000-C000-000000000046}";
    /**
     * Shared by all instances; getIID hands out this one object.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerPropertyImpl()
    {
    }

    protected PickerPropertyImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerPropertyImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerPropertyImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerPropertyImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public BStr getId()
        throws ComException
    {
        // An empty argument array marks a plain property read; the id comes back as a BStr, the
        // same type add accepts for it.
        return (BStr)Automation.getDispatchProperty(this, "Id", new Parameter[]{
        }, BStr.class);
    }

    public Variant getValue()
        throws ComException
    {
        // Value is typed only as a Variant, so its content type must be found by inspecting the
        // Variant, not from this signature.
        return (Variant)Automation.getDispatchProperty(this, "Value", new Parameter[]{
        }, Variant.class);
    }

    public MsoPickerField getType()
        throws ComException
    {
        // Returns an MsoPickerField, the same type that was passed to PickerPropertiesImpl.add.
        return (MsoPickerField)Automation.getDispatchProperty(this, "Type", new Parameter[]{
        }, MsoPickerField.class);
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
        // Builds the new wrapper from this instance rather than from a CLSID.
        return new PickerPropertyImpl(this);
    }

}

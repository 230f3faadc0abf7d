/*
 * Gives a read-only view of one field in a COM picker, as handed out by PickerFieldsImpl.getItem.
 * Each of the three getters reads Name, Type or IsHidden by member name through
 * Automation.getDispatchProperty with no arguments. Each casts the result to the class passed as
 * the result type.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.MsoPickerField;
import de.brivetor.client.comfyj.office.PickerField;

/**
 * Wrapper for COM interface <i>PickerField</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerField
 */
public class PickerFieldImpl
    extends _IMsoDispObjImpl
    implements PickerField
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E0-0000-0000-C000-000000000046}";
    /**
     * Created once per class; getIID returns this shared instance rather than parsing the string
     * on each call.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerFieldImpl()
    {
    }

    protected PickerFieldImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerFieldImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerFieldImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerFieldImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public BStr getName()
        throws ComException
    {
        // An empty Parameter array marks a plain property read with no index.
        return (BStr)Automation.getDispatchProperty(this, "Name", new Parameter[]{
        }, BStr.class);
    }

    public MsoPickerField getType()
        throws ComException
    {
        // Type comes back as an MsoPickerField value, whereas PickerResultImpl reports its own
        // Type as a BStr.
        return (MsoPickerField)Automation.getDispatchProperty(this, "Type", new Parameter[]{
        }, MsoPickerField.class);
    }

    public VariantBool getIsHidden()
        throws ComException
    {
        // The flag arrives as a VariantBool wrapper, not a Java boolean, so callers must convert
        // it themselves.
        return (VariantBool)Automation.getDispatchProperty(this, "IsHidden", new Parameter[]{
        }, VariantBool.class);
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
        return new PickerFieldImpl(this);
    }

}

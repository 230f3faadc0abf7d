/*
 * Holds one picker result as a COM object with string, Variant and collection properties. Getters
 * read by member name through Automation.getDispatchProperty and cast to the class passed in, and
 * setters send a one-element array through setDispatchProperty. Id and DuplicateResults have
 * getters only. The string and Fields setters swap a null value for PTR_NULL, while the Variant
 * setters pass their value through as given.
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

import de.brivetor.client.comfyj.office.PickerFields;
import de.brivetor.client.comfyj.office.PickerResult;

/**
 * Wrapper for COM interface <i>PickerResult</i>
 *
 * @see de.brivetor.client.comfyj.office.PickerResult
 */
public class PickerResultImpl
    extends _IMsoDispObjImpl
    implements PickerResult
{
    public static final String INTERFACE_IDENTIFIER = "{000C03E4-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public PickerResultImpl()
    {
    }

    protected PickerResultImpl(IUnknownImpl not)
        throws ComException
    {
        super(not);
    }

    public PickerResultImpl(IUnknown delegate)
        throws ComException
    {
        super(delegate);
    }

    public PickerResultImpl(CLSID clsId, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, clsCtx);
    }

    public PickerResultImpl(CLSID clsId, IUnknownImpl not, ClsCtx clsCtx)
        throws ComException
    {
        super(clsId, not, clsCtx);
    }

    public BStr getId()
        throws ComException
    {
        // Only a getter exists for Id, unlike DisplayName, Type and SIPId, which have setters
        // below.
        return (BStr)Automation.getDispatchProperty(this, "Id", new Parameter[]{
        }, BStr.class);
    }

    public BStr getDisplayName()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "DisplayName", new Parameter[]{
        }, BStr.class);
    }

    public void setDisplayName(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "DisplayName", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : value, });
    }

    public BStr getType()
        throws ComException
    {
        // Type is a BStr here, not the MsoPickerField used by PickerFieldImpl and
        // PickerPropertyImpl.
        return (BStr)Automation.getDispatchProperty(this, "Type", new Parameter[]{
        }, BStr.class);
    }

    public void setType(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "Type", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : value, });
    }

    public BStr getSIPId()
        throws ComException
    {
        return (BStr)Automation.getDispatchProperty(this, "SIPId", new Parameter[]{
        }, BStr.class);
    }

    public void setSIPId(BStr value)
        throws ComException
    {
        Automation.setDispatchProperty(this, "SIPId", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : value, });
    }

    public Variant getItemData()
        throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "ItemData", new Parameter[]{
        }, Variant.class);
    }

    public void setItemData(Variant value)
        throws ComException
    {
        // There is no null check, so a null value is placed in the array as is rather than
        // replaced by PTR_NULL.
        Automation.setDispatchProperty(this, "ItemData", new Parameter[]{
        value, });
    }

    public Variant getSubItems()
        throws ComException
    {
        return (Variant)Automation.getDispatchProperty(this, "SubItems", new Parameter[]{
        }, Variant.class);
    }

    public void setSubItems(Variant value)
        throws ComException
    {
        // Like setItemData, the Variant goes into the array unchanged.
        Automation.setDispatchProperty(this, "SubItems", new Parameter[]{
        value, });
    }

    public Variant getDuplicateResults()
        throws ComException
    {
        // Read-only with no matching setter; the Variant's content type is not fixed here.
        return (Variant)Automation.getDispatchProperty(this, "DuplicateResults", new Parameter[]{
        }, Variant.class);
    }

    public PickerFields getFields()
        throws ComException
    {
        // The collection comes back as PickerFieldsImpl, whose getItem yields PickerFieldImpl
        // objects.
        return (PickerFields)Automation.getDispatchProperty(this, "Fields", new Parameter[]{
        }, PickerFieldsImpl.class);
    }

    public void setFields(PickerFields value)
        throws ComException
    {
        // The value is cast to Parameter, so a PickerFields implementation that is not a Parameter
        // throws ClassCastException; null becomes PTR_NULL.
        Automation.setDispatchProperty(this, "Fields", new Parameter[]{
        (value == null) ? com.jniwrapper.Parameter.PTR_NULL : (Parameter)value, });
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
        // Builds a new wrapper from this instance through a one-argument constructor. Because _iid
        // is static, the copy reports the same IID.
        return new PickerResultImpl(this);
    }

}

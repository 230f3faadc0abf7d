package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * Binding to the display format of a table column. Label, field format, width and alignment are
 * writable. The field type can only be read.
 */
public interface _ColumnFormat extends IDispatch {
    /**
     * The COM interface ID for ColumnFormat. It must match the type library.
     */
    public static final String INTERFACE_IDENTIFIER = "{0006309E-0000-0000-C000-000000000046}";

    _Application getApplication() throws ComException ;

    /**
     * Renamed to avoid clashing with Object.getClass.
     */
    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * Typed as IDispatch because the parent's interface is not fixed here.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Returns
     * or sets the friendly name of the column heading when Outlook displays
     * the table.
     */
    BStr getLabel() throws ComException ;

    /**
     * Returns
     * or sets the friendly name of the column heading when Outlook displays
     * the table.
     */
    void setLabel(BStr label) throws ComException ;

    /**
     * Returns
     * or sets a value that describes the way in which the data of the field
     * should be displayed.
     */
    Int32 getFieldFormat() throws ComException ;

    /**
     * Returns
     * or sets a value that describes the way in which the data of the field
     * should be displayed.
     */
    void setFieldFormat(Int32 fieldFormat) throws ComException ;

    /**
     * Returns
     * or sets the width of a column. Although you can set column width to any
     * number of pixels, the actual width you specify is not necessarily the
     * width Outlook displays.
     */
    Int32 getWidth() throws ComException ;

    /**
     * Returns
     * or sets the width of a column. Although you can set column width to any
     * number of pixels, the actual width you specify is not necessarily the
     * width Outlook displays.
     */
    void setWidth(Int32 width) throws ComException ;

    /**
     * Returns
     * or sets the alignment of the cells in a column as a value from the
     * OlAlign enumeration.
     */
    OlAlign getAlign() throws ComException ;

    /**
     * Returns
     * or sets the alignment of the cells in a column as a value from the
     * OlAlign enumeration.
     */
    void setAlign(OlAlign align) throws ComException ;

    /**
     * Returns
     * the OlUserPropertyType value that describes the type of the field.
     */
    OlUserPropertyType getFieldType() throws ComException ;
}

/*
 * Declares a single command-bar control as a COM automation interface, extending
 * _IMsoOleAccDispObj. Every call crosses into COM and reports failure by throwing ComException.
 * Several operations come in three overloads: one with named Variant arguments, one taking a
 * Variant array, and one with no arguments. Properties are get/set pairs over COM value types such
 * as BStr, VariantBool and Int, and some have only a getter.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface CommandBarControl extends _IMsoOleAccDispObj
{
    /**
     * Braced GUID text naming this COM interface; changing it would identify a different
     * interface.
     */
    public static final java.lang.String INTERFACE_IDENTIFIER = "{000C0308-0000-0000-C000-000000000046}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public CommandBarControl copy(Variant bar, Variant before) throws ComException;

    /**
     * Variant-array form of copy, with the arguments given as array elements rather than as named
     * parameters.
     */
    public CommandBarControl copy(Variant[] params) throws ComException;

    public CommandBarControl copy() throws ComException;

    public void delete(Variant temporary) throws ComException;

    public void delete() throws ComException;

    public void execute() throws ComException;

    /**
     * move has the same three overload shapes as copy and also returns a CommandBarControl.
     */
    public CommandBarControl move(Variant bar, Variant before) throws ComException;

    public CommandBarControl move(Variant[] params) throws ComException;

    public CommandBarControl move() throws ComException;

    public void reset() throws ComException;

    public void setFocus() throws ComException;

    /**
     * Seven reserved entries, reserved1 to reserved7, follow the named methods; each takes no
     * arguments and returns nothing.
     */
    public void reserved1() throws ComException;

    public void reserved2() throws ComException;

    public void reserved3() throws ComException;

    public void reserved4() throws ComException;

    public void reserved5() throws ComException;

    public void reserved6() throws ComException;

    public void reserved7() throws ComException;

    // -----------------------------------------------------------
    // Properties
    // -----------------------------------------------------------

    public VariantBool getBeginGroup() throws ComException;

    /**
     * Boolean properties use VariantBool, the COM boolean type, rather than Java boolean, both
     * when read and when written.
     */
    public void setBeginGroup(VariantBool value) throws ComException;

    public VariantBool getBuiltIn() throws ComException;

    /**
     * Text properties travel as BStr, the COM string type, in both directions.
     */
    public BStr getCaption() throws ComException;

    public void setCaption(BStr value) throws ComException;

    public IDispatch getControl() throws ComException;

    public BStr getDescriptionText() throws ComException;

    public void setDescriptionText(BStr value) throws ComException;

    public VariantBool getEnabled() throws ComException;

    public void setEnabled(VariantBool value) throws ComException;

    public Int getHeight() throws ComException;

    public void setHeight(Int value) throws ComException;

    public Int getHelpContextId() throws ComException;

    public void setHelpContextId(Int value) throws ComException;

    public BStr getHelpFile() throws ComException;

    public void setHelpFile(BStr value) throws ComException;

    /**
     * getId and getIndex have no setters in this interface, so these values can only be read here.
     */
    public Int getId() throws ComException;

    public Int getIndex() throws ComException;

    /**
     * getInstanceId returns Int32, while the other integer properties here use Int; they are
     * distinct JNIWrapper types and are not interchangeable in signatures.
     */
    public com.jniwrapper.Int32 getInstanceId() throws ComException;

    public Int getLeft() throws ComException;

    /**
     * The OLE usage setting is carried as an MsoControlOLEUsage, whose value is one of the integer
     * constants declared in that class.
     */
    public MsoControlOLEUsage getOLEUsage() throws ComException;

    public void setOLEUsage(MsoControlOLEUsage value) throws ComException;

    public BStr getOnAction() throws ComException;

    public void setOnAction(BStr value) throws ComException;

    /**
     * Returns the owning CommandBar, the same type that CommandBarControls.getParent returns.
     */
    public CommandBar getParent() throws ComException;

    public BStr getParameter() throws ComException;

    public void setParameter(BStr value) throws ComException;

    public Int getPriority() throws ComException;

    public void setPriority(Int value) throws ComException;

    public BStr getTag() throws ComException;

    public void setTag(BStr value) throws ComException;

    public BStr getTooltipText() throws ComException;

    public void setTooltipText(BStr value) throws ComException;

    public Int getTop() throws ComException;

    public MsoControlType getType() throws ComException;

    public VariantBool getVisible() throws ComException;

    public void setVisible(VariantBool value) throws ComException;

    public Int getWidth() throws ComException;

    public void setWidth(Int value) throws ComException;

    public VariantBool getIsPriorityDropped() throws ComException;
}

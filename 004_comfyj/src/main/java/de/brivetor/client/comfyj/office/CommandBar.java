/*
 * Dispatch interface for a command bar, extending _IMsoOleAccDispObj rather than _IMsoDispObj. It
 * exposes the bar's controls, position, size, protection, visibility and names as getter and
 * setter pairs, and offers delete, reset, findControl and showPopup. findControl and showPopup
 * each come in three forms: optional Variant arguments named, the same arguments in an array, and
 * none. Sizes and positions use Int.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface CommandBar extends _IMsoOleAccDispObj
{

    public abstract void delete()
        throws ComException;

    /**
     * Five optional search criteria, each a Variant; the result is a single CommandBarControl.
     */
    public abstract CommandBarControl findControl(Variant type, Variant id, Variant tag, Variant visible, Variant recursive)
        throws ComException;

    /**
     * Array form of the five criteria above.
     */
    public abstract CommandBarControl findControl(Variant args[])
        throws ComException;

    public abstract CommandBarControl findControl()
        throws ComException;

    public abstract void reset()
        throws ComException;

    /**
     * Position given as two Variants; the array and no-argument forms follow.
     */
    public abstract void showPopup(Variant x, Variant y)
        throws ComException;

    public abstract void showPopup(Variant args[])
        throws ComException;

    public abstract void showPopup()
        throws ComException;

    /**
     * BuiltIn and InstanceId can only be read.
     */
    public abstract VariantBool getBuiltIn()
        throws ComException;

    public abstract BStr getContext()
        throws ComException;

    public abstract void setContext(BStr value)
        throws ComException;

    /**
     * Returns the CommandBarControls collection for this bar.
     */
    public abstract CommandBarControls getControls()
        throws ComException;

    public abstract VariantBool getEnabled()
        throws ComException;

    public abstract void setEnabled(VariantBool value)
        throws ComException;

    public abstract Int getHeight()
        throws ComException;

    public abstract void setHeight(Int value)
        throws ComException;

    public abstract Int getIndex()
        throws ComException;

    public abstract Int32 getInstanceId()
        throws ComException;

    public abstract Int getLeft()
        throws ComException;

    public abstract void setLeft(Int value)
        throws ComException;

    public abstract BStr getName()
        throws ComException;

    public abstract void setName(BStr value)
        throws ComException;

    /**
     * NameLocal is settable separately from Name.
     */
    public abstract BStr getNameLocal()
        throws ComException;

    public abstract void setNameLocal(BStr value)
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    /**
     * Position, Protection and Type use MsoBarPosition, MsoBarProtection and MsoBarType, and Type
     * has no setter.
     */
    public abstract MsoBarPosition getPosition()
        throws ComException;

    public abstract void setPosition(MsoBarPosition value)
        throws ComException;

    public abstract Int getRowIndex()
        throws ComException;

    public abstract void setRowIndex(Int value)
        throws ComException;

    public abstract MsoBarProtection getProtection()
        throws ComException;

    public abstract void setProtection(MsoBarProtection value)
        throws ComException;

    public abstract Int getTop()
        throws ComException;

    public abstract void setTop(Int value)
        throws ComException;

    public abstract MsoBarType getType()
        throws ComException;

    public abstract VariantBool getVisible()
        throws ComException;

    public abstract void setVisible(VariantBool value)
        throws ComException;

    public abstract Int getWidth()
        throws ComException;

    public abstract void setWidth(Int value)
        throws ComException;

    public abstract VariantBool getAdaptiveMenu()
        throws ComException;

    public abstract void setAdaptiveMenu(VariantBool value)
        throws ComException;

    /**
     * Id is read-only and typed Int.
     */
    public abstract Int getId()
        throws ComException;

    /**
     * The instance id is offered twice: as Int32 through getInstanceId above and here as a
     * Variant.
     */
    public abstract Variant getInstanceIdPtr()
        throws ComException;

    /**
     * Identifier under which this interface is requested.
     */
    public static final String INTERFACE_IDENTIFIER = "{000C0304-0000-0000-C000-000000000046}";
}

/*
 * Dispatch interface for the assistant object. It moves the object, runs wizards, raises alerts,
 * hands out Balloon objects and exposes many on/off preferences as VariantBool getter and setter
 * pairs. startWizard returns an Int32, the type that endWizard and activateWizard take as their
 * wizard id. Positions use Int, ids and private values use Int32, and enumerated options use this
 * package's Mso types.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface Assistant extends _IMsoDispObj
{

    /**
     * Sets both coordinates in one call; setLeft and setTop do this separately.
     */
    public abstract void move(Int left, Int top)
        throws ComException;

    public abstract void help()
        throws ComException;

    /**
     * Full form with all six optional Variant options named; the next overload takes them as an
     * array and the one after omits them.
     */
    public abstract Int32 startWizard(VariantBool on, BStr callback, Int32 privateValue, Variant option1, Variant option2, Variant option3, Variant option4, Variant option5, Variant option6)
        throws ComException;

    public abstract Int32 startWizard(VariantBool on, BStr callback, Int32 privateValue, Variant options[])
        throws ComException;

    public abstract Int32 startWizard(VariantBool on, BStr callback, Int32 privateValue)
        throws ComException;

    public abstract void endWizard(Int32 wizardId, VariantBool success, Variant option)
        throws ComException;

    /**
     * Shorter endWizard without the trailing option.
     */
    public abstract void endWizard(Int32 wizardId, VariantBool success)
        throws ComException;

    public abstract void activateWizard(Int32 wizardId, MsoWizardActType action, Variant option)
        throws ComException;

    /**
     * Same as the overload above, without the option Variant.
     */
    public abstract void activateWizard(Int32 wizardId, MsoWizardActType action)
        throws ComException;

    public abstract void resetTips()
        throws ComException;

    /**
     * Button, icon, default and cancel choices come from the Mso alert enums, but the result is a
     * plain Int rather than one of those types.
     */
    public abstract Int doAlert(BStr title, BStr text, MsoAlertButtonType buttons, MsoAlertIconType icon, MsoAlertDefaultType defaultButton, MsoAlertCancelType cancel, VariantBool systemModal)
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    /**
     * setTop and setLeft each change one coordinate; getTop and getLeft read them back as Int.
     */
    public abstract void setTop(Int value)
        throws ComException;

    public abstract Int getTop()
        throws ComException;

    public abstract void setLeft(Int value)
        throws ComException;

    public abstract Int getLeft()
        throws ComException;

    /**
     * Returns a Balloon, the interface defined alongside; getBalloonError reads an
     * MsoBalloonErrorType.
     */
    public abstract Balloon getNewBalloon()
        throws ComException;

    public abstract MsoBalloonErrorType getBalloonError()
        throws ComException;

    public abstract VariantBool getVisible()
        throws ComException;

    public abstract void setVisible(VariantBool value)
        throws ComException;

    public abstract MsoAnimationType getAnimation()
        throws ComException;

    public abstract void setAnimation(MsoAnimationType value)
        throws ComException;

    public abstract VariantBool getReduced()
        throws ComException;

    public abstract void setReduced(VariantBool value)
        throws ComException;

    /**
     * The help, wizard, alert and tip settings that follow are VariantBool pairs that take only
     * the value.
     */
    public abstract void setAssistWithHelp(VariantBool value)
        throws ComException;

    public abstract VariantBool getAssistWithHelp()
        throws ComException;

    public abstract void setAssistWithWizards(VariantBool value)
        throws ComException;

    public abstract VariantBool getAssistWithWizards()
        throws ComException;

    public abstract void setAssistWithAlerts(VariantBool value)
        throws ComException;

    public abstract VariantBool getAssistWithAlerts()
        throws ComException;

    public abstract void setMoveWhenInTheWay(VariantBool value)
        throws ComException;

    public abstract VariantBool getMoveWhenInTheWay()
        throws ComException;

    public abstract void setSounds(VariantBool value)
        throws ComException;

    public abstract VariantBool getSounds()
        throws ComException;

    public abstract void setFeatureTips(VariantBool value)
        throws ComException;

    public abstract VariantBool getFeatureTips()
        throws ComException;

    public abstract void setMouseTips(VariantBool value)
        throws ComException;

    public abstract VariantBool getMouseTips()
        throws ComException;

    public abstract void setKeyboardShortcutTips(VariantBool value)
        throws ComException;

    public abstract VariantBool getKeyboardShortcutTips()
        throws ComException;

    public abstract void setHighPriorityTips(VariantBool value)
        throws ComException;

    public abstract VariantBool getHighPriorityTips()
        throws ComException;

    public abstract void setTipOfDay(VariantBool value)
        throws ComException;

    public abstract VariantBool getTipOfDay()
        throws ComException;

    public abstract void setGuessHelp(VariantBool value)
        throws ComException;

    public abstract VariantBool getGuessHelp()
        throws ComException;

    public abstract void setSearchWhenProgramming(VariantBool value)
        throws ComException;

    public abstract VariantBool getSearchWhenProgramming()
        throws ComException;

    /**
     * getItem, getName and getFileName read BStr values, and only FileName can also be set.
     */
    public abstract BStr getItem()
        throws ComException;

    public abstract BStr getFileName()
        throws ComException;

    public abstract void setFileName(BStr value)
        throws ComException;

    public abstract BStr getName()
        throws ComException;

    /**
     * On is one more VariantBool switch, readable and settable like the flags above.
     */
    public abstract VariantBool getOn()
        throws ComException;

    public abstract void setOn(VariantBool value)
        throws ComException;

    /**
     * Identifier under which this interface is requested.
     */
    public static final String INTERFACE_IDENTIFIER = "{000C0322-0000-0000-C000-000000000046}";
}

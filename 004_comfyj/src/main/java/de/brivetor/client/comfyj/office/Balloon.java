/*
 * Dispatch interface for a balloon, reached through Assistant.getNewBalloon. Its appearance is set
 * through getter and setter pairs typed with this package's Mso enums and BStr strings. show
 * returns an MsoBalloonButtonType.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface Balloon extends _IMsoDispObj
{

    /**
     * Four Int edges, given in the order left, top, right, bottom.
     */
    public abstract void setAvoidRectangle(Int left, Int top, Int right, Int bottom)
        throws ComException;

    /**
     * The result is an MsoBalloonButtonType, a different enum from the MsoButtonSetType that
     * setButton and getButton use.
     */
    public abstract MsoBalloonButtonType show()
        throws ComException;

    public abstract void close()
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    /**
     * Checkboxes and labels come back as plain IDispatch rather than a typed collection.
     */
    public abstract IDispatch getCheckboxes()
        throws ComException;

    public abstract IDispatch getLabels()
        throws ComException;

    public abstract void setBalloonType(MsoBalloonType value)
        throws ComException;

    public abstract MsoBalloonType getBalloonType()
        throws ComException;

    public abstract void setIcon(MsoIconType value)
        throws ComException;

    public abstract MsoIconType getIcon()
        throws ComException;

    public abstract void setHeading(BStr value)
        throws ComException;

    public abstract BStr getHeading()
        throws ComException;

    public abstract void setText(BStr value)
        throws ComException;

    public abstract BStr getText()
        throws ComException;

    public abstract void setMode(MsoModeType value)
        throws ComException;

    public abstract MsoModeType getMode()
        throws ComException;

    public abstract void setAnimation(MsoAnimationType value)
        throws ComException;

    public abstract MsoAnimationType getAnimation()
        throws ComException;

    public abstract void setButton(MsoButtonSetType value)
        throws ComException;

    public abstract MsoButtonSetType getButton()
        throws ComException;

    /**
     * Callback is a BStr and Private an Int32, the same types Assistant.startWizard takes for its
     * callback and privateValue.
     */
    public abstract void setCallback(BStr value)
        throws ComException;

    public abstract BStr getCallback()
        throws ComException;

    public abstract void setPrivate(Int32 value)
        throws ComException;

    public abstract Int32 getPrivate()
        throws ComException;

    /**
     * Name can only be read.
     */
    public abstract BStr getName()
        throws ComException;

    public static final String INTERFACE_IDENTIFIER = "{000C0324-0000-0000-C000-000000000046}";
}

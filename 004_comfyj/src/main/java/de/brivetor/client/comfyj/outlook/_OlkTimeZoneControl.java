package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook time zone control.
 */
public interface _OlkTimeZoneControl extends IDispatch{

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{00067367-0000-0000-C000-000000000046}";



    public void dropDown()
        throws ComException;



    /**
     * Selects which appointment time field the control is bound to.
     */
    public OlAppointmentTimeField getAppointmentTimeField()
        throws ComException;



    public void setAppointmentTimeField(OlAppointmentTimeField newValue)
        throws ComException;



    public OlBorderStyle getBorderStyle()
        throws ComException;



    public void setBorderStyle(OlBorderStyle newValue)
        throws ComException;



    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public VariantBool getLocked()
        throws ComException;



    public void setLocked(VariantBool newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;

    /**
     * Position of the chosen zone in the control's list.
     */
    public Int32 getSelectedTimeZoneIndex()
        throws ComException;

    public void setSelectedTimeZoneIndex(Int32 newValue)
        throws ComException;


    /**
     * Value is a Variant; check its runtime type before reading it.
     */
    public Variant getValue()
        throws ComException;


    public void setValue(Variant newValue)
        throws ComException;

}

package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook time control; time values use the COM Date wrapper.
 */
public interface _OlkTimeControl extends IDispatch{

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672EF-0000-0000-C000-000000000046}";



    /**
     * Opens the list of times through a COM method call.
     */
    public void dropDown()
        throws ComException;



    public VariantBool getAutoSize()
        throws ComException;



    public void setAutoSize(VariantBool newValue)
        throws ComException;



    public VariantBool getAutoWordSelect()
        throws ComException;



    public void setAutoWordSelect(VariantBool newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    public OlBackStyle getBackStyle()
        throws ComException;



    public void setBackStyle(OlBackStyle newValue)
        throws ComException;



    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public OlEnterFieldBehavior getEnterFieldBehavior()
        throws ComException;



    public void setEnterFieldBehavior(OlEnterFieldBehavior newValue)
        throws ComException;



    public Font getFont()
        throws ComException;



    public OLE_COLOR getForeColor()
        throws ComException;



    public void setForeColor(OLE_COLOR newValue)
        throws ComException;



    public VariantBool getHideSelection()
        throws ComException;



    public void setHideSelection(VariantBool newValue)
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
     * Reference time used as the base for the listed times, not the selected value.
     */
    public Date getReferenceTime()
        throws ComException;



    public void setReferenceTime(Date newValue)
        throws ComException;



    /**
     * The time style sets the display format of the list entries.
     */
    public OlTimeStyle getStyle()
        throws ComException;



    public void setStyle(OlTimeStyle newValue)
        throws ComException;



    /**
     * Time and Text and Value are views of the same selection; setting one can change the others.
     */
    public Date getTime()
        throws ComException;



    public void setTime(Date newValue)
        throws ComException;



    public BStr getText()
        throws ComException;



    public void setText(BStr newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    public Variant getValue()
        throws ComException;


    public void setValue(Variant newValue)
        throws ComException;



    /**
     * Interval between list entries, carried in a Date wrapper as a span.
     */
    public Date getIntervalTime()
        throws ComException;


    public void setIntervalTime(Date newValue)
        throws ComException;

}
